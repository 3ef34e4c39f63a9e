// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/** The movement keys of this tick, read from the options' keys. */
public class Input {
    public float f_108566_, f_108567_;
    public boolean f_108568_, f_108569_, f_108570_, f_108571_, f_108572_, f_108573_;

    public void m_214106_(boolean slow, float factor) {
        Options options = Minecraft.m_91087_().f_91066_;
        f_108568_ = options.keyUp.m_90857_();
        f_108572_ = options.keyJump.m_90857_();
        // Back, side and sneak keys and the slow factor are ignored here.
        f_108567_ = f_108568_ ? 1.0F : 0.0F;
        f_108566_ = 0.0F;
    }

    @Override
    public String toString() {
        return "forward " + f_108567_ + " left " + f_108566_ + " up " + f_108568_ + " down " + f_108569_ + " leftKey " + f_108570_
                + " rightKey " + f_108571_ + " jump " + f_108572_ + " sneak " + f_108573_;
    }
}
