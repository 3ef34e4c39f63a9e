// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    /**
     * The scale is stored as given, while Minecraft clamps it to between 0.01 and 4.
     */
    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }

    @Override public ParticleType<?> m_6012_() { return ParticleTypes.DUST; }

    @Override public String toString() { return "dust(" + color.x + ", " + color.y + ", " + color.z + ", scale " + scale + ")"; }
}
