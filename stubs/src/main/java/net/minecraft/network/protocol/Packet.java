// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.network.protocol;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** An encoded packet; the local player's client decodes and handles it. */
public final class Packet<T> {
    private final FriendlyByteBuf data;
    private final Consumer<FriendlyByteBuf> receiver;

    public Packet(FriendlyByteBuf data, Consumer<FriendlyByteBuf> receiver) {
        this.data = data;
        this.receiver = receiver;
    }

    public void sendTo(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_19879_() == player.m_19879_()) receiver.accept(data);
    }
}
