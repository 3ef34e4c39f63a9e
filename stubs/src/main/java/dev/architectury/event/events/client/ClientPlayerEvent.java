// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.player.LocalPlayer;

public interface ClientPlayerEvent {
    /**
     * Bare listener lists, not Architectury's EventFactory events.
     */
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = new Event<>();
    Event<ClientPlayerRespawn> CLIENT_PLAYER_RESPAWN = new Event<>();

    interface ClientPlayerQuit {
        void quit(LocalPlayer player);
    }

    interface ClientPlayerRespawn {
        void respawn(LocalPlayer oldPlayer, LocalPlayer newPlayer);
    }
}
