// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.multiplayer;

import dev.architectury.registry.client.particle.ParticleProviderRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The client's level: its own copies of the players; the other entities are the server's. */
public class ClientLevel extends Level {
    public final List<AbstractClientPlayer> players = new ArrayList<>();
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    @Override public List<AbstractClientPlayer> m_6907_() { return players; }

    @Override
    public List<Entity> entities() {
        List<Entity> all = new ArrayList<>(players);
        // Other entities are the server's own objects, not the client copies that Minecraft keeps
        // in sync over the network.
        server.entities().stream().filter(e -> !e.m_213877_() && players.stream().noneMatch(p -> p.m_19879_() == e.m_19879_())).forEach(all::add);
        return all;
    }

    public Entity m_6815_(int id) { return entities().stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null); }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Here a particle type with no provider is only printed; Minecraft's particle engine skips
        // it with no output.
        if (!spawn(particle, x, y, z, dx, dy, dz)) Main.show("client particle " + particle + " at " + new Vec3(x, y, z));
    }

    /** Makes the particle through its registered provider; false where it has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean spawn(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider provider = ParticleProviderRegistry.provider(particle.m_6012_());
        if (provider == null) return false;
        Particle made = provider.m_6966_(particle, this, x, y, z, dx, dy, dz);
        if (made != null) Minecraft.m_91087_().particles.add(made);
        return true;
    }
}
