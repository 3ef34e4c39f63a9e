/*
 * Forge entry point for the mod. The constructor registers the mod event bus with Architectury,
 * then runs common init. On the client it also runs client init, and outside production it
 * registers the auto-test as well.
 */
package net.evrarex.sao.forge;

import dev.architectury.platform.forge.EventBuses;

import net.evrarex.sao.SAO;
import net.evrarex.sao.dev.SAOAutoTest;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(SAO.MOD_ID)
public final class SAOForge {

    public SAOForge() {
        EventBuses.registerModEventBus(SAO.MOD_ID, FMLJavaModLoadingContext.get().getModEventBus());
        SAO.init();
        // Client-only setup; the auto-test is only wired in outside production.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SAO.initClient();
            if (!FMLEnvironment.production) {
                SAOAutoTest.register();
            }
        }
    }
}
