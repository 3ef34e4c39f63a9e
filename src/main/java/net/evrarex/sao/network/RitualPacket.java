/*
 * Tells clients an entity's ritual phase. The client passes it to ClientRitual.onPhase on its own
 * thread, and receipt on the server side is ignored.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientRitual;
import net.minecraft.network.FriendlyByteBuf;

/** Fase del ritual de una entidad hacia los clientes. */
public record RitualPacket(int entityId, int phase) {
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        // The phase goes out as one byte, so values from -128 to 127 survive decoding unchanged.
        buf.writeByte(phase);
    }

    public static RitualPacket decode(FriendlyByteBuf buf) {
        return new RitualPacket(buf.m_130242_(), buf.readByte());
    }

    public void handle(Supplier<NetworkManager.PacketContext> context) {
        if (context.get().getEnvironment() != Env.CLIENT) return;
        context.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientRitual.onPhase(entityId, phase)));
    }
}
