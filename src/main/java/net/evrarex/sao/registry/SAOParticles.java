/*
 * Registers the single MENACING particle type under SAO.MOD_ID, which ArrowRitual spawns around
 * the player during the awakening.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;

/** SAO particles. */
public final class SAOParticles {

    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(SAO.MOD_ID, Registries.f_256890_);

    /** Shown around the player during the arrow ritual's awakening. */
    public static final RegistrySupplier<SimpleParticleType> MENACING =
            PARTICLES.register("menacing", () -> new SimpleParticleType(false) {});

    /**
     * Submits the deferred entry; get() on MENACING works only after this has run.
     */
    public static void register() {
        PARTICLES.register();
    }

    private SAOParticles() {}
}
