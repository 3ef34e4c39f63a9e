/*
 * Registers two fever MobEffects under SAO.MOD_ID through one DeferredRegister. Each is a
 * FeverEffect built with its own int argument, and register() must run before get() on STAND_FEVER
 * or REQUIEM_FEVER resolves.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.evrarex.sao.fever.FeverEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;

/** SAO effects: Stand Fever and Requiem Fever. */
public final class SAOEffects {

    /**
     * Declared above the entries because their initializers call EFFECTS.register during class
     * initialization.
     */
    private static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(SAO.MOD_ID, Registries.f_256929_);

    public static final RegistrySupplier<MobEffect> STAND_FEVER =
            EFFECTS.register("stand_fever", () -> new FeverEffect(0xE8782A));

    public static final RegistrySupplier<MobEffect> REQUIEM_FEVER =
            EFFECTS.register("requiem_fever", () -> new FeverEffect(0x7B4BC4));

    public static void register() {
        EFFECTS.register();
    }

    private SAOEffects() {}
}
