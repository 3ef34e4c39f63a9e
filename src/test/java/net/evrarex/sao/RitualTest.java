/*
 * Checks the stand-arrow ritual through the Game harness: Game.start makes a player, Game.run
 * feeds text commands such as use, tick and frame, and Game.shown returns logged lines that match
 * a text. One test follows a ritual from the press through PULL, KNEEL and AWAKEN back to NONE.
 * The others cover aborts, a player who already has a stand, failed presses, the client's handling
 * of each phase and stand blocking. Each check reads state right after a run call, so tick counts
 * fix where in the ritual it lands.
 */
package net.evrarex.sao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.client.MenacingParticle;
import net.evrarex.sao.network.RitualPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEffects;
import net.evrarex.sao.ritual.ArrowRitual;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;

import org.junit.jupiter.api.Test;

class RitualTest {
    private static final MobEffect STANDLESS = JStatusRegistry.STANDLESS.get();
    private static final Minecraft MC = Minecraft.m_91087_();

    @Test
    void ritualFromPressToFever() throws Exception {
        ServerPlayer p = Game.start("Ritualist");
        CommonStandComponent stand = JComponentPlatformUtils.getStandComponent(p);
        // Counted from the press: PULL after 1 tick, KNEEL after 1+25 = 26, the breath sound
        // within 32, AWAKEN after 51 and NONE after 79.
        Game.run("give jcraft:stand_arrow", "use", "tick 1");
        assertEquals(RitualStates.PULL, RitualStates.phase(p));
        assertTrue(p.m_21023_(STANDLESS));
        assertNull(stand.getType());
        // ModifierLayer logs the owner's name followed by the whole animation description, so this
        // text picks out Ritualist's arrow_pull start.
        assertEquals(1, Game.shown("animation of Ritualist: arrow_pull").size());

        Game.run("tick 25");
        assertEquals(RitualStates.KNEEL, RitualStates.phase(p));
        // The client copy, keyed by the same id that RitualPacket carries, must already hold
        // KNEEL.
        assertEquals(RitualStates.KNEEL, RitualStates.CLIENT.get(p.m_19879_()).phase());
        assertNotNull(stand.getType());
        assertTrue(p.m_21205_().m_41619_());
        assertEquals(10, p.m_21124_(net.minecraft.world.effect.MobEffects.f_19597_).m_19564_());
        assertEquals(1, Game.shown("particles minecraft:item(jcraft:stand_arrow) x10").size());
        assertEquals(1, Game.shown("sound jcraft_sao:arrow.stab").size());
        assertFalse(MC.f_91074_.m_6117_());
        assertFalse(MC.f_91066_.f_92095_.m_90857_());
        Game.run("frame");
        assertEquals(1, Game.shown("hud fill 427x240 colour #6AB0102A").size());

        Game.run("tick 6", "frame");
        assertEquals(1, Game.shown("sound jcraft_sao:arrow.breath").size());
        assertEquals(1, Game.shown("camera pitch 35.00 yaw 0.00 roll 9.00 offset (0.00, -0.55, 0.00)").size());
        assertEquals(1, Game.shown("fever_vignette.png 427x240 colour (0.00, 0.00, 0.00, 0.70)").size());

        Game.run("tick 19");
        assertEquals(RitualStates.AWAKEN, RitualStates.phase(p));
        assertFalse(p.m_21023_(STANDLESS));
        StandEntity<?, ?> out = JUtils.getStand(p);
        assertNotNull(out);
        assertEquals(1, Game.shown("particles minecraft:witch x20").size());
        // Takes the first MenacingParticle present at AWAKEN; orElseThrow fails the test if none
        // was spawned.
        Particle menacing = MC.particles.stream().filter(m -> m instanceof MenacingParticle).findFirst().orElseThrow();
        // Two fields of that one particle are read now and again 28 ticks later: the first must
        // rise, and the second must go from exactly 0.25 to 0.3, within 1.0E-4 for float rounding.
        float y = field(menacing, "f_107213_");
        assertEquals(0.25F, field(menacing, "f_107230_"));
        assertFalse(out.blocking);
        Game.run("tick 28");
        assertTrue(field(menacing, "f_107213_") > y);
        assertEquals(0.3F, field(menacing, "f_107230_"), 1.0E-4);
        assertEquals(6, Game.shown("particles jcraft_sao:menacing x1").size());
        assertEquals(RitualStates.NONE, RitualStates.phase(p));
        assertNotNull(p.m_21124_(SAOEffects.STAND_FEVER.get()));
        // The stand, which did not block at AWAKEN, blocks once the phase is NONE.
        assertTrue(out.blocking);
    }

