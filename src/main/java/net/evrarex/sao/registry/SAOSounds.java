/*
 * Registers the sound events for the fever, the arrow ritual and GER under SAO.MOD_ID. Every entry
 * goes through the private register(String) helper, and the public register() submits them all at
 * once.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

/** Sound events. */
public final class SAOSounds {

    /**
     * Must stay above the sound fields, because their initializers call the helper, which uses
     * SOUNDS during class initialization.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(SAO.MOD_ID, Registries.f_256840_);

    // Fever
    public static final RegistrySupplier<SoundEvent> COUGH = register("fever.cough");
    // Arrow ritual
    public static final RegistrySupplier<SoundEvent> ARROW_HUM = register("arrow.hum");
    public static final RegistrySupplier<SoundEvent> ARROW_STAB = register("arrow.stab");
    public static final RegistrySupplier<SoundEvent> ARROW_BREATH = register("arrow.breath");
    public static final RegistrySupplier<SoundEvent> ARROW_AWAKEN = register("arrow.awaken");

    // GER
    public static final RegistrySupplier<SoundEvent> GER_CRACK = register("ger.crack");
    public static final RegistrySupplier<SoundEvent> GER_BURST = register("ger.burst");
    public static final RegistrySupplier<SoundEvent> GER_CRUMBLE = register("ger.crumble");

    /**
     * Uses one path for both the registry key and the SoundEvent id, so "arrow.stab" yields the
     * key arrow.stab and the id SAO.id("arrow.stab").
     */
    private static RegistrySupplier<SoundEvent> register(String path) {
        return SOUNDS.register(path, () -> SoundEvent.m_262824_(SAO.id(path)));
    }

    public static void register() {
        SOUNDS.register();
    }

    private SAOSounds() {}
}
