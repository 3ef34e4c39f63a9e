// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class JStatusRegistry {
    private static final MobEffect STANDLESS_EFFECT = Registries.f_256929_.register(new ResourceLocation("jcraft", "standless"),
            new MobEffect(MobEffectCategory.HARMFUL, 0));
    public static final Supplier<MobEffect> STANDLESS = () -> STANDLESS_EFFECT;
}
