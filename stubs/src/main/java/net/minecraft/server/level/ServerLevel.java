// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.server.level;

import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> others = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    public long time;

    public ServerLevel() { super(false); }

    @Override public List<ServerPlayer> m_6907_() { return players; }

    @Override
    public List<Entity> entities() {
        List<Entity> all = new ArrayList<>(players);
        all.addAll(others);
        return all;
    }

    public ServerChunkCache m_7726_() { return chunkSource; }

    @Override
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        others.add(entity);
        Main.show("spawned " + entity);
        // This always returns true, while Minecraft can refuse, for instance an entity already
        // added.
        return true;
    }

    /** Shows the particles; the local client makes those it has a provider for, spread as the game spreads them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Main.show(String.format(Locale.ROOT, "particles %s x%d at %s", particle, count, new Vec3(x, y, z)));
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; mc.f_91073_ != null && i < count; i++) {
            // Velocity is speed on every axis, while the game uses a gaussian times speed on each
            // axis.
            mc.f_91073_.spawn(particle, x + m_213780_().gaussian() * dx, y + m_213780_().gaussian() * dy,
                    z + m_213780_().gaussian() * dz, speed, speed, speed);
        }
        // This returns count, while Minecraft returns how many players the particles were sent to.
        return count;
    }

    /** One game tick: each player and its PLAYER_POST, then the other entities, then sleep. */
    public void tick() {
        time++;
        for (ServerPlayer player : List.copyOf(players)) {
            player.m_8119_();
            TickEvent.PLAYER_POST.listeners().forEach(l -> l.tick(player));
        }
        for (Entity entity : List.copyOf(others)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        others.removeIf(Entity::m_213877_);
        if (!players.isEmpty() && players.stream().allMatch(p -> p.sleepTimer >= 100)) {
            Main.show("night skipped");
            m_8804_();
        }
    }

    public void m_8804_() {
        for (ServerPlayer player : players) player.sleepTimer = -1;
        Main.show("players woke up");
    }
}
