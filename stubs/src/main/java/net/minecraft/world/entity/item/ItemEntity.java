// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = EntityType.register("item", new EntityType<>(null, 0.25F, 0.25F));
    private final ItemStack stack;
    public int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        super(TYPE, level);
        this.stack = stack;
        m_6034_(x, y, z);
        m_20256_(new Vec3(dx, dy, dz));
    }

    public void m_32062_() { pickupDelay = 10; }

    @Override
    public void m_8119_() {
        // This tick keeps no item age, unlike Minecraft's, which discards the item after 6000
        // ticks.
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        move();
    }

    @Override public String toString() { return "item " + stack + " #" + id + " at " + m_20182_(); }
}
