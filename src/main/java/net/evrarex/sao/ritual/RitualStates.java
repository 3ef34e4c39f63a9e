package net.evrarex.sao.ritual;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Shared SERVER and CLIENT knowledge about the arrow ritual:
 * the phases and the client-side mirror of what each player is doing.
 */
public final class RitualStates {

    /**
     * Values are sent in RitualPacket, so server and client must agree on them.
     */
    public static final int NONE = 0;
    // 1 - the pull
    // 2 - the stab and the kneel
    // 3 - the awakening of the stand
    public static final int PULL = 1;
    public static final int KNEEL = 2;
    public static final int AWAKEN = 3;

    /**
     * Durations are in ticks at 20 ticks per second and are measured from the phase's own start.
     */
    public static final int PULL_TICKS = 25;      // 1.25s
    public static final int KNEEL_TICKS = 25;     // 1.25s
    public static final int AWAKEN_TICKS = 20;    // 1.0s

    /**
     * since holds the tick at which the phase began.
     */
    public record Entry(int phase, int since) {}

    /** Client-only: players already warned on this client. */
    public static final Set<Player> CLIENT_WARNED = Collections.newSetFromMap(new WeakHashMap<>());

    /** Client-side mirror of {@link ArrowRitual}: entity id to its current phase entry. */
    public static final Map<Integer, Entry> CLIENT = new ConcurrentHashMap<>();

    /** Phase of any player, read from the correct side: the server reads
     * {@link ArrowRitual}, the client its mirror. */
    public static int phase(Player player) {
        // A client-side level reads the mirror, a server level reads the ritual itself; a player
        // with no entry is NONE.
        if (player.m_9236_().m_5776_()) {
            final Entry entry = CLIENT.get(player.m_19879_());
            return entry == null ? NONE : entry.phase();
        }
        return ArrowRitual.phase(player);
    }

    /** Whether the player is standing still for the ritual (the kneel and the awakening of the stand). */
    public static boolean locksMovement(Player player) {
        final int phase = phase(player);
        // The pull doesn't lock movement; only the kneel and the awakening do.
        return phase == KNEEL || phase == AWAKEN;
    }

    /** @return the ritual state of an entity as seen by the local client, or null. */
    @Nullable
    public static Entry client(int entityId) {
        return CLIENT.get(entityId);
    }

    private RitualStates() {}
}
