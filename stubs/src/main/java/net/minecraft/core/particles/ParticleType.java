// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.Registries;

public class ParticleType<T extends ParticleOptions> {
    /**
     * alwaysShow is dropped here; the game keeps it on the type.
     */
    protected ParticleType(boolean alwaysShow) {
    }

    @Override public String toString() { return String.valueOf(Registries.f_256890_.m_7981_(this)); }
}
