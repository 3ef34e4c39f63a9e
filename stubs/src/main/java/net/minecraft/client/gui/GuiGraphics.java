// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.gui;

import java.util.Locale;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

/** Shows each HUD draw with the colour it is drawn in. */
public class GuiGraphics {
    private float r = 1, g = 1, b = 1, a = 1;

    /**
     * Both sizes are fixed here, unlike Minecraft, which gives the scaled window size.
     */
    public int m_280182_() { return 427; }

    public int m_280206_() { return 240; }

    public void m_280246_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int tw, int th) {
        Main.show(String.format(Locale.ROOT, "hud blit %s %dx%d colour (%.2f, %.2f, %.2f, %.2f)", texture, w, h, r, g, b, a));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Main.show(String.format(Locale.ROOT, "hud fill %dx%d colour #%08X", x2 - x1, y2 - y1, argb));
    }
}
