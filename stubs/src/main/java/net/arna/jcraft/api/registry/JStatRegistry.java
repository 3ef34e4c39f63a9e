// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class JStatRegistry {
    public static final Supplier<ResourceLocation> STAND_EVOLVED = () -> new ResourceLocation("jcraft", "stand_evolved");
}
