// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's copy of a player: the same id, inventory and abilities as its server copy. */
public class AbstractClientPlayer extends Player {
    public final Player server;

    public AbstractClientPlayer(ClientLevel level, Player server) {
        super(level, server.getName());
        this.server = server;
        id = server.m_19879_();
        inventory = server.m_150109_();
        abilities = server.m_150110_();
        cooldowns = server.m_36335_();
    }

    /** Follows its server copy. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Copied from the server copy each tick, not synced by packets.
        m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        invisible = server.m_20145_();
        f_20916_ = server.f_20916_;
    }
}
