// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;

public class GameRenderer {
    /** Rolls the view while the local player is hurt. */
    private void m_109117_(PoseStack pose, float partialTick) {
        float hurt = Minecraft.m_91087_().f_91074_.f_20916_ - partialTick;
        // A linear roll here; the game's eases it with a sine.
        if (hurt > 0) pose.m_252781_(Axis.f_252403_.m_252977_(-14.0F * hurt / 10.0F));
    }

    public void renderLevel(PoseStack pose, float partialTick) { m_109117_(pose, partialTick); }
}
