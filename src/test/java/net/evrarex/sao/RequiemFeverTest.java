/*
 * Covers requiem fever: how it is gained, the rampage in which the stand goes free to strike the
 * nearest living target, and the blackout windows. With 11401 left, RAMPAGE puts elapsed at 600
 * after one tick, which is when these cases see the stand go free. clearWorld removes every
 * non-player entity after each case, so spawned targets never carry over into the next one.
 */
package net.evrarex.sao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.fever.FeverStates;
import net.evrarex.sao.registry.SAOEffects;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RequiemFeverTest {
    private static final String RAMPAGE = "effect jcraft_sao:requiem_fever 11401";

    private static LivingEntity spawned() {
        List<Entity> all = Main.server.entities();
        // Takes the newest entity, the last in the server's list; the cast fails if it is not
        // living.
        return (LivingEntity) all.get(all.size() - 1);
    }

    private static boolean blackout(ServerPlayer p) {
        // FeverStates.get can return null, as the fever tests assert, so this is called only while
        // a fever is active.
        return FeverStates.get(p).has(FeverStates.BLACKOUT);
    }

    @AfterEach
    void clearWorld() {
        Main.server.entities().forEach(e -> {
            if (!(e instanceof Player)) e.m_146870_();
        });
    }

    @Test
    void requiemArrowOnSilverChariotBringsFeverWhoseRampageHitsTheTarget() throws Exception {
        ServerPlayer p = Game.start("Polnareff");
        // Silver Chariot plus a requiem arrow brings requiem fever. An armor stand is spawned as
        // the only target.
        Game.run("stand jcraft:silver_chariot", "tick 1", "give jcraft:requiem_arrow", "use", "spawn armor_stand");
        LivingEntity target = spawned();
        Game.run("tick 605");
        assertTrue(p.m_21023_(SAOEffects.REQUIEM_FEVER.get()));
        assertEquals(1, Game.shown("stand move LIGHT").size());
        assertTrue(Game.shown("hurt").isEmpty());
        StandEntity<?, ?> stand = JUtils.getStand(p);
        assertTrue(stand.free);
        assertEquals(1F, stand.alphaOverride);
        double dx = target.m_20185_() - stand.m_20185_(), dz = target.m_20189_() - stand.m_20189_();
        assertEquals(1.19, Math.hypot(dx, dz), 0.05);
        // After 605 ticks the stand has made one light move without hitting. It stands free at
        // full alpha, about 1.19 from the target, facing it at yaw atan2(−dx, dz) in degrees.
        assertEquals(Math.toDegrees(Math.atan2(-dx, dz)), stand.m_146908_(), 0.5);
        Game.run("tick 10");
        List<String> hits = Game.shown("hurt");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).contains("armor_stand #" + target.m_19879_()) && hits.get(0).contains("by jcraft:stand of stand"), hits.get(0));
        // The single hit by the stand takes the target from 20 to 18.
        assertEquals(18F, target.m_21223_());
    }

    @Test
    void onlyTheTurnFromSilverChariotToItsRequiemGivesRequiemFeverOnceOverPlainFever() throws Exception {
        ServerPlayer p = Game.start("Turner");
        Game.run("stand jcraft:gold_experience", "tick 1", "stand jcraft_scr:silver_chariot_requiem", "tick 1",
                "stand jcraft:silver_chariot", "tick 1", "stand jcraft:gold_experience", "tick 1");
        // Turning among these stands without any fever leaves no fever state.
        assertNull(FeverStates.get(p));
        Fever.infect(p, false);
        Game.run("stand jcraft:silver_chariot", "tick 1", "stand jcraft_scr:silver_chariot_requiem", "tick 30");
        assertTrue(p.m_21023_(SAOEffects.REQUIEM_FEVER.get()));
        assertFalse(p.m_21023_(SAOEffects.STAND_FEVER.get()));
        assertEquals(1, Game.shown("effect added jcraft_sao:requiem_fever").size());
        Fever.infect(p, false);
        // With plain fever, turning to Silver Chariot Requiem swaps it for requiem fever, added
        // only once. A later infect does not bring plain fever back.
        assertFalse(p.m_21023_(SAOEffects.STAND_FEVER.get()));
    }

    @Test
    void rampageStrikesTheNearestLivingTargetNotJustHurtAndCallsTheStandHomeWithoutOne() throws Exception {
        ServerPlayer p = Game.start("Picker");
        Game.run("stand jcraft:silver_chariot", "spawn armor_stand marker");
        LivingEntity marker = spawned();
        Game.run("join Ghost", "as Ghost", "spawn armor_stand");
        LivingEntity target = spawned();
        ServerPlayer ghost = Main.player("Ghost");
        // The marker and the spectator Ghost must be skipped; Ghost's own armor stand is the real
        // target.
        ghost.spectator = true;
        Game.run(RAMPAGE, "tick 1");
        StandEntity<?, ?> stand = JUtils.getStand(p);
        assertTrue(stand.free);
        target.m_6469_(p.m_269291_().generic(), 1F);
        Game.run("tick 9");
        // After a hit from a generic source, the stand still lands nothing over the next 9 ticks.
        assertTrue(Game.shown("by jcraft:stand").isEmpty());
        Game.run("tick 15");
        // 20 − 1 − 2 = 17: the earlier hit plus the stand's strike, while the marker and Ghost
        // stay at 20.
        assertEquals(17F, target.m_21223_());
        assertEquals(20F, marker.m_21223_());
        assertEquals(20F, ghost.m_21223_());
        target.m_146870_();
        Game.run("tick 1", "as Ghost", "quit");
        assertFalse(stand.free);
        // With the target gone, the stand is called home: it is no longer free and its alpha
        // override is cleared.
        assertNull(stand.alphaOverride);
    }

    @Test
    void rampageSummonsTheStandOnlyWhenNoneIsOutAndIsSkippedWhenStandless() throws Exception {
        ServerPlayer p = Game.start("Summoner");
        Game.run("stand jcraft:silver_chariot", "spawn armor_stand");
        JUtils.getStand(p).desummon();
        Game.run(RAMPAGE, "tick 1");
        // With no stand out, the rampage summons one, which is the second stand spawn. It is
        // dismissed after 60 ticks, by which time four light moves have been made.
        assertEquals(2, Game.shown("spawned stand").size());
        Game.run("tick 59");
        assertNotNull(JUtils.getStand(p));
        Game.run("tick 1");
        assertNull(JUtils.getStand(p));
        assertEquals(4, Game.shown("stand move LIGHT").size());

        p = Game.start("Keeper");
        Game.run("stand jcraft:silver_chariot", "spawn armor_stand", RAMPAGE, "tick 61");
        // A stand that was out beforehand stays, and ends not free.
        assertFalse(JUtils.getStand(p).free);

        Game.start("Bare");
        Game.run("spawn armor_stand", RAMPAGE, "tick 60");
        // Without a stand, the player strikes four times in 60 ticks.
        assertEquals(4, Game.shown("by player of Bare").size());

        Game.start("Locked");
        Game.run("stand jcraft:silver_chariot", "spawn armor_stand", "effect jcraft:standless 100", RAMPAGE, "tick 20");
        assertTrue(Game.shown("hurt").isEmpty());
        p = Game.start("Watcher");
        p.spectator = true;
        Game.run("stand jcraft:silver_chariot", "spawn armor_stand", RAMPAGE, "tick 20");
        // No hits land while the player is standless or a spectator.
        assertTrue(Game.shown("hurt").isEmpty());
    }

    @Test
    void blackoutLastsTwentyTicksFromEachRequiemCycleBoundaryAndTheClientFadesToBlack() throws Exception {
        ServerPlayer p = Game.start("Plain");
        Game.run("effect jcraft_sao:stand_fever 10801", "tick 1");
        // Plain fever at the same point has no blackout.
        assertFalse(blackout(p));

        p = Game.start("Dimmed");
        Game.run("effect jcraft_sao:requiem_fever 10802", "tick 1");
        assertFalse(blackout(p));
        Game.run("tick 1");
        // 10802 left gives elapsed 1199 after one tick, so the blackout begins at 1200. It holds
        // through 1219 and is off at 1220: twenty ticks.
        assertTrue(blackout(p));
        Game.run("tick 4", "frame");
        // The client fill has a black colour at any alpha, and the requiem vignette tint shows
        // once.
        assertTrue(Game.shown("hud fill").stream().anyMatch(s -> s.matches(".*#..000000")));
        assertEquals(1, Game.shown("colour (0.48, 0.29, 0.77").size());
        Game.run("tick 15");
        assertTrue(blackout(p));
        Game.run("tick 1");
        assertFalse(blackout(p));
    }
}
