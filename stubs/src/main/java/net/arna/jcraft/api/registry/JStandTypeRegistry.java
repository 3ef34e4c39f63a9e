// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.resources.ResourceLocation;

public final class JStandTypeRegistry {
    public static final Supplier<StandType> SILVER_CHARIOT = register("silver_chariot");
    public static final Supplier<StandType> GOLD_EXPERIENCE = register("gold_experience");
    public static final Supplier<StandType> GOLD_EXPERIENCE_REQUIEM = register("gold_experience_requiem");

    private static Supplier<StandType> register(String name) {
        StandType type = JRegistries.STAND_TYPE_REGISTRY.register(new ResourceLocation("jcraft", name), new StandType());
        return () -> type;
    }
}
