/*
 * Drives the Gold Experience Requiem awakening end to end. A requiem arrow used on Gold Experience
 * starts a timed sequence that spawns a stand shell, drops the arrow, cracks the shell and turns
 * the stand into its requiem. Helpers reset shells and stand components for each case, and pin
 * expected events to tick offsets from t0. Further cases cover refused uses, aborts that give the
 * arrow back, damage shielding, the shell's own hits and lifetime, its texture swap while drawing,
 * and the generated crack textures.
 */
package net.evrarex.sao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer.TypeSkin;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.client.ShellTextures;
import net.evrarex.sao.ger.GerAwakening;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.mixin.client.StandEntityRendererAccessor;
import net.evrarex.sao.registry.SAOEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class GerAwakeningTest {
    static final StandType GE = JStandTypeRegistry.GOLD_EXPERIENCE.get(), GER = JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get();
    /**
     * The server time right after start's settling tick; at() measures every expected event from
     * it.
     */
    static long t0;

    /** A new player, no earlier shell about, no stand held by anyone. */
    static ServerPlayer start(String name, String... commands) throws Exception {
        Game.start(name);
        // Leftover shells and stand components are cleared so an earlier case's shell or stand
        // cannot leak into this one. The tick runs before t0 is read, so the commands begin at
        // offset 0.
        Main.server.entities().forEach(e -> { if (e instanceof StandShellEntity) e.m_146870_(); });
        JComponentPlatformUtils.COMPONENTS.clear();
        Game.run("tick 1");
        t0 = Main.server.time;
        Game.run(commands);
        return Main.player(name);
    }

    static void at(int t, String... texts) {
        // Events carry their server tick in brackets, so each text must appear exactly once at
        // tick t0 + t. On failure the message shows the offset and the text.
        for (String text : texts) assertEquals(1, Game.shown(text).stream().filter(e -> e.startsWith("[" + (t0 + t) + "] ")).count(), t + text);
    }

    static StandType type(ServerPlayer p) {
        return JComponentPlatformUtils.getStandComponent(p).getType();
    }

    static <T> T last(Class<T> type) {
        // Returns the last listed entity of that type, and fails if there is none.
        return Main.server.entities().stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> b).orElseThrow();
    }

    static int arrows(ServerPlayer p) {
        // Counts requiem arrows across all inventory stacks by each stack's text form.
        return Arrays.stream(p.m_150109_().items).filter(s -> s.toString().endsWith("requiem_arrow")).mapToInt(ItemStack::getCount).sum();
    }

    /**
     * Spawns a shell directly at (x, 64, 40), outside any awakening sequence.
     */
    static StandShellEntity shell(double x) {
        StandShellEntity shell = SAOEntities.STAND_SHELL.get().m_20615_(Main.server);
        shell.m_6034_(x, 64, 40);
        Main.server.m_7967_(shell);
        return shell;
    }

    @Test
    void requiemArrowAwakensRequiemThroughTheShell() throws Exception {
        var p = start("Awakened", "stand jcraft:gold_experience 2", "give jcraft:requiem_arrow 2", "use", "tick 25");
        // One of the two arrows has left the inventory as a dropped item that cannot be picked up
        // straight away.
        assertEquals(1, arrows(p));
        assertTrue(last(ItemEntity.class).pickupDelay > 0);
        Game.run("tick 25", "frame", "tick 20", "frame", "tick 10");
        // Offset 0: the stand is removed and effects applied. 15: the shell appears. 20: the stab
        // lands. 25: the arrow drops and sounds stop. 40, 50 and 60: the shell cracks. 46: the
        // dropped item goes. 70: the stand becomes requiem, keeping skin 2.
        at(0, "interrupted", "removed stand", "standless x1 70t", "slowness x11 85t",
                "animation=ger_raise", "arrow.hum");
        at(15, "spawned jcraft_sao:stand_shell", "animation=ger_stab");
        at(20, "end_rod x12", "arrow.stab");
        at(25, "spawned item 1", "animation=ger_lower", "sounds all stopped");
        at(40, "ger.crack");
        at(46, "removed item");
        at(50, "ger.crack", "#396E6A66");
        at(60, "ger.crack", "arrow.hum");
        at(70, "now jcraft:gold_experience_requiem skin 2", "stat awarded jcraft:stand_evolved", "spawned stand jcraft:gold_experience_requiem",
                "dust(1.0, 0.82, 0.25", "gold_block", "ger.burst", "Awakened: none", "#C3FFF6D8");
        var shell = last(StandShellEntity.class);
        assertEquals(StandShellEntity.HOLLOW, shell.getStage());
        assertEquals(2, shell.getSkin());
        // The shell stands 3 along z and 0.15 up from the player, with yaw + 180 so it faces back
        // toward them.
        assertEquals(p.m_20182_().m_82520_(0, 0.15, 3).toString(), shell.m_20182_().toString());
        assertEquals(p.m_146908_() + 180, shell.m_146908_());
        assertFalse(GerAwakening.isActive(p));
    }

    @Test
    void refusedUsesGoOnToJCraftsHandler() throws Exception {
        // Slot 0 holds the stand arrow and slot 1 the requiem arrows. None of these uses starts
        // the sequence, since no standless effect ever appears.
        var p = start("Refused", "stand jcraft:gold_experience", "give jcraft:stand_arrow", "give jcraft:requiem_arrow 3",
                "use", "use", "tick 1", "select 1", "use", "release", "tick 1");
        assertSame(GER, type(p));
        Game.run("stand jcraft:silver_chariot", "use", "select 0", "stand jcraft:gold_experience", "use",
                "join Holder", "as Holder", "stand jcraft:gold_experience_requiem", "select 1", "use", "as Holder", "quit");
        assertSame(GER, type(p));
        assertTrue(Game.shown("standless x1 70t").isEmpty());

        // A second use during a running sequence is ignored. Both arrows remain at tick 5, only
        // one shell spawns, and the awakening still lands at 70.
        p = start("Twice", "stand jcraft:gold_experience", "give jcraft:requiem_arrow 2", "use", "tick 5", "use");
        assertEquals(2, arrows(p));
        Game.run("tick 75");
        assertEquals(1, Game.shown("spawned jcraft_sao:stand_shell").size());
        at(70, "Twice is now jcraft:gold_experience_requiem");
    }

    @Test
    void abortsGiveTheArrowBackAndLiftTheSequence() throws Exception {
        // Each abort runs at offset 24, after the shell spawns but before the arrow drops. The
        // aborts are: quitting, changing dimension in creative, dying, switching slot, and another
        // player holding the requiem when the awakening would land at 70.
        String[][] aborts = {{"tick 6", "quit"}, {"creative on", "tick 6", "dimension"}, {"tick 6", "kill", "tick 1"}, {"select 1", "tick 1"},
                {"join Holder", "as Holder", "stand jcraft:gold_experience_requiem", "tick 46", "as Holder", "quit"}};
        for (int i = 0; i < aborts.length; i++) {
            var p = start("Abort" + i, "stand jcraft:gold_experience", "give jcraft:requiem_arrow 2", "use", "tick 24");
            var shell = last(StandShellEntity.class);
            Game.run(aborts[i]);
            // Every abort returns the arrow, removes the shell, lifts all three effects, sends one
            // cleared animation and leaves plain Gold Experience.
            assertEquals(2, arrows(p));
            assertTrue(shell.m_213877_());
            assertFalse(GerAwakening.isActive(p) || p.m_21023_(JStatusRegistry.STANDLESS.get()) || p.m_21023_(MobEffects.f_19597_));
            assertEquals(1, Game.shown("animation=]").size());
            assertTrue(Main.server.entities().stream().noneMatch(e -> e instanceof ItemEntity && !e.m_213877_()));
            assertSame(GE, type(p));
        }
        // Aborting at 25 with a full inventory drops the returned arrow as an item. Together with
        // the one the sequence dropped, that makes two such spawns.
        var p = start("Full", "stand jcraft:gold_experience", "give jcraft:requiem_arrow", "use", "tick 25");
        Arrays.fill(p.m_150109_().items, new ItemStack(Registries.ITEM.get(new ResourceLocation("jcraft", "stand_arrow"))));
        Game.run("dimension");
        assertEquals(2, Game.shown("spawned item 1 jcraft:requiem_arrow").size());
    }

    @Test
    void thePlayerIsShieldedFromTick15ToTick80() throws Exception {
        var p = start("Shielded", "stand jcraft:gold_experience", "give jcraft:requiem_arrow", "use",
                "tick 14", "hurt 1", "tick 1", "hurt 1", "tick 64", "hurt 1", "tick 1", "hurt 1");
        // Hits land at offsets 14, 15, 79 and 80. Only 15 and 79 are cancelled, so two points are
        // lost and health is 18.
        assertEquals(18.0F, p.m_21223_());
        at(15, "crit x6 at (0.00, 65.29, 3.00)", "hurt cancelled");
        at(79, "crit x6 at (0.00, 65.29, 3.00)", "hurt cancelled");
    }

    @Test
    void theShellTakesNoHarmAndItsHollowHuskCrumbles() throws Exception {
        var p = start("Hitter");
        StandShellEntity hit = shell(5), aged = shell(6), lost = shell(7);
        Game.run("tick 1");
        for (int i = 0; i < 5; i++) {
            if (i == 2) {
                // The shell refuses added effects.
                assertFalse(hit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100)));
                hit.setStage(StandShellEntity.HOLLOW);
                aged.setStage(StandShellEntity.HOLLOW);
            }
            assertFalse(hit.m_213877_());
            hit.m_6469_(p.m_269291_().m_269075_(p), 5);
            // Damage never lowers the shell's 100 health. Once it is hollow, the third hit (i = 4)
            // crumbles it.
            assertEquals(100.0F, hit.m_21223_());
        }
        assertTrue(hit.m_213877_());
        // Each of the five hits shows one crit burst.
        assertEquals(5, Game.shown("crit x8").size());
        Game.run("tick 99");
        assertFalse(aged.m_213877_());
        Game.run("tick 1");
        // A hollow husk lasts 100 ticks from being hollowed, and a whole shell lasts 400 from the
        // same point. The two crumble sounds come from hit and aged.
        assertTrue(aged.m_213877_());
        assertEquals(2, Game.shown("ger.crumble").size());
        Game.run("tick 299");
        assertFalse(lost.m_213877_());
        Game.run("tick 1");
        assertTrue(lost.m_213877_());
    }

    @Test
    void shellDrawSwapsInItsStageTextureAndRestoresTheMap() throws Exception {
        start("Viewer");
        // Exposes the stand renderer's texture map, which each shell draw must leave as it found
        // it.
        var map = StandEntityRendererAccessor.sao$textureMap();
        var key = new TypeSkin(GE, 0);
        var base = map.get(key);
        var shell = shell(40);
        for (int stage = 0; stage < 5; stage++) {
            shell.setStage(stage);
            Main.EVENTS.clear();
            Game.run("frame");
            // Stage 0 draws with the base skin texture, and stages 1–4 swap in that skin's
            // generated crack texture. Lightning appears only in stages 1–3, with 72 × stage
            // vertices: at 12 per ray, that is six rays per stage.
            assertEquals(1, Game.shown("at (40.00, 64.00, 40.00) skin 0 texture "
                    + (stage == 0 ? base : "jcraft_sao:dynamic/gold_experience_shell_0_" + stage)).size());
            // lightning draws quads: each of a ray's three triangles takes a whole quad
            assertEquals(stage > 0 && stage < 4 ? 1 : 0, Game.shown("lightning: " + 72 * stage + " vertices").size());
            // This is checked after every frame, so the swap must be undone each time.
            assertEquals(base, map.get(key));
        }
        shell.setSkin(1);
        Game.run("frame");
        // Drawing skin 1 adds no map entry for it.
        assertFalse(map.containsKey(new TypeSkin(GE, 1)));
        shell.setStage(2);
        JClientUtils.renderStands = false;
        Main.EVENTS.clear();
        Game.run("frame");
        // The flag is restored before asserting, so it is back on even if the check fails.
        JClientUtils.renderStands = true;
        assertTrue(Game.shown("40.00)").isEmpty() && Game.shown("lightning").isEmpty());
        shell.m_146870_();
    }

    @Test
    void aTickTurnsEachRayOnlyByItsOwnSlowSpin() throws Exception {
        start("Watcher");
        var shell = shell(40);
        shell.setStage(3);
        List<List<Vector3f>> frames = new ArrayList<>();
        // partial takes 0 and then 1, sampling the rays one tick apart.
        for (float partial = 0; partial <= 1; partial++) {
            List<Vector3f> points = new ArrayList<>();
            frames.add(points);
            MultiBufferSource buffers = type -> new VertexConsumer() {
                @Override public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
                    // Only lightning vertices are kept. They are transformed by their matrix and
                    // shifted down 1.25, so angles are measured about that height.
                    if (type.equals(RenderType.m_110502_())) points.add(m.transformPosition(x, y, z, new Vector3f()).sub(0, 1.25F, 0));
                    return this;
                }

                @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

                @Override public void m_5752_() { }
            };
            Minecraft.m_91087_().m_91290_().m_114382_(shell).m_7392_(shell, 0, partial, new PoseStack(), buffers, 0);
        }
        // a tick is 90 / 40 degrees of the one spin about the ray's own axis
        for (int i = 0; i < frames.get(0).size(); i++) {
            Vector3f a = frames.get(0).get(i), b = frames.get(1).get(i);
            // 90 / 40 = 2.25 degrees per tick. A vertex at the centre has no direction, so it is
            // exempt.
            assertTrue(a.length() < 1e-4 || a.angle(b) <= Math.toRadians(2.25) + 1e-4, "vertex " + i);
        }
        shell.m_146870_();
    }

    @Test
    void cracksGrowByStageAndTheHuskIsGreyWithDarkVeinsAndHoles() throws Exception {
        start("Painter");
        Set<Integer> lower = Set.of();
        for (int stage = 1; stage < 5; stage++) {
            var textures = Minecraft.m_91087_().m_91097_();
            var id = ShellTextures.texture(0, stage);
            var texture = (DynamicTexture) textures.m_118506_(id);
            ShellTextures.texture(0, stage);
            // Asking twice for the same skin and stage returns the same registered texture, so
            // each one is built only once.
            assertSame(texture, textures.m_118506_(id));
            NativeImage img = texture.m_117991_();
            Set<Integer> light = new HashSet<>();
            int veins = 0, holes = 0;
            for (int i = 0; i < 64 * 64; i++) {
                int c = img.m_84985_(i % 64, i / 64);
                // Pixels of the 64 × 64 image fall into two light crack colours, one vein colour
                // or zero holes. In stage 4, every other pixel must differ from 0xFF808080, with
                // its bit-16 byte 12 above its low byte.
                if (c == 0xFFFFF2A8 || c == 0xFFFFD75A) light.add(i);
                else if (c == 0xFF221E1A) veins++;
                else if (c == 0) holes++;
                else if (stage == 4) assertTrue(c != 0xFF808080 && (c >> 16 & 255) - (c & 255) == 12);
            }
            // Stages 1–3 keep every earlier light pixel, add more, and have no veins or holes.
            // Stage 4 has no light pixels left but does have veins and holes.
            assertTrue(stage == 4 ? light.isEmpty() && veins > 0 && holes > 0 : light.containsAll(lower) && light.size() > lower.size() && veins + holes == 0);
            lower = light;
        }
        // Skin 4 gets no generated texture; JCraft's own skin4 image is returned instead.
        assertEquals(new ResourceLocation("jcraft", "textures/entity/stands/gold_experience/skin4.png"), ShellTextures.texture(4, 1));
    }
}
