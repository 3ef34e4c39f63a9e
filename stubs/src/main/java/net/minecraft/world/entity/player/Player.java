// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.register("player", new EntityType<>(null, 0.6F, 1.8F));
    private final String name;
    protected Inventory inventory = new Inventory();
    protected Abilities abilities = new Abilities();
    protected ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<ResourceLocation> stats = new ArrayList<>();
    public boolean spectator;
    public int sleepTimer = -1;

    protected Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
        if (sleepTimer >= 0) sleepTimer++;
    }

    @Override public float getEyeHeight() { return 1.62F; }

    @Override public boolean m_5803_() { return sleepTimer >= 0; }

    @Override public boolean m_5833_() { return spectator; }

    public Abilities m_150110_() { return abilities; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    /**
     * Ignores randomly, sets no pickup delay or throw velocity, and returns an item even for an
     * empty stack, where Minecraft returns null.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack, 0, 0, 0);
        m_9236_().m_7967_(item);
        return item;
    }

    public void m_36220_(ResourceLocation stat) {
        stats.add(stat);
        Main.show("stat awarded " + stat + " to " + name);
    }

    @Override public Iterable<ItemStack> m_6168_() { return List.of(); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // Any slot but MAINHAND, armor included, reads the offhand; Minecraft keeps separate armor
        // slots.
        return slot == EquipmentSlot.MAINHAND ? inventory.items[inventory.selected] : inventory.offhand;
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items[inventory.selected] = stack;
        else inventory.offhand = stack;
    }

    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    @Override public String toString() { return name + " #" + id; }
}
