/*
 * Client-side view of the Ger awakening. It registers the shell renderer and runs two countdowns,
 * silence and flash. onFx sets them when an effect event arrives, and the HUD handler draws a
 * fading grey veil and white flash from them. Both countdowns decrease by one per unpaused tick
 * and stop at 0.
 */
package net.evrarex.sao.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.evrarex.sao.network.GerFxPacket;
import net.evrarex.sao.registry.SAOEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Presentación de cliente del Ger Awakening: renderer de la shell, velo de silencio y destello blanco.
 */
public final class ClientGer {

    /**
     * Length of the grey veil in ticks, counted down once per unpaused client tick.
     */
    private static final int SILENCE_TICKS = 30;
    /** Duración del destello blanco. */
    private static final int FLASH_TICKS = 10;

    private static int silence;
    private static int flash;

    public static void register() {
        EntityRendererRegistry.register(
                SAOEntities.STAND_SHELL,
                ShellRenderer::new
        );
        ClientTickEvent.CLIENT_POST.register(mc -> {
            if (mc.m_91104_()) {
                return;
            }
            silence = Math.max(0, silence - 1);
            flash = Math.max(0, flash - 1);
        });

        ClientGuiEvent.RENDER_HUD.register(ClientGer::renderOverlay);
    }

    /**
     * Event codes other than SILENCE and FLASH are ignored. A repeated event restarts its
     * countdown at full length.
     */
    public static void onFx(int event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event == GerFxPacket.SILENCE) {
            // corta todos los sonidos en curso
            mc.m_91106_().m_120405_();
            silence = SILENCE_TICKS;
        } else if (event == GerFxPacket.FLASH) {
            flash = FLASH_TICKS;
        }
    }

    /**
     * Velo gris del silencio y destello blanco.
     */
    private static void renderOverlay(GuiGraphics graphics, float partialTick) {
        if (Minecraft.m_91087_().f_91066_.f_92062_) {
            return;
        }
        int w = graphics.m_280182_();
        int h = graphics.m_280206_();
        if (silence > 0) {
            // el velo se desvanece en los últimos ocho ticks
            float s = Math.min(1.0F, (silence - partialTick) / 8.0F);
            // The computed opacity goes into the top byte and is OR-ed with the fixed RGB.
            graphics.m_280509_(0, 0, w, h, ((int) (0.45F * 255.0F * s) << 24) | 0x6E6A66);
        }
        if (flash > 0) {
            // The flash fades linearly from its first tick: at flash 10 the alpha is 0.85 * 255,
            // or 216; at flash 5 it is about 108.
            float f = (flash - partialTick) / FLASH_TICKS;
            graphics.m_280509_(0, 0, w, h, ((int) (0.85F * 255.0F * f) << 24) | 0xFFF6D8);
        }
    }

    private ClientGer() {
    }
}
