/*
 * Sets up one Architectury channel for the mod's four server-to-client packets and offers two send
 * helpers. One sends to a single player; the other sends to everyone tracking an entity plus the
 * entity itself. register must run before any send, because the channel needs each packet class
 * registered before it can encode that packet.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkChannel;
import dev.architectury.networking.NetworkManager;

import net.evrarex.sao.SAO;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Canal Architectury compartido por todos los cargadores. */
public final class SAONetwork {
    public static final NetworkChannel CHANNEL = NetworkChannel.create(SAO.id("main"));

    public static void register() {
        CHANNEL.register(FeverStatePacket.class, FeverStatePacket::encode, FeverStatePacket::decode, FeverStatePacket::handle);
        CHANNEL.register(RitualPacket.class, RitualPacket::encode, RitualPacket::decode, RitualPacket::handle);
        CHANNEL.register(PlayerAnimPacket.class, PlayerAnimPacket::encode, PlayerAnimPacket::decode, PlayerAnimPacket::handle);
        CHANNEL.register(GerFxPacket.class, GerFxPacket::encode, GerFxPacket::decode, GerFxPacket::handle);
    }

    /** Envía a quienes rastrean la entidad y, si es un jugador, también a él. */
    public static void sendToTrackingAndSelf(Entity entity, Object packet) {
        // On a client-side level nothing is sent.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_7726_().m_8394_(entity, CHANNEL.toPacket(NetworkManager.Side.S2C, packet));
        }
    }

    public static void sendTo(ServerPlayer player, Object packet) {
        CHANNEL.sendToPlayer(player, packet);
    }

    private SAONetwork() {
    }
}
