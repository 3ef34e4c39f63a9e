// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffect {
    /**
     * Category and color are dropped here; the game keeps both.
     */
    public MobEffect(MobEffectCategory category, int color) {
    }

    /** Forge: the items that cure this effect; milk by default. */
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.MILK_BUCKET));
        return items;
    }

    @Override public String toString() { return String.valueOf(Registries.f_256929_.m_7981_(this)); }
}
