// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public interface PlayerEvent {
    Event<PlayerQuit> PLAYER_QUIT = new Event<>();
    Event<ChangeDimension> CHANGE_DIMENSION = new Event<>();

    interface PlayerQuit {
        void quit(ServerPlayer player);
    }

    interface ChangeDimension {
        /**
         * Gets level ids here; Architectury passes ResourceKey<Level> values.
         */
        void change(ServerPlayer player, ResourceLocation oldLevel, ResourceLocation newLevel);
    }
}
