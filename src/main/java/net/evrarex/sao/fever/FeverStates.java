package net.evrarex.sao.fever;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Fever state per player. The server sends a FeverStatePacket every 40 ticks
 * and immediately on any stage/faint/blackout change; clients keep the latest
 * view per player here.
 */
public final class FeverStates {

    /**
     * Bit values for View.flags; they must stay distinct powers of two.
     */
    public static final int FAINT = 1;
    public static final int BLACKOUT = 2;

    /**
     * {@code flags} is a bitmask of FAINT / BLACKOUT.
     */
    public record View(int stage, boolean requiem, int flags, float progress) {
        public boolean has(int flag) {
            return (flags & flag) != 0;
        }
    }

    /**
     * Client-side views keyed by entity id.
     */
    public static final Map<Integer, View> CLIENT = new ConcurrentHashMap<>();

    /**
     * The current fever view for a player, or {@code null} when healthy.
     * Clients read the mirrored view, the server its own state.
     */
    @Nullable
    public static View get(Player player) {
        // Client sides read the packet mirror; the server reads Fever's own state, which is null
        // when healthy.
        return player.m_9236_().m_5776_()
                ? CLIENT.get(player.m_19879_()) : Fever.view(player);
    }

    public static boolean isFainting(Player player) {
        View view = get(player);
        return view != null && view.has(FAINT);
    }

    private FeverStates() {
    }
}
