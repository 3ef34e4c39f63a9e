/*
 * Runs the fever on the server once per player tick. The remaining time of a fever effect is
 * turned into a stage from 1 to 3, and the stage schedules coughs, weakness, stand dismissals and
 * random faints. Requiem fever also adds periodic stand rampages and blackouts. Per-player timers
 * live in a State held in a weak map: it is created when fever is first seen and removed, with
 * rampage cleanup, once neither effect is present. Each tick ends by building a View, which view()
 * returns on the server and which is sent to the player and trackers when it changes or every 40
 * ticks.
 */
package net.evrarex.sao.fever;

import dev.architectury.event.events.common.TickEvent;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.entity.damage.JDamageSources;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.network.FeverStatePacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEffects;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Drives the fever. The effects only mark the infection; this class does the
 * world interaction (coughing, stand dismissal, fainting, Requiem rampage).
 */
public final class Fever {

    public static final int DURATION = 12000; // 10 min at 20 tps
    /**
     * Each stage lasts 4000 ticks, so stages begin at elapsed 0, 4000 and 8000.
     */
    private static final int STAGE_LENGTH = DURATION / 3;

    // ---- stage 2+: coughing ----
    private static final int COUGH_EVERY = 600;      // 30s

    // ---- stage 3: body breaking down ----
    private static final int STAND_FLICKER_EVERY = 900;  // 45s
    private static final int STANDLESS_TICKS = 60;       // 3s
    private static final int FAINT_TICKS = 40;           // 2s
    /**
     * Checked only while every canFaint condition holds, so a calm, grounded player faints after
     * about 90 seconds on average.
     */
    private static final int FAINT_CHANCE = 1800;        // 1 in 1800 per tick

    /** Ticks without being hurt before a faint can happen. */
    private static final int CALM_TICKS = 200;

    // ---- requiem ----
    private static final int REQUIEM_EVERY = 1200;   // 60s
    private static final int RAMPAGE_TICKS = 60;
    private static final int RAMPAGE_HIT_EVERY = 15;
    private static final float RAMPAGE_DAMAGE = 2F;
    private static final int RAMPAGE_HIT_CHECK = 9;  // ticks after a swing starts
    private static final double RAMPAGE_RANGE = 5D;
    private static final int BLACKOUT_TICKS = 20;     // brief blackout each Requiem cycle

    /**
     * Weak keys let a player's entry be dropped once nothing else holds the Player object; no
     * explicit removal on logout is needed.
     */
    private static final Map<Player, State> STATES = new WeakHashMap<>();

    /** Silver Chariot's Requiem type id (the asset carries no StandType class, so go by id). */
    private static final ResourceLocation SILVER_CHARIOT_REQUIEM =
            new ResourceLocation("jcraft_scr", "silver_chariot_requiem");

    /** Last seen stand type per player — fever is given when this turns into Requiem. */
    private static final Map<Player, StandType> LAST_TYPE = new WeakHashMap<>();

    public static void register() {
        TickEvent.PLAYER_POST.register(player -> {
            if (player instanceof ServerPlayer sp) {
                // watchRequiem runs first, so a Requiem fever given on this tick is already seen
                // by tick() in the same pass.
                watchRequiem(sp);
                tick(sp);
            }
        });
    }

    /** Apply the disease (idempotent-ish: never overrides an active Requiem). */
    public static void infect(ServerPlayer player, boolean requiem) {
        // Requiem fever always replaces the Stand fever effect, while a plain infection is ignored
        // whenever Requiem fever is active. Either way the new effect starts at the full DURATION,
        // with amplifier 0 and only the icon shown.
        if (requiem) {
            player.m_21195_(SAOEffects.STAND_FEVER.get());
        } else if (player.m_21023_(SAOEffects.REQUIEM_FEVER.get())) {
            return;
        }
        MobEffect effect = (requiem ? SAOEffects.REQUIEM_FEVER : SAOEffects.STAND_FEVER).get();
        player.m_7292_(new MobEffectInstance(effect, DURATION, 0, false, false, true));
    }

