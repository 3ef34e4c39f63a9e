// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.item;

/**
 * Holds only item and count, with no tag or damage, unlike Minecraft's ItemStack.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public ItemStack(Item item) { this(item, 1); }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public boolean m_41619_() { return item == Items.AIR || count <= 0; }

    public int getCount() { return count; }

    public void m_41774_(int n) { count -= n; }

    public void m_41769_(int n) { count += n; }

    public ItemStack m_41777_() { return m_255036_(count); }

    public ItemStack m_255036_(int n) { return m_41619_() ? f_41583_ : new ItemStack(item, n); }

    @Override public String toString() { return m_41619_() ? "empty" : count + " " + item; }
}