    @Test
    void abortsEndThePullWithNoFever() throws Exception {
        // Each pass starts Host again; Other presses, aborts after 5 ticks, well before KNEEL at
        // 26, and gets one tick for the abort to take effect.
        for (String abort : new String[] {"release", "select 1", "kill", "quit"}) {
            Game.start("Host");
            Game.run("join Other", "as Other", "give jcraft:stand_arrow", "as Other", "use", "tick 5", "as Other", abort, "tick 1");
            ServerPlayer other = Main.player("Other");
            // After quit, Other may be null, so these checks also pass for a player that is gone.
            assertFalse(other != null && ArrowRitual.isActive(other), abort);
            assertTrue(other == null || !other.m_21023_(STANDLESS) && !other.m_21023_(SAOEffects.STAND_FEVER.get()), abort);
            assertEquals(1, Game.shown("animation of Other: arrow_pull").size(), abort);
            // The reset to none is expected only for aborts that leave Other in the game.
            if (!abort.equals("quit")) assertEquals(1, Game.shown("animation of Other: none").size(), abort);
            if (other != null) Game.run("as Other", "quit");
        }
    }

    @Test
    void playerWithAStandIsWarnedBeforeTheRitual() throws Exception {
        ServerPlayer p = Game.start("Warned");
        Game.run("stand jcraft:silver_chariot", "give jcraft:stand_arrow", "use", "tick 1");
        // The first press only warns: no ritual phase starts, and the count of 1 shows no arrow
        // was taken.
        assertEquals(RitualStates.NONE, RitualStates.phase(p));
        assertEquals(1, Game.shown("is warned").size());
        assertEquals(1, p.m_21205_().getCount());
        // A second press goes ahead; 26 ticks reach KNEEL, and the stand type becomes
        // GOLD_EXPERIENCE.
        Game.run("use", "tick 26");
        assertEquals(RitualStates.KNEEL, RitualStates.phase(p));
        assertEquals(JStandTypeRegistry.GOLD_EXPERIENCE.get(), JComponentPlatformUtils.getStandComponent(p).getType());
    }

    @Test
    void pressFailsDuringARitualOrOnCooldown() throws Exception {
        ServerPlayer p = Game.start("Busy");
        // The second use lands one tick into PULL; the log line embeds the player's id, and a
        // count of 2 shows neither press took an arrow yet.
        Game.run("give jcraft:stand_arrow 2", "use", "tick 1", "use");
        assertEquals(1, Game.shown("] use of jcraft:stand_arrow in MAIN_HAND by Busy #" + p.m_19879_() + ": FAIL").size());
        assertEquals(2, p.m_21205_().getCount());

        ServerPlayer q = Game.start("Cooling");
        Game.run("give jcraft:stand_arrow");
        // With this set for the arrow item, a press one tick later must start nothing and leave
        // the one arrow.
        q.m_36335_().m_41524_(q.m_21205_().m_41720_(), 20);
        Game.run("use", "tick 1");
        assertFalse(q.m_6117_());
        assertFalse(ArrowRitual.isActive(q));
        assertEquals(1, q.m_21205_().getCount());
    }

    @Test
    void clientFreezesMovementOnlyWhileKneelingOrAwakening() throws Exception {
        ServerPlayer p = Game.start("Frozen");
        LocalPlayer local = MC.f_91074_;
        Game.run("key forward on", "key jump on");
        // Covers every int from PULL to AWAKEN with forward and jump held; both fields of
        // local.f_108618_ must be set only at PULL.
        for (int phase = RitualStates.PULL; phase <= RitualStates.AWAKEN; phase++) {
            SAONetwork.sendTo(p, new RitualPacket(p.m_19879_(), phase));
            Game.run("tick 1");
            assertEquals(phase == RitualStates.PULL, local.f_108618_.f_108567_ > 0, "phase " + phase);
            assertEquals(phase == RitualStates.PULL, local.f_108618_.f_108572_, "phase " + phase);
        }
        Game.run("key forward off", "key jump off");
    }

    @Test
    void standBlocksUnlessItsUserHoldsAnArrow() throws Exception {
        ServerPlayer p = Game.start("Blocker");
        Game.run("stand jcraft:gold_experience", "tick 1");
        StandEntity<?, ?> stand = JUtils.getStand(p);
        assertTrue(stand.blocking);
        Game.run("give jcraft:requiem_arrow 1 offhand", "tick 1");
        assertFalse(stand.blocking);
        // After a stand arrow is given and milk goes to the offhand, blocking stays off.
        Game.run("give jcraft:stand_arrow", "give minecraft:milk_bucket 1 offhand", "tick 1");
        assertFalse(stand.blocking);
        Game.run("select 1", "tick 1");
        assertTrue(stand.blocking);
    }

    /**
     * Reads a field declared on Particle itself, not on a subclass, by reflection; an unknown name
     * throws NoSuchFieldException, and a non-numeric value throws ClassCastException.
     */
    private static float field(Particle particle, String name) throws Exception {
        Field field = Particle.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(particle)).floatValue();
    }
}
