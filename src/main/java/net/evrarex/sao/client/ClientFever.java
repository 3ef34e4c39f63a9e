/*
 * Client-side view of the fever. A post-tick handler reads the local player's FeverStates.CLIENT
 * view and advances shared static counters: a tick clock, a camera-wobble countdown and a 0..1
 * blackout level with its previous value. The HUD handler and the externally called hooks
 * (applyCamera, blocksSprint, pose) read those counters and the views to draw the pulsing vignette
 * and black fade, shake the camera, block sprinting and bend the player model. Quitting clears
 * every view, and respawn drops the old entity's view.
 */
package net.evrarex.sao.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import net.evrarex.sao.SAO;
import net.evrarex.sao.fever.FeverStates;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Presentación de cliente de la fiebre: viñeta que late, sonido periódico, partículas alrededor de
 * los afectados, temblor de cámara, fundido a negro, bloqueo parcial del sprint y pose del jugador.
 */
public final class ClientFever {

    private static final ResourceLocation VIGNETTE =
            SAO.id("textures/misc/fever_vignette.png");
    /**
     * Heartbeat period in ticks; the vignette pulse in renderOverlay is also derived from it.
     */
    private static final int HEARTBEAT_EVERY = 160;
    /** La cámara tiembla cada 300 ticks (~15 s) durante veinte ticks. */
    private static final int WOBBLE_EVERY = 300;
    private static final int WOBBLE_TICKS = 20;

