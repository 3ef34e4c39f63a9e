// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class Attacks {
    public static boolean damage(StandEntity<?, ?> attacker, float damage, DamageSource source, LivingEntity target) {
        return target.m_6469_(source, damage);
    }
}
