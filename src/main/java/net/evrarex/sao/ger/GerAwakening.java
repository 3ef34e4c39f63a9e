/*
 * Runs a timed, server-side sequence that turns a Gold Experience stand into Gold Experience
 * Requiem when the player uses the Requiem Arrow. tryStart checks the item, the stand and
 * exclusivity, stores a per-player Seq in SEQS and strips the stand. The post-tick hook then
 * advances each Seq by matching elapsed ticks against the T_ constants: it spawns a
 * StandShellEntity, drops and reclaims the arrow, cracks the shell and finally calls burst.
 * Quitting, changing dimension, dying or failing a check leads to abort, which drops the entry,
 * cleans up the spawned entities and refunds the arrow unless the evolution already happened.
 */
package net.evrarex.sao.ger;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.network.GerFxPacket;
import net.evrarex.sao.network.PlayerAnimPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOSounds;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class GerAwakening {

	/**
	 * Matched against the registry id of the held item, both in tryStart and again at T_DROP, so
	 * any item registered under this id qualifies.
	 */
	private static final ResourceLocation REQUIEM_ARROW = new ResourceLocation("jcraft", "requiem_arrow");
	private static final ResourceLocation GOLD_EXPERIENCE = new ResourceLocation("jcraft", "gold_experience");
	/**
	 * Horizontal distance to the shell. The look vector is flattened before scaling, so pitch does
	 * not shorten it.
	 */
	private static final double SHELL_DISTANCE = 3.0;

	// Sequence timeline, in ticks since the start.
	private static final int T_FRONT = 15;     // place the shell in front of the player
	private static final int T_STAB = 20;      // arrow stab: particles and sound at the shell's chest
	private static final int T_DROP = 25;      // the arrow tip is dropped at the shell's chest
	private static final int T_RETURN = 40;    // pull the tip back into the chest; first crack
	private static final int T_SINK = 46;      // tip dissolves into the chest
	private static final int T_STAGE2 = 50;    // second crack
	private static final int T_STAGE3 = 60;    // third crack
	private static final int T_BURST = 70;     // shell bursts into its hollow form, GER -> G.REQUIEM
	/**
	 * At this tick invulnerability ends and the SEQS entry is dropped. The slowness from tryStart
	 * lasts 85 ticks, just past it.
	 */
	private static final int T_END = 80;

	private static final DustParticleOptions GOLD =
			new DustParticleOptions(new Vector3f(1.0f, 0.82f, 0.25f), 1.4f);

	/**
	 * Holds one running sequence per player. Weak keys let an otherwise unreferenced Player fall
	 * out, but normal cleanup is the explicit SEQS.remove in tick and abort.
	 */
	private static final Map<Player, Seq> SEQS = new WeakHashMap<>();

	public static void register() {
		// Only server players are ticked, so all sequence state advances on the server.
		TickEvent.PLAYER_POST.register(player -> {
			if (player instanceof ServerPlayer sp) tick(sp);
		});
		// Leaving the game or changing dimension aborts, so the shell and the arrow entity are
		// removed and the arrow is refunded.
		PlayerEvent.PLAYER_QUIT.register(player -> {
			Seq s = SEQS.get(player);
			if (s != null) abort(player, s);
		});
		PlayerEvent.CHANGE_DIMENSION.register((player, from, to) -> {
			Seq s = SEQS.get(player);
			if (s != null) abort(player, s);
		});
		// While isInvulnerable holds, the hurt event is interrupted with a false result instead of
		// passing, and the shell only flashes sparks.
		EntityEvent.LIVING_HURT.register((entity, source, amount) -> {
			if (!(entity instanceof Player player) || !isInvulnerable(player)) return EventResult.pass();
			onBlockedHit(player);
			return EventResult.interruptFalse();
		});
	}

	/**
	 * Reports true from tryStart until the entry is removed at T_END or by abort, including the
	 * ticks after the burst.
	 */
	public static boolean isActive(Player player) {
		return SEQS.containsKey(player);
	}

	/** True from the shell's placement until the end of the sequence. */
	public static boolean isInvulnerable(Player player) {
		Seq s = SEQS.get(player);
		// The window is half-open. With start 1000, ticks 1015 through 1079 are protected and tick
		// 1080 is not.
		return s != null && (player.f_19797_ - s.start) >= T_FRONT && (player.f_19797_ - s.start) < T_END;
	}

	/** A hit was absorbed by the shell — flash sparks off it. */
	public static void onBlockedHit(Player player) {
		Seq s = SEQS.get(player);
		// The shell stays null until the T_FRONT tick has been processed, so hits before that
		// produce no sparks.
		if (s != null && s.shell != null && player.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123797_, s.shell.m_20185_(), s.shell.m_20227_(0.6), s.shell.m_20189_(),
					6, 0.2, 0.3, 0.2, 0.1);
		}
	}

	/** Start the sequence if {@code player} (holding the Requiem Arrow) can awaken GER. */
	public static boolean tryStart(ServerPlayer player, InteractionHand hand) {
		ItemStack held = player.m_21120_(hand);
		if (!REQUIEM_ARROW.equals(BuiltInRegistries.f_257033_.m_7981_(held.m_41720_()))) return false;
		// Refuses a second sequence, and any player whose RitualStates phase is not NONE.
		if (isActive(player) || RitualStates.phase(player) != RitualStates.NONE) return false;

		CommonStandComponent c = JComponentPlatformUtils.getStandComponent(player);
		StandType stand = c.getType();
		StandType requiem = JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get();
		// Only a Gold Experience user may start, and only while Requiem is unclaimed. burst checks
		// this again.
		if (stand == null || !GOLD_EXPERIENCE.equals(JRegistries.STAND_TYPE_REGISTRY.getId(stand))
				|| JCraft.getExclusiveStandsData().isStandUsed(requiem)) {
			return false;
		}

		// start anchors every timeline comparison. skin is read before the stand is removed, and
		// the shell gets it at T_FRONT.
		SEQS.put(player, new Seq(hand, player.f_19797_, c.getSkin()));
		removeStand(c);
		// STANDLESS runs for T_BURST ticks, and burst also removes it explicitly on the tick it
		// evolves the stand.
		player.m_7292_(new MobEffectInstance(JStatusRegistry.STANDLESS.get(), T_BURST, 0, true, false, false));
		// Nearly rooted in place for the whole sequence.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 85, 10, true, false, false));
		anim(player, "ger_raise");
		sound(player, SAOSounds.ARROW_HUM.get(), 0.7f, 1.2f);
		return true;
	}

	private static void tick(ServerPlayer player) {
		Seq s = SEQS.get(player);
		if (s == null) return;
		if (!player.m_6084_()) { abort(player, s); return; }

		ServerLevel level = player.m_284548_();
		// Each branch fires only on the tick where t equals its constant.
		int t = player.f_19797_ - s.start;
		// Null up to and including the T_FRONT tick, because it is computed before the shell
		// spawns.
		Vec3 chest = s.shell == null ? null
				: s.shell.m_20182_().m_82520_(0, 1.25, 0);

		if (t == T_FRONT) {
			// Facing along +X this gives (3, 0, 0), so the shell stands three blocks ahead and
			// 0.15 above the player's feet.
			Vec3 dir = player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(SHELL_DISTANCE);
			StandShellEntity shell = SAOEntities.STAND_SHELL.get().m_20615_(level);
			// No arrow has been taken yet, so abort only resets the effects and the animation.
			if (shell == null) { abort(player, s); return; }
			// The yaw is offset by 180 so the shell faces back toward the player.
			shell.m_7678_(player.m_20185_() + dir.f_82479_, player.m_20186_() + 0.15, player.m_20189_() + dir.f_82481_,
					player.m_146908_() + 180f, 0f);
			shell.setSkin(s.skin);
			level.m_7967_(shell);
			s.shell = shell;
			anim(player, "ger_stab");

		} else if (t == T_STAB && chest != null) {
			level.m_8767_(ParticleTypes.f_123810_, chest.f_82479_, chest.f_82480_, chest.f_82481_, 12, 0.05, 0.05, 0.05, 0.08);
			sound(player, SAOSounds.ARROW_STAB.get(), 0.7f, 1.5f);

		} else if (t == T_DROP && chest != null) {
			ItemStack held = player.m_21120_(s.hand);
			// Re-checks the remembered hand. If the arrow was moved or used since tryStart, the
			// sequence aborts before anything is taken.
			if (!REQUIEM_ARROW.equals(BuiltInRegistries.f_257033_.m_7981_(held.m_41720_()))) {
				abort(player, s); return;
			}
			// arrowStack is what abort refunds. The held stack shrinks only when f_35937_ is
			// unset, and abort checks the same flag before refunding.
			s.arrowStack = held.m_255036_(1);
			if (!player.m_150110_().f_35937_) held.m_41774_(1);
			// Drop the arrow tip at the shell's chest; it is pulled back in at T_RETURN.
			ItemEntity drop = new ItemEntity(level, chest.f_82479_, chest.f_82480_, chest.f_82481_, s.arrowStack.m_41777_(), 0, 0.05, 0);
			drop.m_32062_();
			level.m_7967_(drop);
			s.arrow = drop;
			anim(player, "ger_lower");
			SAONetwork.sendTo(player, new GerFxPacket(GerFxPacket.SILENCE));

		} else if (t == T_RETURN && chest != null) {
			// For example, if the tip lies 0.6 below the chest, the velocity is 0.6 / (46 - 40) =
			// 0.1 upward per tick, reaching the chest as it is discarded at T_SINK.
			if (s.arrow != null) {
				s.arrow.m_20242_(true);
				// Reach the chest over the ticks left until T_SINK.
				s.arrow.m_20256_(chest.m_82546_(s.arrow.m_20182_()).m_82490_(1.0 / (T_SINK - T_RETURN)));
			}
			crack(s, 1);

		} else if (t == T_SINK && chest != null) {
			// Clearing the reference keeps abort from discarding it again. arrowStack stays set,
			// so an abort before the burst still refunds the arrow.
			if (s.arrow != null) { s.arrow.m_146870_(); s.arrow = null; }
			level.m_8767_(ParticleTypes.f_123810_, chest.f_82479_, chest.f_82480_, chest.f_82481_, 25, 0.1, 0.1, 0.1, 0.15);

		} else if (t == T_STAGE2) {
			crack(s, 2);
		} else if (t == T_STAGE3) {
			crack(s, 3);
			sound(player, SAOSounds.ARROW_HUM.get(), 1.0f, 0.8f);
		} else if (t == T_BURST) {
			burst(player, s);
		} else if (t >= T_END) {
			// The entry outlives the burst by 10 ticks, keeping isInvulnerable true until now.
			// With evolved set, an abort in that gap keeps the shell and refunds nothing.
			SEQS.remove(player);
		}

		// Faint glow around the shell's chest while it cracks.
		if (t > T_RETURN && t < T_BURST && t % 4 == 0 && chest != null) {
			level.m_8767_(ParticleTypes.f_123810_, chest.f_82479_, chest.f_82480_, chest.f_82481_, 2, 0.25, 0.45, 0.25, 0.04);
		}
	}

	/**
	 * Pitch rises with stage: 1.0, 1.1 and 1.2 for stages 1 to 3. Does nothing when the shell was
	 * never spawned.
	 */
	private static void crack(Seq s, int stage) {
		if (s.shell == null) return;
		s.shell.setStage(stage);
		s.shell.m_9236_().m_6263_(null, s.shell.m_20185_(), s.shell.m_20227_(0.6), s.shell.m_20189_(),
				SAOSounds.GER_CRACK.get(), SoundSource.PLAYERS, 1.0f, 0.9f + 0.1f * stage);
	}

	private static void burst(ServerPlayer player, Seq s) {
		StandType requiem = JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get();
		// Requiem may have been claimed during the 70 ticks since tryStart. Aborting here refunds
		// the arrow and removes the shell.
		if (JCraft.getExclusiveStandsData().isStandUsed(requiem)) {
			abort(player, s);                                       // Requiem already taken: cancel
			return;
		}
		player.m_21195_(JStatusRegistry.STANDLESS.get());
		CommonStandComponent c = JComponentPlatformUtils.getStandComponent(player);
		c.setTypeAndSkin(requiem, c.getSkin(), false);              // GER -> G.REQUIEM, keeping the skin
		player.m_36220_(JStatRegistry.STAND_EVOLVED.get());
		// Any stand entity still held by the component is despawned before summoning.
		removeStand(c);
		JCraft.summon(player.m_9236_(), player);                    // summon the evolved stand
		// From here abort neither discards the shell, which later crumbles on its own as a hollow
		// husk, nor refunds the arrow.
		s.evolved = true;

		ServerLevel level = player.m_284548_();
		if (s.shell != null) {
			s.shell.setStage(StandShellEntity.HOLLOW);               // burst, leave the hollow shell
			Vec3 center = s.shell.m_20182_().m_82520_(0, 1.1, 0);
			level.m_8767_(GOLD, center.f_82479_, center.f_82480_, center.f_82481_, 60, 0.35, 0.6, 0.35, 0.0);
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50074_.m_49966_()),
					center.f_82479_, center.f_82480_, center.f_82481_, 40, 0.3, 0.5, 0.3, 0.2);
			level.m_8767_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_, 40, 0.1, 0.1, 0.1, 0.3);
		}
		sound(player, SAOSounds.GER_BURST.get(), 1.0f, 1.0f);
		SAONetwork.sendTo(player, new GerFxPacket(GerFxPacket.FLASH)); // shell-burst FX
		anim(player, "");                                           // cancel the animation
	}

	/** Despawns the player's current stand entity, if any. */
	public static void removeStand(CommonStandComponent stands) {
		// Discards the entity and clears the component's reference. A component without a stand
		// entity is left unchanged.
		StandEntity<?, ?> e = stands.getStand();
		if (e != null) {
			e.m_146870_();
			stands.setStand(null);
		}
	}

	private static void abort(Player player, Seq s) {
		// The entry is removed first, so isActive and isInvulnerable report false from this point
		// on.
		SEQS.remove(player);
		if (s.shell != null && !s.evolved) s.shell.m_146870_();
		if (s.arrow != null) s.arrow.m_146870_();
		// Give the consumed arrow back if the sequence ends before evolving.
		if (!s.evolved && !s.arrowStack.m_41619_() && !player.m_150110_().f_35937_
				&& !player.m_150109_().m_36054_(s.arrowStack)) {
			// The inventory insert runs only when the earlier conditions hold. If it returns
			// false, the stack is dropped into the world instead.
			player.m_36176_(s.arrowStack, false);
		}
		// Both effects from tryStart are removed, whatever stage the sequence reached.
		player.m_21195_(JStatusRegistry.STANDLESS.get());
		player.m_21195_(MobEffects.f_19597_);
		if (player instanceof ServerPlayer sp) anim(sp, "");
	}

	private static void anim(ServerPlayer player, String name) {
		// An empty name stops the current animation, as burst and abort use it.
		SAONetwork.sendToTrackingAndSelf(player, new PlayerAnimPacket(player.m_19879_(), name));
	}

	private static void sound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
		// With no excluded player, the player hears the sound along with others nearby.
		player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
				sound, SoundSource.PLAYERS, volume, pitch);
	}

	/** Per-player sequence state. All the item/entity tracking lives here; released on death/quit/dimension. */
	private static final class Seq {
		final InteractionHand hand;
		/**
		 * Value of f_19797_ when the sequence began. Every stage is timed from it.
		 */
		final int start;
		final int skin;
		StandShellEntity shell;
		/**
		 * Set in burst. It tells abort to keep the shell and skip the refund.
		 */
		ItemEntity arrow;          // arrow tip dropped at the shell's chest; pulled back in before it sinks
		ItemStack arrowStack = ItemStack.f_41583_;   // the arrow taken from the player (returned if aborted)
		boolean evolved;

		Seq(InteractionHand hand, int start, int skin) { this.hand = hand; this.start = start; this.skin = skin; }
	}

	private GerAwakening() {}
}
