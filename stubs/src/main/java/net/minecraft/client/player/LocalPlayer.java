// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, Player server) { super(level, server); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    /** Reads the input, then sprint: the sprint key sprints while moving forward. */
    public void m_8107_() {
        f_108618_.m_214106_(false, 0.0F);
        // Only the key and forward input count here; the game also checks hunger.
        if (Minecraft.m_91087_().f_91066_.keySprint.m_90857_() && f_108618_.f_108567_ > 0) m_6858_(true);
        if (f_108618_.f_108567_ <= 0) m_6858_(false);
    }
}