    /**
     * Infects with Requiem fever the moment the stand type changes from
     * Silver Chariot to its Requiem.
     */
    private static void watchRequiem(ServerPlayer player) {
        StandType type = JComponentPlatformUtils.getStandComponent(player).getType();
        // put returns the type stored on the previous tick, which is null on a player's first
        // tick, so no infection can fire then.
        StandType last = LAST_TYPE.put(player, type);
        // Fires only on the single tick the type moves from Silver Chariot to the type registered
        // under the Requiem id; any other change just updates LAST_TYPE.
        if (type != last && last == JStandTypeRegistry.SILVER_CHARIOT.get()
                && type != null
                && SILVER_CHARIOT_REQUIEM.equals(JRegistries.STAND_TYPE_REGISTRY.getId(type))) {
            infect(player, true);
        }
    }

    /** Sleeping through the night halves the remaining fever duration. */
    public static void onSleptThroughNight(ServerPlayer player) {
        MobEffectInstance fever = fever(player);
        if (fever != null) {
            MobEffect effect = fever.m_19544_();
            // With 6000 ticks left the effect is re-added at 3000, so elapsed jumps from 6000 to
            // 9000 and the stage moves from 2 to 3 at once.
            int left = fever.m_19557_() / 2;
            player.m_21195_(effect);
            player.m_7292_(new MobEffectInstance(effect, left, 0, false, false, true));
        }
    }

    /** Server-side view; null when healthy. */
    @Nullable
    static FeverStates.View view(Player player) {
        State state = STATES.get(player);
        // Returns the last View built by tick(), or null when no State exists because the player
        // is healthy.
        return state == null ? null : state.sent;
    }

    // ---------------------------------------------------------------------

    @Nullable
    private static MobEffectInstance fever(LivingEntity entity) {
        MobEffectInstance requiem = entity.m_21124_(SAOEffects.REQUIEM_FEVER.get());
        // When both effects are present, Requiem fever wins, so the stage and the requiem flag
        // follow it.
        return requiem != null ? requiem : entity.m_21124_(SAOEffects.STAND_FEVER.get());
    }

