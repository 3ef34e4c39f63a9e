// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.platform.forge;

import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    /** The mod's bus; the stand-in posts no mod-bus events, so nothing is kept. */
    public static void registerModEventBus(String modId, IEventBus bus) {
    }
}