    /**
     * Client clock that counts only unpaused ticks with a player and level present, so every
     * periodic effect freezes while the game is paused.
     */
    private static int ticks;
    /**
     * Remaining wobble ticks; tick writes it and applyCamera reads it, and 0 means no shake.
     */
    private static int wobbleLeft;
    /** Fundido a negro, 0..1. */
    private static float black;
    /**
     * Blackout level from the previous tick, kept so renderOverlay can interpolate toward black by
     * partialTick.
     */
    private static float blackOld;

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(ClientFever::tick);
        ClientGuiEvent.RENDER_HUD.register(ClientFever::renderOverlay);
        // Views are keyed by entity id, so they must be dropped on leaving a world or stale ids
        // could match new entities.
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> FeverStates.CLIENT.clear());
        ClientPlayerEvent.CLIENT_PLAYER_RESPAWN.register((oldPlayer, newPlayer) ->
                FeverStates.CLIENT.remove(oldPlayer.m_19879_()));
    }

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.f_91074_;
        // Nothing advances without a player and level, or while paused.
        if (player == null || mc.f_91073_ == null || mc.m_91104_()) {
            return;
        }
        ticks++;

        FeverStates.View view = FeverStates.CLIENT.get(player.m_19879_());
        // Saved before black changes so the pair spans exactly one tick.
        blackOld = black;
        boolean dark = view != null && (view.has(FeverStates.FAINT) || view.has(FeverStates.BLACKOUT));
        // a oscuras en cuatro ticks, de vuelta en unos nueve
        black = Mth.m_14036_(black + (dark ? 0.25F : -0.12F), 0.0F, 1.0F);

        if (view != null) {
            // sonido periódico, con el tono según la etapa
            if (ticks % HEARTBEAT_EVERY == 0) {
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        SoundEvents.f_215762_, 0.5F + 0.15F * view.stage(), 1.0F));
            }
            // A wobble starts only when none is running: at ticks 300 it is set to 20, and ticks
            // 301..320 count it down to 0, so wobbles never overlap or restart early.
            if (wobbleLeft > 0) {
                wobbleLeft--;
            } else if (ticks % WOBBLE_EVERY == 0) {
                wobbleLeft = WOBBLE_TICKS;
            }
        } else {
            // Losing the view cuts any running wobble at once.
            wobbleLeft = 0;
        }

        // Every fifth tick, each loaded player at stage 2 or higher emits one particle, so remote
        // players show the effect too.
        if (ticks % 5 == 0) {
            for (Player other : mc.f_91073_.m_6907_()) {
                FeverStates.View v = FeverStates.CLIENT.get(other.m_19879_());
                if (v == null || v.stage() < 2 || other.m_20145_()) {
                    continue;
                }
                // The local player's own particle is skipped under this camera condition.
                if (other == player && mc.f_91066_.m_92176_().m_90612_()) {
                    continue;
                }
                Vec3 eye = other.m_146892_();
                // A random angle places the particle on a 0.3-block circle around the eye, 0.1
                // above it; at angle 0 it sits 0.3 along the first axis.
                double angle = other.m_217043_().m_188500_() * Math.PI * 2.0;
                mc.f_91073_.m_7106_(ParticleTypes.f_123804_,
                        eye.f_82479_ + Math.cos(angle) * 0.3, eye.f_82480_ + 0.1,
                        eye.f_82481_ + Math.sin(angle) * 0.3, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Rechazo a la carrera: desde la etapa 2, bloquea el sprint en uno de cada cuatro tramos de 100 ticks.
     */
    public static boolean blocksSprint(LocalPlayer player) {
        FeverStates.View view = FeverStates.CLIENT.get(player.m_19879_());
        // The clock is the player's own tick count: 450 / 100 = 4, and 4 % 4 = 0, so it blocks;
        // 250 gives 2, so it allows.
        return view != null && view.stage() >= 2
                && player.f_19797_ / 100 % 4 == 0;
    }

    /**
     * Temblor de cámara mientras dura el bamboleo.
     */
    public static void applyCamera(PoseStack poseStack, float partialTick) {
        if (wobbleLeft <= 0) {
            return;
        }
        // t runs from 0 when the wobble starts to 20 when it ends, with partialTick smoothing
        // frames between ticks.
        float t = (WOBBLE_TICKS - wobbleLeft) + partialTick;
        // The half-sine envelope is 0 at both ends and 1 in the middle, so the shake eases in and
        // out. At wobbleLeft 10, t is 10 and fade is 1, giving a roll of sin(7) * 3, about 1.97.
        float fade = Mth.m_14031_((t / WOBBLE_TICKS) * (float) Math.PI);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(t * 0.7F) * 3.0F * fade));
    }

    private static void renderOverlay(GuiGraphics graphics, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        int w = graphics.m_280182_();
        int h = graphics.m_280206_();

        FeverStates.View view = FeverStates.CLIENT.get(mc.f_91074_.m_19879_());
        if (view != null) {
            // The cosine is scaled by 4, so the pulse repeats every 160 / 4 = 40 ticks and ranges
            // over 0..1.
            float beat = 0.5F + 0.5F * Mth.m_14089_(
                    (ticks + partialTick) / HEARTBEAT_EVERY * (float) (Math.PI * 2.0) * 4.0F);
            // Opacity grows with the stage: stage 2 at peak beat gives 0.18 + 0.24 + 0.12 = 0.54.
            float alpha = 0.18F + 0.12F * view.stage() + 0.12F * beat;
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            if (view.requiem()) {
                graphics.m_280246_(0.48F, 0.29F, 0.77F, alpha);
            } else {
                graphics.m_280246_(1.0F, 0.47F, 0.12F, alpha);
            }
            graphics.m_280163_(VIGNETTE, 0, 0, 0.0F, 0.0F, w, h, w, h);
            // The colour tint persists on the graphics state, so it is reset to white before later
            // HUD drawing.
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
        }
        // fundido a negro
        float dark = Mth.m_14179_(partialTick, blackOld, black);
        // The interpolated level becomes the alpha byte of an otherwise black colour: 0.5 gives
        // 127, that is 0x7F000000.
        if (dark > 0.0F) {
            graphics.m_280509_(0, 0, w, h, ((int) (dark * 255.0F)) << 24);
        }
    }

    /**
     * Pose del jugador con fiebre desde la etapa 2: cabeza y torso inclinados, y el brazo derecho en
     * pose fija salvo al atacar o usar un objeto.
     */
    public static void pose(PlayerModel<?> model, AbstractClientPlayer player) {
        // The pose uses only the view, so it applies to any client player that has one.
        FeverStates.View view = FeverStates.CLIENT.get(player.m_19879_());
        if (view == null || view.stage() < 2 || view.has(FeverStates.BLACKOUT)
                || player.m_6069_() || player.m_21255_()) {
            return;
        }
        // The offsets are added to the current angles, so they only show if applied after the base
        // pose is set; each tilted part is then copied onto its paired part with m_104315_ so both
        // stay aligned.
        model.f_102808_.f_104203_ += 0.35F;
        model.f_102809_.m_104315_(model.f_102808_);
        // torso inclinado hacia delante
        model.f_102810_.f_104203_ += 0.15F;
        model.f_103378_.m_104315_(model.f_102810_);
        // The right arm's fixed angles replace its current ones, and only when the swing value is
        // not positive and no item is in use.
        if (model.f_102608_ <= 0.0F && !player.m_6117_()) {
            model.f_102811_.f_104203_ = -0.95F;
            model.f_102811_.f_104204_ = -0.55F;
            model.f_102811_.f_104205_ = 0.1F;
            model.f_103375_.m_104315_(model.f_102811_);
        }
    }

    private ClientFever() {
    }
}
