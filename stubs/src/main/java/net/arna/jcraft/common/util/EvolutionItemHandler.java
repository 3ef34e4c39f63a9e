// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.common.util;

import dev.architectury.event.CompoundEventResult;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The requiem arrow evolves a stand that evolves: Gold Experience, and Silver Chariot where its requiem is registered. */
public final class EvolutionItemHandler {
    public static CompoundEventResult<ItemStack> onItemUse(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_9236_().m_5776_() || !new ResourceLocation("jcraft", "requiem_arrow").equals(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()))) {
            return CompoundEventResult.pass();
        }
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(player);
        StandType type = component.getType(), evolved = null;
        if (type == JStandTypeRegistry.GOLD_EXPERIENCE.get()) evolved = JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get();
        if (type == JStandTypeRegistry.SILVER_CHARIOT.get()) evolved = JRegistries.STAND_TYPE_REGISTRY.get(new ResourceLocation("jcraft_scr", "silver_chariot_requiem"));
        if (evolved == null) return CompoundEventResult.pass();
        component.setTypeAndSkin(evolved, component.getSkin(), true);
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return CompoundEventResult.interruptTrue(stack);
    }
}
