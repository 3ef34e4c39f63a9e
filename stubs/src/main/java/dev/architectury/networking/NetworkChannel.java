// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.networking;

import dev.architectury.utils.Env;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkChannel {
    /** The client's context: one thread plays server and client, so queued work runs at once. */
    private static final NetworkManager.PacketContext CLIENT = new NetworkManager.PacketContext() {
        @Override public Env getEnvironment() { return Env.CLIENT; }

        @Override public void queue(Runnable task) { task.run(); }
    };
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    private NetworkChannel() {
    }

    /**
     * The id is ignored; Architectury uses it to name the channel.
     */
    public static NetworkChannel create(ResourceLocation id) { return new NetworkChannel(); }

    public <T> void register(Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
                             BiConsumer<T, Supplier<NetworkManager.PacketContext>> handler) {
        codecs.put(type, new Codec<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <T> Packet<?> toPacket(NetworkManager.Side side, T message) {
        Codec<T> codec = (Codec<T>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder.accept(message, buf);
        return new Packet<>(buf, in -> {
            T decoded = codec.decoder.apply(in);
            Main.show("packet handled " + decoded);
            codec.handler.accept(decoded, () -> CLIENT);
        });
    }

    public <T> void sendToPlayer(ServerPlayer player, T message) { toPacket(NetworkManager.Side.S2C, message).sendTo(player); }

    private record Codec<T>(BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
                            BiConsumer<T, Supplier<NetworkManager.PacketContext>> handler) {
    }
}
