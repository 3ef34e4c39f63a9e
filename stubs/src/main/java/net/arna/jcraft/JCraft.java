// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.arna.jcraft.common.item.StandArrowItem;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class JCraft {
    private static final ExclusiveStandsData EXCLUSIVE = new ExclusiveStandsData();

    /** J-Craft's content, and the stand type that another add-on registers. */
    public static void init() {
        Registries.ITEM.register(new ResourceLocation("jcraft", "stand_arrow"), new StandArrowItem(new Item.Properties()));
        Registries.ITEM.register(new ResourceLocation("jcraft", "requiem_arrow"), new Item(new Item.Properties()));
        JStatusRegistry.STANDLESS.get();
        JStandTypeRegistry.GOLD_EXPERIENCE.get();
        JRegistries.STAND_TYPE_REGISTRY.register(new ResourceLocation("jcraft_scr", "silver_chariot_requiem"), new StandType());
        EntityRendererRegistry.register(() -> StandEntity.TYPE, StandEntityRenderer::new);
    }

    /** Spawns the stand of the user's type beside it and sets it on the component. */
    public static StandEntity<?, ?> summon(Level level, LivingEntity user) {
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(user);
        if (component.getType() == null) return null;
        StandEntity<?, ?> stand = component.getType().createEntity(level);
        stand.setSkin(component.getSkin());
        stand.setUser(user);
        stand.m_7678_(user.m_20185_() - 0.8, user.m_20186_(), user.m_20189_() - 0.8, user.m_146908_(), 0);
        level.m_7967_(stand);
        component.setStand(stand);
        return stand;
    }

    public static ExclusiveStandsData getExclusiveStandsData() { return EXCLUSIVE; }

    public static final class ExclusiveStandsData {
        public boolean isStandUsed(StandType type) {
            return JComponentPlatformUtils.COMPONENTS.values().stream().anyMatch(c -> c.getType() == type);
        }
    }
}
