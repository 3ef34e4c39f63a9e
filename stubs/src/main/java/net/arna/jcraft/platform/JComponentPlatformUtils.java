// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.platform;

import java.util.HashMap;
import java.util.Map;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class JComponentPlatformUtils {
    /** One component a player, by name, so that its server and client copies share it. */
    public static final Map<Object, CommonStandComponent> COMPONENTS = new HashMap<>();

    public static CommonStandComponent getStandComponent(Entity entity) {
        Object key = entity instanceof Player p ? p.getName() : entity.m_19879_();
        return COMPONENTS.computeIfAbsent(key, k -> new CommonStandComponent(String.valueOf(k)));
    }
}
