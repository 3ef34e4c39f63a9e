// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.common.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** No stand gives one; a stand warns first, and once warned gives a new one. */
public class StandArrowItem extends ArrowItem {
    protected Set<Player> warned = new HashSet<>();

    public StandArrowItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        if (level.m_5776_()) return InteractionResultHolder.m_19098_(stack);
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(user);
        if (!StandTypeUtil.isNone(component.getType()) && warned.add(user)) {
            Main.show(user + " is warned: the arrow would replace the stand");
            return InteractionResultHolder.m_19100_(stack);
        }
        warned.remove(user);
        List<StandType> types = List.of(JStandTypeRegistry.SILVER_CHARIOT.get(), JStandTypeRegistry.GOLD_EXPERIENCE.get());
        StandType type = types.get(level.m_213780_().m_188503_(2));
        if (type == component.getType()) type = types.get(1 - types.indexOf(type));
        component.setTypeAndSkin(type, 0, true);
        if (!user.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
}
