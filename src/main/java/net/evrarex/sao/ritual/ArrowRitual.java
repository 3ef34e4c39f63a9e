/*
 * Runs a per-player arrow ritual on the server from the post-tick event. A player whose used item
 * is a StandArrowItem enters PULL, is stabbed into KNEEL after PULL_TICKS, reaches AWAKEN after
 * KNEEL_TICKS and ends after AWAKEN_TICKS, and only that full run calls Fever.infect. State lives
 * in RITUALS, weakly keyed by player and cleared on quit or end. Each phase change is written to
 * RITUALS before reflect, because reflect reads the phase back from the map.
 */
package net.evrarex.sao.ritual;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.item.StandArrowItem;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.ger.GerAwakening;
import net.evrarex.sao.network.RitualPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The stand arrow ritual, run on the server: pull, stab and kneel, then the
 * awakening of the stand. Clients are told the current phase of each player.
 */
public final class ArrowRitual {

    /** Reentry guard: set while the ritual itself uses the arrow. */
    public static final ThreadLocal<Boolean> BYPASS = ThreadLocal.withInitial(() -> false);

    private static final DustParticleOptions BLOOD =
            new DustParticleOptions(new Vector3f(0.62f, 0.03f, 0.08f), 1.3f);

    /**
     * Entries go once a player object is unreachable; PLAYER_QUIT also removes them explicitly.
     */
    private static final Map<Player, Ritual> RITUALS = new WeakHashMap<>();

    public static void register() {
        // Only server players are ticked, so client copies never touch RITUALS.
        TickEvent.PLAYER_POST.register(player -> {
            if (player instanceof ServerPlayer sp) tick(sp);
        });
        PlayerEvent.PLAYER_QUIT.register(RITUALS::remove);
    }

    /** @return the {@link RitualStates} phase of the player in the ritual (0 = none). */
    static int phase(Player player) {
        // Package-private so RitualStates.phase can read the server state; no entry means NONE.
        final Ritual ritual = RITUALS.get(player);
        return ritual == null ? RitualStates.NONE : ritual.phase;
    }

    /**
     * True from the tick that creates the entry until end removes it, across all three phases.
     */
    public static boolean isActive(Player player) {
        return RITUALS.containsKey(player);
    }

    private static void tick(ServerPlayer player) {
        Ritual ritual = RITUALS.get(player);
        if (ritual == null) {
            // A ritual starts only when m_6117_ is true and m_21211_ holds a StandArrowItem; the
            // hand and a one-item copy are captured for the later stab.
            if (player.m_6117_() && player.m_21211_().m_41720_() instanceof StandArrowItem) {
                ritual = new Ritual(player.m_7655_(), player.f_19797_,
                        player.m_21211_().m_255036_(1));
                // Stored before reflect so the phase sent is PULL rather than NONE.
                RITUALS.put(player, ritual);
                GerAwakening.removeStand(JComponentPlatformUtils.getStandComponent(player));
                // 30 ticks of STANDLESS outlast the 25-tick PULL; stab renews it for the kneel.
                player.m_7292_(new MobEffectInstance(JStatusRegistry.STANDLESS.get(), 30, 0,
                        true, false, false));
                reflect(player);
                sound(player, SAOSounds.ARROW_HUM.get(), 1f);
            }
            return;
        }
        // A player failing m_6084_ ends the ritual at once, without fever.
        if (!player.m_6084_()) {
            end(player, false);
            return;
        }

        // Ticks since the current phase began; each transition resets since. Example: a stab at
        // tick 1000 sets since to 1000, so at tick 1025 t is 25, reaching KNEEL_TICKS and
        // awakening.
        final int t = player.f_19797_ - ritual.since;
        switch (ritual.phase) {
            case RitualStates.PULL -> {
                // When m_6117_ turns false or the item is no longer a StandArrowItem, the pull
                // aborts without fever.
                if (!player.m_6117_()
                        || !(player.m_21211_().m_41720_() instanceof StandArrowItem)) {
                    end(player, false);
                    break;
                }
                if (t >= RitualStates.PULL_TICKS) stab(player, ritual);
            }
            case RitualStates.KNEEL -> {
                // Plays on the single tick where t equals 6.
                if (t == 6) sound(player, SAOSounds.ARROW_BREATH.get(), 0.9f);
                if (t >= RitualStates.KNEEL_TICKS) awaken(player, ritual);
            }
            case RitualStates.AWAKEN -> {
                // Bursts when t is 0, 5 or 10, on top of the one awaken spawns.
                if (t % 5 == 0 && t < 15) menacing(player);
                if (t >= RitualStates.AWAKEN_TICKS) end(player, true);
            }
            // Any unknown phase closes the ritual without fever.
            default -> end(player, false);
        }
    }

    // The stab itself

