/*
 * Client-side view of the arrow ritual. onPhase receives phase changes for any entity id and
 * records each as a RitualStates entry holding the phase and the value of the local ticks clock
 * when it began. since turns that into elapsed time, and kneel, lookDown, applyCamera,
 * cameraOffset and renderOverlay derive the local player's camera and overlays from it. onPhase
 * also drives PlayerAnimator keyframe animations on any visible player through one lazily created
 * layer per player. A kneel by the local player also starts short flash and shake countdowns.
 */
package net.evrarex.sao.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.particle.ParticleProviderRegistry;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.common.item.StandArrowItem;
import net.evrarex.sao.SAO;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Presentación de cliente del ritual de la flecha: animaciones del jugador, rodillas y bajada de
 * cámara, viñetas, temblor y destello al arrodillarse.
 */
public final class ClientRitual {

    private static final ResourceLocation VIGNETTE = SAO.id("textures/misc/fever_vignette.png");
    /** Grados que baja la mirada. */
    private static final float LOOK_DOWN = 35.0F;
    /**
     * Degrees of roll at full kneel, scaled by the kneel level in applyCamera.
     */
    private static final float KNEEL_ROLL = 9.0F;
    /**
     * Blocks the viewpoint drops at full kneel.
     */
    private static final double KNEEL_DROP = 0.55;
    private static final int FLASH_TICKS = 6;
    private static final int SHAKE_TICKS = 4;

    // ===== animación del jugador (PlayerAnimator) =====
    // una capa por jugador visto
    private static final Map<AbstractClientPlayer, ModifierLayer<IAnimation>> LAYERS =
            new WeakHashMap<>();
    /**
     * Priority passed to addAnimLayer when a player's layer is first created.
     */
    private static final int LAYER_PRIORITY = 1500;
    private static final FirstPersonConfiguration FIRST_PERSON = new FirstPersonConfiguration(true, false, true, false);

