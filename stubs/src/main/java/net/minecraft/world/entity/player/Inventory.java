// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    /** Adds to a stack of the same item, else to the first empty slot. */
    public boolean m_36054_(ItemStack stack) {
        // Unlike Minecraft, there is no stack-size cap, and the argument is never shrunk.
        for (ItemStack s : items) {
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_()) {
                s.m_41769_(stack.getCount());
                return true;
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                return true;
            }
        }
        return false;
    }
}