    private static void tick(ServerPlayer player) {
        MobEffectInstance fever = fever(player);
        State state = STATES.get(player);
        if (fever == null) {
            // Cured: lift any residue and clear the client view.
            if (state != null) {
                STATES.remove(player);
                endRampage(player, state);
                // Stage 0 with no flags is the packet clients treat as healthy; it is sent only
                // once, because the State is removed just before.
                SAONetwork.sendToTrackingAndSelf(player, new FeverStatePacket(
                        player.m_19879_(), 0, false, 0, 0F));
            }
            return;
        }
        if (state == null) {
            state = new State();
            STATES.put(player, state);
        }

        boolean requiem = fever.m_19544_() == SAOEffects.REQUIEM_FEVER.get();
        // Example: 7000 ticks left gives elapsed 5000, stage 5000/4000+1 = 2 and progress
        // 1000/4000 = 0.25. At elapsed 12000 the stage would be 4, so it is capped at 3. Coughs
        // fall where elapsed % 600 is 300, so the first one is at 4300.
        int elapsed = Math.max(0, DURATION - fever.m_19557_());
        int stage = Math.min(3, elapsed / STAGE_LENGTH + 1);
        float progress = (elapsed % STAGE_LENGTH) / (float) STAGE_LENGTH;
        int now = player.f_19797_;

        // Records the tick of any recent hurt so canFaint can require CALM_TICKS of quiet
        // afterwards.
        if (player.f_20916_ > 0) state.lastHurt = now;

        // Coughing in stages 2 and 3, offset by half a period.
        if (stage >= 2 && elapsed % COUGH_EVERY == COUGH_EVERY / 2) cough(player);

        if (stage >= 3) {
            MobEffectInstance weakness = player.m_21124_(MobEffects.f_19613_);
            // Weakness is renewed for 40 ticks whenever it is absent or has under 5 ticks left, so
            // it stays on for the whole of stage 3 without gaps.
            if (weakness == null || weakness.m_19557_() < 5) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0,
                        true, false, false));
            }
            // Stage 3 starts at elapsed 8000 (8000 % 900 = 800), so the first dismissal comes at
            // 8550, then every 900 ticks.
            if (elapsed % STAND_FLICKER_EVERY == STAND_FLICKER_EVERY / 2) standFails(player);
            // The now >= faintUntil check keeps a faint from restarting while one is running;
            // FAINT_TICKS later the FAINT flag clears.
            if (now >= state.faintUntil && canFaint(player, state)
                    && player.m_217043_().m_188503_(FAINT_CHANCE) == 0) {
                state.faintUntil = now + FAINT_TICKS;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FAINT_TICKS, 6, true, false, false));
            }
        }

        if (requiem) {
            // A rampage starts at elapsed 600, 1800, 3000 and so on, and a blackout at 1200, 2400
            // and so on. The elapsed > 0 test stops a blackout on the very first tick, since 0 %
            // 1200 is 0.
            if (elapsed > 0 && elapsed % REQUIEM_EVERY == REQUIEM_EVERY / 2) startRampage(player, state);
            if (elapsed > 0 && elapsed % REQUIEM_EVERY == 0) state.blackoutUntil = now + BLACKOUT_TICKS;
        }

        // Runs on the same tick startRampage sets the timer, so the first swing happens at once.
        if (state.rampageUntil > 0) tickRampage(player, state);

        int flags = (now < state.faintUntil ? FeverStates.FAINT : 0)
                | (now < state.blackoutUntil ? FeverStates.BLACKOUT : 0);
        FeverStates.View view = new FeverStates.View(stage, requiem, flags, progress);
        FeverStates.View old = state.sent;
        state.sent = view;
        // Progress is left out of the change test on purpose; it reaches clients only through the
        // 40-tick resend.
        boolean changed = old == null || old.stage() != stage || old.requiem() != requiem
                || old.flags() != flags;
        if (changed || now % 40 == 0) {
            SAONetwork.sendToTrackingAndSelf(player, new FeverStatePacket(
                    player.m_19879_(), stage, requiem, flags, progress));
        }
    }

    private static boolean canFaint(ServerPlayer player, State state) {
        int now = player.f_19797_;
        // lastHurt starts at -100000, so a fresh State already counts as calm. The timestamp from
        // m_21215_ must also be more than CALM_TICKS old.
        return now - state.lastHurt > CALM_TICKS
                && now - player.m_21215_() > CALM_TICKS
                && player.m_20096_()
                && !player.m_20072_()
                && !player.m_20159_()
                && !player.m_150110_().f_35935_
                && !player.m_5833_();
    }

    // ---------------------------------------------------------------------

    private static void cough(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Pitch is randomised between 0.9 and 1.1 so repeated coughs do not sound identical.
        level.m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                SAOSounds.COUGH.get(), SoundSource.PLAYERS, 1F,
                0.9F + player.m_217043_().m_188501_() * 0.2F);
        // Particles start 0.4 blocks ahead of the eye along the look direction and 0.15 blocks
        // lower.
        Vec3 mouth = player.m_146892_()
                .m_82549_(player.m_20154_().m_82490_(0.4))
                .m_82492_(0, 0.15, 0);
        level.m_8767_(ParticleTypes.f_123759_, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                4, 0.05, 0.05, 0.05, 0.01);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 2, true, false, false));
    }

    private static void standFails(ServerPlayer player) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        // The STANDLESS effect below is applied even when no stand was out, blocking a summon for
        // 3 seconds.
        if (stand != null && stand.m_6084_()) stand.desummon();
        // Brief lockout from summoning the stand.
        player.m_7292_(new MobEffectInstance(JStatusRegistry.STANDLESS.get(), STANDLESS_TICKS, 0, true, false, false));
    }

    private static void startRampage(ServerPlayer player, State state) {
        // A rampage that falls inside a STANDLESS lockout is skipped for that cycle: rampageUntil
        // stays 0 and the next chance is 1200 ticks later.
        if (player.m_5833_() || player.m_21023_(JStatusRegistry.STANDLESS.get())) return;
        // Summon the stand only if none is out; one summoned here is
        // desummoned again when the rampage ends.
        if (JUtils.getStand(player) == null) {
            // Records whether this call produced the stand, so endRampage desummons only that
            // stand and leaves a stand the player summoned alone.
            state.summonedByRequiem = JCraft.summon(player.m_9236_(), player) != null;
        }
        state.rampageUntil = player.f_19797_ + RAMPAGE_TICKS;
    }

    private static void tickRampage(ServerPlayer player, State state) {
        int left = state.rampageUntil - player.f_19797_;
        // With RAMPAGE_TICKS 60 and a hit every 15, swings happen at left 60, 45, 30 and 15; at 0
        // the rampage ends.
        if (left <= 0) { endRampage(player, state); return; }
        StandEntity<?, ?> stand = JUtils.getStand(player);
        // Picks the nearest living entity within 5 blocks of the player's box, skipping the
        // player, stands, entities for which m_5833_ is true, and armor stands for which m_31677_
        // is true.
        LivingEntity target = player.m_9236_().m_6443_(LivingEntity.class,
                        player.m_20191_().m_82400_(RAMPAGE_RANGE),
                        e -> e != player && e.m_6084_() && !(e instanceof StandEntity)
                                && !e.m_5833_()
                                && !(e instanceof ArmorStand as && as.m_31677_()))
                .stream().min(Comparator.comparingDouble(player::m_20280_))
                .orElse(null);

        // Without a stand the player damages the target directly with their own damage source, on
        // the same 15-tick rhythm as the swings.
        if (stand == null) {
            // No stand: hit the target directly every RAMPAGE_HIT_EVERY ticks.
            if (target != null && left % RAMPAGE_HIT_EVERY == 0) {
                target.m_6469_(player.m_269291_().m_269075_(player), RAMPAGE_DAMAGE);
            }
            return;
        }
        // Returning the stand while no target is near lets it be freed again as soon as one enters
        // range.
        if (target == null) {
            // Nothing in range: call the stand home and wait.
            release(stand, state);
            return;
        }
        // Free the stand so it can be placed at the target.
        stand.setFree(true);
        // freedStand marks that this class set free mode, so release() undoes only its own change.
        stand.setAlphaOverride(1F);
        state.freedStand = true;

        // Place the stand beside the target, slightly toward the player.
        Vec3 away = player.m_20182_().m_82546_(target.m_20182_())
                .m_82542_(1, 0, 1);
        // The vertical part is dropped; if the player stands straight above or below the target,
        // the horizontal offset is near zero and a fixed east direction is used. Example: with the
        // player due east, away is (1,0,0) and side is (0,0,1), so the stand lands width/2+0.9
        // blocks south and 0.3 east of the target.
        away = away.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : away.m_82541_();
        Vec3 side = new Vec3(-away.f_82481_, 0, away.f_82479_);
        Vec3 at = target.m_20182_()
                .m_82549_(side.m_82490_(target.m_20205_() / 2 + 0.9))
                .m_82549_(away.m_82490_(0.3));
        Vec3 facing = target.m_20182_().m_82546_(at);
        // Yaw facing the target.
        float yaw = (float) Math.toDegrees(Math.atan2(-facing.f_82479_, facing.f_82481_));
        // The stand takes the target's height, not the height of the computed point.
        stand.setFreePos(new Vector3f((float) at.f_82479_, (float) target.m_20186_(), (float) at.f_82481_));
        stand.m_146922_(yaw);
        stand.m_5616_(yaw);
        stand.m_5618_(yaw);
        // A swing at left 60 is checked for a hit 9 ticks later, at left 51. That check cannot
        // land on a swing tick, because swings are 15 ticks apart.
        if (left % RAMPAGE_HIT_EVERY == 0) {
            stand.initMove(MoveClass.LIGHT);
            // Check for a hit a fixed number of ticks into the swing.
            state.hitCheckAt = player.f_19797_ + RAMPAGE_HIT_CHECK;
        } else if (player.f_19797_ == state.hitCheckAt && target.f_20916_ == 0) {
            // Damage is dealt only if the target is not already in its hurt window (f_20916_ is
            // 0), so the stand never stacks hits.
            Attacks.damage(stand, RAMPAGE_DAMAGE,
                    JDamageSources.create(player.m_284548_(), JDamageSources.STAND, stand),
                    target);
        }
    }

    private static void release(StandEntity<?, ?> stand, State state) {
        if (state.freedStand) {
            stand.setFree(false);
            stand.resetAlphaOverride();
            state.freedStand = false;
        }
    }

    private static void endRampage(ServerPlayer player, State state) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        if (stand != null) {
            release(stand, state);
            // Runs on cure as well, whether or not a rampage was active; the flags and timer are
            // reset afterwards in every case.
            if (state.summonedByRequiem) stand.desummon();
        }
        state.freedStand = false;
        state.summonedByRequiem = false;
        state.rampageUntil = 0;
    }

    private Fever() {}

    private static final class State {
        int lastHurt = -100_000;
        int faintUntil;
        int blackoutUntil;
        int rampageUntil;
        boolean summonedByRequiem;
        boolean freedStand;
        int hitCheckAt;
        FeverStates.View sent;
    }
}
