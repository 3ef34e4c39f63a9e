// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.common.util;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.world.entity.LivingEntity;

public final class JUtils {
    /** The user's stand while it is out, else null. */
    public static StandEntity<?, ?> getStand(LivingEntity user) {
        StandEntity<?, ?> stand = JComponentPlatformUtils.getStandComponent(user).getStand();
        return stand != null && stand.m_6084_() ? stand : null;
    }
}
