// Stand-in for Forge 1.20.1: only what jcraft_sao calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
