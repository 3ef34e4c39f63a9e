/*
 * Exercises the fever from both the server side and the client side by issuing game commands,
 * advancing ticks and matching text recorded in Main.EVENTS. Server checks read effects, stands
 * and FeverStates.get. Client checks seed or read the FeverStates.CLIENT mirror directly and
 * inspect HUD, particle, pose and input output. The numbers trace one timeline: stages begin at
 * elapsed 4000 and 8000, and the fever ends at 12000. A remaining duration L leaves elapsed at
 * 12001 − L after one tick.
 */
package net.evrarex.sao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.util.JUtils;
import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.fever.FeverStates;
import net.evrarex.sao.registry.SAOEffects;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class FeverTest {
    @Test
    void feverRunsFromInfectionThroughThreeStagesToItsEnd() throws Exception {
        ServerPlayer p = Game.start("Patient");
        int id = p.m_19879_();
        Game.run("stand jcraft:gold_experience");
        Fever.infect(p, false);
        Game.run("tick 4499"); // elapsed 4499: stage 2, no cough yet
        assertEquals(2, FeverStates.CLIENT.get(id).stage());
        assertTrue(Game.shown("fever.cough").isEmpty());
        // The 4500th tick brings the first cough: one sound and one burst of four particles, with
        // none before it.
        Game.run("tick 1");
        assertEquals(1, Game.shown("sound jcraft_sao:fever.cough").size());
        assertEquals(1, Game.shown("particles minecraft:poof x4").size());
        Game.run("tick 4049"); // elapsed 8549: stage 3, the stand still out
        assertEquals(3, FeverStates.CLIENT.get(id).stage());
        assertTrue(p.m_21023_(MobEffects.f_19613_));
        assertNotNull(JUtils.getStand(p));
        // At elapsed 8550 the stand is taken away, and the standless status is set to last 60
        // ticks.
        Game.run("tick 1");
        assertNull(JUtils.getStand(p));
        assertEquals(60, p.m_21124_(JStatusRegistry.STANDLESS.get()).m_19557_());
        Game.run("tick 3449");
        assertNotNull(FeverStates.CLIENT.get(id));
        // Elapsed 12000 ends the fever: the effect is gone and the client mirror entry is removed.
        Game.run("tick 1");
        assertFalse(p.m_21023_(SAOEffects.STAND_FEVER.get()));
        assertNull(FeverStates.CLIENT.get(id));
        // Packets naming this id are counted, then 40 more ticks run, showing that none are sent
        // once the fever has ended.
        int sent = Game.shown("entityId=" + id).size();
        Game.run("tick 40");
        assertEquals(sent, Game.shown("entityId=" + id).size());
        // The last four characters of each heartbeat line, kept distinct in first-seen order, are
        // the only values heard across the three stages.
        assertEquals(List.of("0.65", "0.80", "0.95"),
                Game.shown("heartbeat").stream().map(s -> s.substring(s.length() - 4)).distinct().toList());
    }

    @Test
    void stageAndProgressFollowElapsedTimeAtTheBoundaries() throws Exception {
        ServerPlayer p = Game.start("Staged");
        int[] left = {2, 4001, 4002, 8001, 8002, 20000}; // elapsed 11999, 8000, 7999, 4000, 3999, 0
        for (int i = 0; i < left.length; i++) {
            Game.run("effect jcraft_sao:stand_fever " + left[i], "tick 1");
            // i / 2 maps each pair of cases to one stage. Cases 0–1 give 3, 2–3 give 2 and 4–5
            // give 1, so stage 3 starts at elapsed 8000 and stage 2 at 4000.
            assertEquals(3 - i / 2, FeverStates.get(p).stage(), "left " + left[i]);
            // Progress is the fraction of the 4000-tick stage already gone. Elapsed 11999 in stage
            // 3 is 3999 / 4000 = 0.99975, and a stage's first tick reads 0.
            assertEquals(i % 2 == 0 ? 0.99975F : 0F, FeverStates.get(p).progress(), "left " + left[i]);
        }
    }

    @Test
    void onlyACalmPlayerOnTheGroundFaints() throws Exception {
        List<String> names = List.of("Calm", "Hurt", "Flyer", "Ghost", "Swimmer", "Rider", "Jumper");
        Game.start("Calm");
        for (String name : names.subList(1, 7)) Game.run("join " + name);
        Main.player("Flyer").m_150110_().f_35935_ = true;
        Main.player("Ghost").spectator = true;
        Main.player("Swimmer").inWater = true;
        Main.player("Rider").passenger = true;
        Main.player("Jumper").m_6034_(10, 70, 0);
        // 7000 ticks in stage 3: long enough for each of these players to faint were it not blocked
        for (int i = 0; i < 70; i++) {
            // Every 35 rounds (3500 ticks) each player is reset to 3900 left, which is elapsed
            // 8101. This keeps all seven players in stage 3 for the whole run.
            for (String name : names) if (i % 35 == 0) Game.run("as " + name, "effect jcraft_sao:stand_fever 3900");
            // Hurt takes a zero-damage hit before every 100-tick step.
            Game.run("as Hurt", "hurt 0", "tick 100");
        }
        // A faint shows as slowness x7 for 40 ticks on the named player. The events are read
        // before the others quit.
        List<String> fainted = names.stream().filter(n -> !Game.shown("slowness x7 40t on " + n).isEmpty()).toList();
        for (String name : names.subList(1, 7)) Game.run("as " + name, "quit");
        assertEquals(List.of("Calm"), fainted);
    }

    @Test
    void packetsGoOnAChangeOfStageOrFlagsAndEveryFortyTicks() throws Exception {
        ServerPlayer p = Game.start("Courier");
        long start = Main.server.time;
        Game.run("effect jcraft_sao:requiem_fever 8403", "tick 405"); // blackout at elapsed 3600, stage 2 at 4000
        // Each time is the bracketed server tick at the start of an event, minus the start time.
        // Tick 1 is the first send. Ticks 3 and 23 are the blackout starting at elapsed 3600 and
        // ending 20 ticks later. Tick 403 is stage 2 at elapsed 4000. The rest fall on every
        // multiple of 40, unshifted by the change-driven sends.
        assertEquals(List.of(1L, 3L, 23L, 40L, 80L, 120L, 160L, 200L, 240L, 280L, 320L, 360L, 400L, 403L),
                Game.shown("FeverStatePacket[entityId=" + p.m_19879_() + ",").stream()
                        .map(s -> Long.parseLong(s.substring(1, s.indexOf(']'))) - start).toList());
    }

    @Test
    void sleepingThroughTheNightHalvesWhatIsLeftAndMilkDoesNotCure() throws Exception {
        ServerPlayer p = Game.start("Sleeper");
        // One tick leaves 3000. Milk clears the MobEffects.f_19613_ effect but leaves the fever
        // untouched.
        Game.run("effect jcraft_sao:stand_fever 3001", "tick 1", "milk");
        assertNull(p.m_21124_(MobEffects.f_19613_));
        assertEquals(3000, p.m_21124_(SAOEffects.STAND_FEVER.get()).m_19557_());
        Game.run("sleep", "tick 100");
        // The halving lands after the 100 slept ticks: (3000 − 100) / 2 = 1450.
        assertEquals(1450, p.m_21124_(SAOEffects.STAND_FEVER.get()).m_19557_());
    }

    @Test
    void sprintIsCutOneWindowInFourFromStageTwoAndAFaintFreezesMovement() throws Exception {
        int id = Game.start("Runner").m_19879_();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        Game.run("key forward on", "sprint on");
        // The mirror is seeded directly, so only the client-side sprint rule is under test.
        FeverStates.CLIENT.put(id, new FeverStates.View(1, false, 0, 0F));
        Game.run("tick 1");
        assertTrue(local.m_20142_());
        FeverStates.CLIENT.put(id, new FeverStates.View(2, false, 0, 0F));
        Game.run("tick 1");
        // From stage 2, sprint is dropped on the next tick, returns 98 ticks later, and is dropped
        // again after 300 more.
        assertFalse(local.m_20142_());
        Game.run("tick 98");
        assertTrue(local.m_20142_());
        Game.run("tick 300");
        assertFalse(local.m_20142_());
        FeverStates.CLIENT.put(id, new FeverStates.View(3, false, FeverStates.FAINT, 0F));
        // A faint view draws one full-screen 427x240 fill and zeroes the two input fields checked.
        // They come back once the mirror entry is removed.
        Game.run("tick 2", "frame");
        assertEquals(1, Game.shown("hud fill 427x240 colour #3F000000").size());
        assertEquals(0F, local.f_108618_.f_108567_);
        assertFalse(local.f_108618_.f_108568_);
        FeverStates.CLIENT.remove(id);
        Game.run("tick 1", "key forward off", "sprint off");
        assertEquals(1F, local.f_108618_.f_108567_);
    }

    @Test
    void poseVineAndVignetteShowByStageProgressAndKind() throws Exception {
        int id = Game.start("Poser").m_19879_();
        float[] progress = {0F, 0.9F, 0.24F, 0.25F, 0.75F};
        String[] parts = {"", "", "stem", "stem left right", "stem left right left right neck"};
        float last = 0F;
        for (int i = 0; i < parts.length; i++) {
            // The stage is min(i + 1, 3), so the last three frames are stage 3, and only the last
            // is requiem.
            FeverStates.CLIENT.put(id, new FeverStates.View(Math.min(i + 1, 3), i == 4, 0, progress[i]));
            Main.EVENTS.clear();
            Game.run("frame");
            // The vine grows with stage-3 progress: only the stem below 0.25, the arms from 0.25,
            // and a second pair plus the neck by 0.75. Stages 1 and 2 draw none.
            assertEquals(parts[i], String.join(" ", Game.shown("part ").stream().map(s -> s.split(" ")[2]).toList()));
            assertEquals(i > 0, !Game.shown(
                    "head(0.35, 0.00, 0.00) body(0.15, 0.00, 0.00) right_arm(-0.95, -0.55, 0.10)").isEmpty());
            String blit = Game.shown("vignette.png 427x240 colour").get(0);
            assertTrue(blit.contains(i == 4 ? "(0.48, 0.29, 0.77" : "(1.00, 0.47, 0.12"), blit);
            float alpha = Float.parseFloat(blit.substring(blit.lastIndexOf(' ') + 1, blit.length() - 1));
            // Alpha must rise through the first three frames as the stage climbs; the later frames
            // are not compared.
            assertTrue(alpha > last || i > 2, blit);
            last = alpha;
        }
        FeverStates.CLIENT.put(id, new FeverStates.View(2, false, FeverStates.BLACKOUT, 0F));
        Main.EVENTS.clear();
        Game.run("frame");
        // A blackout suppresses the pose even in stage 2.
        assertTrue(Game.shown("body(0.15").isEmpty());
    }

    @Test
    void particlesRiseAboutEachVisibleFeveredPlayerFromStageTwo() throws Exception {
        Game.start("Seer");
        List<String> others = List.of("Other", "Shade", "Mild");
        for (String name : others) Game.run("join " + name);
        Main.player("Shade").invisible = true;
        for (ServerPlayer p : Main.server.players) {
            // Mild is in stage 1 and Shade is invisible, so neither should give particles.
            FeverStates.CLIENT.put(p.m_19879_(), new FeverStates.View(p == Main.player("Mild") ? 1 : 2, false, 0, 0F));
        }
        Game.run("tick 5");
        int firstPerson = Game.shown("client particle").size();
        Minecraft.m_91087_().f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        Game.run("tick 5");
        Minecraft.m_91087_().f_91066_.cameraType = CameraType.FIRST_PERSON;
        for (String name : others) Game.run("as " + name, "quit");
        // In first person only Other's particle counts, one over 5 ticks. In third person the
        // local player adds its own, making three in all.
        assertEquals(1, firstPerson);
        assertEquals(3, Game.shown("client particle").size());
    }

    @Test
    void theMirrorDropsAnOldIdOnRespawnAndClearsOnQuitting() throws Exception {
        int id = Game.start("Mortal").m_19879_();
        FeverStates.View view = new FeverStates.View(2, false, 0, 0F);
        FeverStates.CLIENT.put(id, view);
        FeverStates.CLIENT.put(-1, view);
        // Death and respawn drop the local player's old id but leave the unrelated -1 entry.
        // Quitting then empties the whole mirror.
        Game.run("kill", "tick 1");
        assertEquals(Set.of(-1), FeverStates.CLIENT.keySet());
        Game.run("quit");
        assertTrue(FeverStates.CLIENT.isEmpty());
    }
}
