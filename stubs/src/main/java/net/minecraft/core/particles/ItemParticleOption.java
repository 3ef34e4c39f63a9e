// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) implements ParticleOptions {
    @Override public ParticleType<?> m_6012_() { return type; }

    @Override public String toString() { return type + "(" + stack.m_41720_() + ")"; }
}
