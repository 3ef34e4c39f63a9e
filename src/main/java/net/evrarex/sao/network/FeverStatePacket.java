package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import java.util.function.Supplier;

import net.evrarex.sao.fever.FeverStates;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Estado de {@link FeverStates} de una entidad hacia los clientes; el cliente
 * guarda la vista recibida o la borra con la etapa 0.
 */
public record FeverStatePacket(
        int entityId,          // Id de la entidad afectada.
        int stage,             // 0 = limpiar.
        boolean requiem,
        int flags,
        float progress
) {
    public void encode(FriendlyByteBuf buf) {
        // The entity id is a VarInt, and the decoder must read the same type.
        buf.m_130130_(entityId);
        // Only the low 8 bits are sent, and readByte is signed. Stage and flags must stay within
        // 0..127 to come back unchanged.
        buf.writeByte(stage);
        buf.writeBoolean(requiem);
        buf.writeByte(flags);
        buf.writeFloat(progress);
    }

    public static FeverStatePacket decode(FriendlyByteBuf buf) {
        return new FeverStatePacket(buf.m_130242_(), buf.readByte(), buf.readBoolean(), buf.readByte(), buf.readFloat());
    }

    public void handle(Supplier<NetworkManager.PacketContext> context) {
        // A copy that reaches the server is ignored.
        if (context.get().getEnvironment() != Env.CLIENT) return; // solo en el cliente
        context.get().queue(() -> {
            // Runs on the client thread. Stage 0 drops the entity's entry instead of storing it.
            if (stage == 0) FeverStates.CLIENT.remove(entityId);
            else FeverStates.CLIENT.put(entityId, new FeverStates.View(stage, requiem, flags, progress));
        });
    }
}
