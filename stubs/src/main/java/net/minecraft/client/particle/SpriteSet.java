// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** The particle's sprites, by their texture ids. */
public interface SpriteSet {
    ResourceLocation m_213979_(RandomSource random);
}
