// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /**
     * Does nothing here; the real call turns on GL blending.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
