// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.model.geom.builders;

/** Counts the cubes of a part. */
public class CubeListBuilder {
    int cubes;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /**
     * The texture offset is ignored here; the game's builder applies it.
     */
    public CubeListBuilder m_171514_(int u, int v) { return this; }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        cubes++;
        return this;
    }
}
