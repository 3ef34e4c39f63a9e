// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** After death: the same inventory, as with keepInventory. */
    public void m_9015_(ServerPlayer old) {
        inventory = old.m_150109_();
        m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
}