    private static void stab(ServerPlayer player, Ritual ritual) {
        player.m_5810_();
        final ServerLevel level = player.m_284548_();
        player.m_7292_(new MobEffectInstance(JStatusRegistry.STANDLESS.get(), 30, 0,
                true, false, false));
        // The finally block clears BYPASS even if m_7203_ throws, so later uses on this thread are
        // not taken for the ritual's own.
        BYPASS.set(true);
        final InteractionResultHolder<ItemStack> result;
        try {
            result = ritual.arrow.m_41720_().m_7203_(level, player, ritual.hand);
        } finally {
            BYPASS.set(false);
        }
        // Any result other than CONSUME is a failed stab: STANDLESS is lifted and the ritual ends
        // without fever.
        if (result.m_19089_() != InteractionResult.CONSUME) {
            player.m_21195_(JStatusRegistry.STANDLESS.get());
            end(player, false);
            return;
        }
        // Phase and since change before reflect, so clients receive KNEEL and t restarts. The
        // effect below lasts KNEEL_TICKS + 20 = 45 ticks, covering the 25-tick kneel and the
        // 20-tick awakening.
        ritual.phase = RitualStates.KNEEL;
        ritual.since = player.f_19797_;
        // Hold the player in place through the kneel.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                RitualStates.KNEEL_TICKS + 20, 10, true, false, false));
        reflect(player);
        final Vec3 chest = player.m_20182_().m_82520_(0, player.m_20206_() * 0.62, 0)
                .m_82549_(player.m_20154_().m_82542_(1, 0, 1).m_82490_(0.3));
        level.m_8767_(BLOOD, chest.f_82479_, chest.f_82480_, chest.f_82481_, 18, 0.15, 0.15, 0.15, 0.0);
        level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, ritual.arrow),
                chest.f_82479_, chest.f_82480_, chest.f_82481_, 10, 0.1, 0.1, 0.1, 0.06);
        sound(player, SAOSounds.ARROW_STAB.get(), 1f);
        sound(player, SoundEvents.f_215762_, 1f);
    }

    // The awakening of the stand

    private static void awaken(ServerPlayer player, Ritual ritual) {
        // Set before reflect, so AWAKEN is sent and t counts from this tick.
        ritual.phase = RitualStates.AWAKEN;
        ritual.since = player.f_19797_;
        player.m_21195_(JStatusRegistry.STANDLESS.get());
        // A stand is summoned only when JUtils.getStand finds none.
        if (JUtils.getStand(player) == null) JCraft.summon(player.m_9236_(), player);
        reflect(player);
        sound(player, SAOSounds.ARROW_AWAKEN.get(), 1f);
        menacing(player);
        player.m_284548_().m_8767_(ParticleTypes.f_123771_, player.m_20185_(),
                player.m_20186_() + 0.4, player.m_20189_(), 20, 0.7, 0.25, 0.7, 0.05);
    }

    private static void menacing(ServerPlayer player) {
        // Two MENACING particles per call, each at a random angle on a ring of radius 2.3 plus up
        // to 0.7 times a draw, raised 0.6 plus 1.6 times another draw.
        for (int i = 0; i < 2; i++) {
            final double ang = player.m_217043_().m_188500_() * Math.PI * 2;
            final double r = 2.3 + player.m_217043_().m_188500_() * 0.7;
            player.m_284548_().m_8767_(SAOParticles.MENACING.get(),
                    player.m_20185_() + Math.cos(ang) * r,
                    player.m_20186_() + 0.6 + player.m_217043_().m_188500_() * 1.6,
                    player.m_20189_() + Math.sin(ang) * r, 1, 0, 0, 0, 0);
        }
    }

    // Closing

    private static void end(ServerPlayer player, boolean byCeremony) {
        // Removed first so reflect sends NONE, which clients read as the exit.
        RITUALS.remove(player);
        // A ceremonial end skips this because awaken already removed STANDLESS.
        if (!byCeremony) player.m_21195_(JStatusRegistry.STANDLESS.get());
        reflect(player);
        // Runs only after a full ritual, never on an abort.
        if (byCeremony) Fever.infect(player, false);
    }

    /** Sends the current phase of {@code player} to everyone tracking it and to the
     * player itself. Phase 0 (no ritual) is the exit. */
    private static void reflect(ServerPlayer player) {
        SAONetwork.sendToTrackingAndSelf(player,
                new RitualPacket(player.m_19879_(), phase(player)));
    }

    private static void sound(ServerPlayer player, SoundEvent sound,
                              float volume) {
        player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                sound, SoundSource.PLAYERS, volume, 1f);
    }

    private ArrowRitual() {}

    /**
     * Mutable per-player state: hand is fixed at the start, while phase and since advance at each
     * transition.
     */
    private static final class Ritual {
        final InteractionHand hand;
        int phase = RitualStates.PULL;
        int since;
        /** A single-item copy of the arrow that started the ritual, used for the stab and its item particles. */
        ItemStack arrow;

        Ritual(InteractionHand hand, int since, ItemStack arrow) {
            this.hand = hand;
            this.since = since;
            this.arrow = arrow;
        }
    }
}
