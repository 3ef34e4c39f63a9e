/*
 * Sends an entity id and an animation name to clients. Once the packet is queued onto the client
 * thread, ClientRitual plays that animation on the entity.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientRitual;
import net.minecraft.network.FriendlyByteBuf;

/** Animación de jugador que el cliente reproduce en la entidad indicada. */
public record PlayerAnimPacket(int entityId, String animation) {
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        // Names are capped at 64 characters on both encode and decode; writing a longer name
        // fails.
        buf.m_130072_(animation, 64);
    }

    public static PlayerAnimPacket decode(FriendlyByteBuf buf) {
        return new PlayerAnimPacket(buf.m_130242_(), buf.m_130136_(64));
    }

    public void handle(Supplier<NetworkManager.PacketContext> context) {
        if (context.get().getEnvironment() != Env.CLIENT) return;
        context.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientRitual.playAnimation(entityId, animation)));
    }
}
