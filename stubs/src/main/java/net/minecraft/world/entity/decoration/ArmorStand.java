// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity.decoration;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public static final EntityType<ArmorStand> TYPE = EntityType.register("armor_stand", new EntityType<>(null, 0.5F, 1.975F));
    private final boolean marker;

    public ArmorStand(Level level, boolean marker) {
        super(TYPE, level);
        this.marker = marker;
    }

    public boolean m_31677_() { return marker; }

    @Override public Iterable<ItemStack> m_6168_() { return List.of(); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) { return ItemStack.f_41583_; }

    /**
     * Ignores the stack, so equipment always reads back empty, unlike Minecraft's armor stand,
     * which stores it.
     */
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { }

    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
}
