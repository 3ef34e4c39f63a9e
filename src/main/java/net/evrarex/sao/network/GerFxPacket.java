/*
 * Carries one awakening effect event from the server to the client as a single byte and passes it
 * to ClientGer on the client thread.
 */
package net.evrarex.sao.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.sao.client.ClientGer;
import net.minecraft.network.FriendlyByteBuf;

/** Efecto de cliente del despertar, identificado por un número de evento. */
public record GerFxPacket(int event) {
    public static final int SILENCE = 1;
    public static final int FLASH = 2;

    /**
     * Only the low byte is sent; readByte returns -128 to 127, which covers SILENCE and FLASH.
     */
    public void encode(FriendlyByteBuf buf) { buf.writeByte(event); }
    public static GerFxPacket decode(FriendlyByteBuf buf) { return new GerFxPacket(buf.readByte()); }

    public void handle(Supplier<NetworkManager.PacketContext> context) {
        if (context.get().getEnvironment() != Env.CLIENT) return;
        // The nested supplier keeps ClientGer from being loaded outside the client environment.
        context.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientGer.onFx(event)));
    }
}
