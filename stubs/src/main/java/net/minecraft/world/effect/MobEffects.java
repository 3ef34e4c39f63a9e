// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final MobEffect f_19597_ = register("slowness");
    public static final MobEffect f_19613_ = register("weakness");

    private static MobEffect register(String name) {
        // Color 0 and no attribute modifiers, unlike the game's effects.
        return Registries.f_256929_.register(new ResourceLocation(name), new MobEffect(MobEffectCategory.HARMFUL, 0));
    }
}
