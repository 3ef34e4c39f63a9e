// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.main.Main;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    private final boolean clientSide;
    private final RandomSource random = new RandomSource(7);

    protected Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }

    public RandomSource m_213780_() { return random; }

    public abstract List<? extends Player> m_6907_();

    /** Every entity in the level, players included. */
    public abstract List<Entity> entities();

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only prints the sound, ignoring except and source; Minecraft plays it to players other
        // than except.
        Main.show(String.format(java.util.Locale.ROOT, "sound %s at %s volume %.2f pitch %.2f", sound, new Vec3(x, y, z), volume, pitch));
    }

    public boolean m_7967_(Entity entity) { return false; }
}
