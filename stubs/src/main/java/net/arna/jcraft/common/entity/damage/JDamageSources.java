// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.common.entity.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class JDamageSources {
    public static final String STAND = "jcraft:stand";

    public static DamageSource create(Level level, String type, Entity attacker) { return new DamageSource(type, attacker); }
}
