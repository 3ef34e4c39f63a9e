// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.stand;

import net.arna.jcraft.api.JRegistries;
import net.minecraft.world.level.Level;

public class StandType {
    public StandEntity<?, ?> createEntity(Level level) { return new StandEntity<>(this, level); }

    @Override public String toString() { return String.valueOf(JRegistries.STAND_TYPE_REGISTRY.getId(this)); }
}
