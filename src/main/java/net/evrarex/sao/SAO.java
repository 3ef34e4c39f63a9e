/*
 * Entry point that wires the mod together. The loader calls init once for common setup: it
 * registers effects, sounds, particles and entities first, then the network and the fever, ritual
 * and awakening systems, which can rely on those registries. initClient registers only the client
 * presentation for the same three systems. id builds every resource location under MOD_ID, and
 * LOGGER is shared with the client classes.
 */
package net.evrarex.sao;

import com.mojang.logging.LogUtils;

import net.evrarex.sao.client.ClientFever;
import net.evrarex.sao.client.ClientGer;
import net.evrarex.sao.client.ClientRitual;
import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.ger.GerAwakening;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEffects;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.registry.SAOSounds;
import net.evrarex.sao.ritual.ArrowRitual;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Punto de entrada del mod de SAO.
 */
public final class SAO {
    public static final String MOD_ID = "jcraft_sao";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static void init() {
        SAOEffects.register();
        SAOSounds.register();
        SAOParticles.register();
        SAOEntities.register();

        SAONetwork.register();
        Fever.register();
        ArrowRitual.register();
        GerAwakening.register();
    }

    public static void initClient() {
        ClientFever.register();
        ClientRitual.register();
        ClientGer.register();
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    private SAO() {
    }
}
