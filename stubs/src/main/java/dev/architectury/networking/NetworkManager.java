// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.networking;

import dev.architectury.utils.Env;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    public interface PacketContext {
        Env getEnvironment();

        void queue(Runnable task);
    }
}