    /**
     * Local unpaused tick clock; entries store its value, so elapsed times are measured against it
     * and pausing does not advance a phase.
     */
    private static int ticks;
    private static int flash;
    private static int shake;

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(mc -> {
            if (mc.m_91104_()) {
                return;
            }
            ticks++;
            flash = Math.max(0, flash - 1);
            shake = Math.max(0, shake - 1);
        });
        ClientGuiEvent.RENDER_HUD.register(ClientRitual::renderOverlay);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> RitualStates.CLIENT.clear());
        ClientPlayerEvent.CLIENT_PLAYER_RESPAWN.register((oldPlayer, newPlayer) ->
                RitualStates.CLIENT.remove(oldPlayer.m_19879_()));
        // partícula menacing
        ParticleProviderRegistry.register(SAOParticles.MENACING, MenacingParticle.Provider::new);
    }

    /**
     * Every phase change is stored, even when the entity is not loaded, so the camera helpers
     * still see the timing.
     */
    public static void onPhase(int entityId, int phase) {
        Minecraft mc = Minecraft.m_91087_();
        // The previous entry is read before being replaced, because the default branch needs to
        // know whether the phase left PULL.
        RitualStates.Entry old = RitualStates.CLIENT.get(entityId);
        if (phase == RitualStates.NONE) {
            RitualStates.CLIENT.remove(entityId);
        } else {
            // The start tick is taken from the local clock, so a repeated phase restarts its
            // timers.
            RitualStates.CLIENT.put(entityId, new RitualStates.Entry(phase, ticks));
        }
        // anima a cualquier jugador visible, no solo al local
        Entity entity = mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(entityId);
        if (!(entity instanceof AbstractClientPlayer player)) {
            return;
        }
        switch (phase) {
            case RitualStates.PULL -> playAnimation(player, "arrow_pull");
            case RitualStates.KNEEL -> playAnimation(player, "arrow_kneel");
            case RitualStates.AWAKEN -> playAnimation(player, "arrow_rise");
            // al salir directamente del tensado se quita la animación
            default -> {
                if (old != null && old.phase() == RitualStates.PULL) {
                    playAnimation(player, null);
                }
            }
        }
        // Flash, shake and releasing the use input apply only to the local player and only when
        // the phase is KNEEL.
        if (player == mc.f_91074_ && phase == RitualStates.KNEEL) {
            flash = FLASH_TICKS;
            shake = SHAKE_TICKS;
            RitualStates.CLIENT_WARNED.remove(player);
            // suelta el objeto en uso y la tecla de uso
            player.m_5810_();
            mc.f_91066_.f_92095_.m_7249_(false);
            while (mc.f_91066_.f_92095_.m_90859_()) {
                // descarta las pulsaciones pendientes
            }
        }
    }

    /**
     * Reproduce una animación en el jugador con ese id; un nombre vacío la quita.
     */
    public static void playAnimation(int entityId, String name) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null
                || !(mc.f_91073_.m_6815_(entityId) instanceof AbstractClientPlayer player)) {
            return;
        }
        // An empty name becomes null, which the private overload treats as "clear".
        playAnimation(player, name.isEmpty() ? null : name);
    }

    private static void playAnimation(AbstractClientPlayer player, String name) {
        // The first call for a player creates and attaches the layer; later calls reuse it and
        // only swap the animation.
        ModifierLayer<IAnimation> layer = LAYERS.computeIfAbsent(player, p -> {
            ModifierLayer<IAnimation> created = new ModifierLayer<>();
            // Registers the layer only once per player, at LAYER_PRIORITY.
            PlayerAnimationAccess.getPlayerAnimLayer(p).addAnimLayer(LAYER_PRIORITY, created);
            return created;
        });
        if (name == null) {
            layer.setAnimation(null);
            return;
        }
        KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(SAO.id(name));
        // An unknown name logs and returns without touching the layer, so whatever was playing
        // continues.
        if (animation == null) {
            SAO.LOGGER.error("No se encontro la animacion {}", name);
            return;
        }
        // The new player replaces any running animation on the layer.
        layer.setAnimation(new KeyframeAnimationPlayer(animation)
                .setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL)
                .setFirstPersonConfiguration(FIRST_PERSON));
    }

    /**
     * Suave en la entrada y en la salida.
     */
    private static float ease(float x) {
        x = Mth.m_14036_(x, 0.0F, 1.0F);
        // Smoothstep 3x² - 2x³ on the clamped input: 0 maps to 0, 1 to 1, 0.5 to 0.5 and 0.25 to
        // about 0.156, with zero slope at both ends.
        return x * x * (3.0F - 2.0F * x);
    }

    /**
     * Returns elapsed ticks in the given phase, or -1 if the player has none or a different phase:
     * an entry started at 100, with ticks at 103 and partialTick 0.5, gives 3.5. Callers test for
     * >= 0 to pick a branch.
     */
    private static float since(LocalPlayer player, int phase, float partialTick) {
        RitualStates.Entry entry = RitualStates.CLIENT.get(player.m_19879_());
        return entry == null || entry.phase() != phase
                ? -1.0F : (ticks - entry.since()) + partialTick;
    }

    /**
     * Progreso de tensado 0..1 (25 ticks) mientras se usa una flecha de stand.
     */
    private static float pull(LocalPlayer player, float partialTick) {
        if (player.m_6117_() && player.m_21211_().m_41720_() instanceof StandArrowItem) {
            // Use time plus partialTick over PULL_TICKS, clamped; if PULL_TICKS is 25, 12 ticks of
            // use with partialTick 0.5 gives 0.5. Any other item, or no use, gives 0.
            return Mth.m_14036_((player.m_21252_() + partialTick) / RitualStates.PULL_TICKS, 0.0F, 1.0F);
        }
        return 0.0F;
    }

    /**
     * Rodillas del jugador: bajan en seis ticks al arrodillarse y suben en quince al levantarse.
     */
    private static float kneel(LocalPlayer player, float partialTick) {
        // KNEEL takes precedence. At 3 ticks in, ease(0.5) gives 0.5, and from 6 ticks on the
        // level holds at 1.
        float k = since(player, RitualStates.KNEEL, partialTick);
        if (k >= 0.0F) {
            return ease(k / 6.0F);
        }
        float a = since(player, RitualStates.AWAKEN, partialTick);
        // After AWAKEN the level falls back: 7.5 ticks in gives 1 - ease(0.5), or 0.5. In any
        // other phase it is 0.
        return a >= 0.0F ? 1.0F - ease(a / 15.0F) : 0.0F;
    }

    /**
     * Grados que baja la mirada: durante el tensado, arrodillado y al levantarse.
     */
    public static float lookDown(float partialTick) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return 0.0F;
        }
        float down;
        if (since(player, RitualStates.KNEEL, partialTick) >= 0.0F) {
            // arrodillado: del todo abajo
            down = 1.0F;
        } else {
            float a = since(player, RitualStates.AWAKEN, partialTick);
            if (a >= 0.0F) {
                // vuelve al mismo ritmo que las rodillas
                down = 1.0F - ease(a / 15.0F);
            } else {
                // durante el tensado, entre los ticks 10 y 25
                down = ease((pull(player, partialTick) * RitualStates.PULL_TICKS - 10.0F) / 15.0F);
            }
        }
        return LOOK_DOWN * down;
    }

    /**
     * Temblor al arrodillarse e inclinación lateral mientras dura.
     */
    public static void applyCamera(PoseStack poseStack, float partialTick) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        float kneel = kneel(player, partialTick);
        if (shake > 0) {
            // The random roll is drawn from the player's random source each frame and scaled by
            // the remaining shake, reaching at most ±4 when s is 1 and shrinking linearly to 0.
            float s = (shake - partialTick) / SHAKE_TICKS;
            poseStack.m_252781_(Axis.f_252403_.m_252977_((player.m_217043_().m_188501_() - 0.5F) * 8.0F * s));
        }
        if (kneel > 0.0F) {
            // The kneel roll is applied after the shake, so both stack: at full kneel it is 9.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(KNEEL_ROLL * kneel));
        }
    }

    /**
     * Baja el punto de vista al arrodillarse.
     */
    public static Vec3 cameraOffset(float partialTick) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return Vec3.f_82478_;
        }
        float kneel = kneel(player, partialTick);
        // At full kneel the offset is (0, -0.55, 0); otherwise the zero vector is returned.
        return kneel > 0.0F ? new Vec3(0.0, -KNEEL_DROP * kneel, 0.0) : Vec3.f_82478_;
    }

    /**
     * Texto de depuración: tensado, rodillas y estado de la tecla de uso.
     */
    public static String debug(float partialTick) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Locale.ROOT keeps the decimal separator as a dot whatever the system locale is.
        return player == null ? "" : String.format(Locale.ROOT,
                "tirar=%.2f rodillas=%.2f tecla=%s",
                pull(player, partialTick), kneel(player, partialTick),
                Minecraft.m_91087_().f_91066_.f_92095_.m_90857_());
    }

    /**
     * Viñeta oscura al arrodillarse, viñeta morada al levantarse y destello rojo.
     */
    private static void renderOverlay(GuiGraphics graphics, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) {
            return;
        }
        int w = graphics.m_280182_();
        int h = graphics.m_280206_();
        float kneel = kneel(player, partialTick);
        // Both levels come from one since lookup per frame; kneel is also positive while rising,
        // so both vignettes can overlap during AWAKEN.
        float a = since(player, RitualStates.AWAKEN, partialTick);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        if (kneel > 0.0F) {
            graphics.m_280246_(0.0F, 0.0F, 0.0F, 0.7F * kneel);
            graphics.m_280163_(VIGNETTE, 0, 0, 0.0F, 0.0F, w, h, w, h);
        }
        // al levantarse, se desvanece en veinte ticks
        if (a >= 0.0F) {
            // The purple vignette fades over 20 ticks: at a = 10 its alpha is 0.6 * 0.5 = 0.3.
            graphics.m_280246_(0.56F, 0.42F, 0.84F, 0.6F * (1.0F - a / 20.0F));
            graphics.m_280163_(VIGNETTE, 0, 0, 0.0F, 0.0F, w, h, w, h);
        }
        // The tint is reset to white before blending ends, so later HUD drawing is not coloured.
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
        if (flash > 0) {
            // The red flash starts near 127 alpha at flash 6 and falls linearly to 0 over
            // FLASH_TICKS.
            int alpha = (int) (0.5F * 255.0F * (flash - partialTick) / FLASH_TICKS);
            // Clamping at zero keeps the shifted value from wrapping into an opaque alpha byte.
            graphics.m_280509_(0, 0, w, h, (Math.max(0, alpha)) << 24 | 0xB0102A);
        }
    }

    private ClientRitual() {
    }
}
