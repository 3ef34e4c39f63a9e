// Stand-in for Forge 1.20.1: only what jcraft_sao calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /**
     * Empty bus, unlike Forge's, which registers listeners.
     */
    private final IEventBus bus = new IEventBus() { };

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return bus; }
}
