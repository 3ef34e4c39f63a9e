// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.model.geom.builders;

/** Counts the cubes of a part; their texture offsets must fit the layer's texture. */
public class CubeListBuilder {
    int cubes, maxU, maxV;
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        cubes++;
        maxU = Math.max(maxU, u);
        maxV = Math.max(maxV, v);
        return this;
    }
}
