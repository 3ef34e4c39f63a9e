// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.stand;

import java.util.List;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/** A stand: beside its user, or free at a set position; it tries to block each tick. */
public class StandEntity<E, S> extends LivingEntity {
    public static final EntityType<StandEntity<?, ?>> TYPE = EntityType.register("jcraft:stand", new EntityType<>(null, 0.6F, 1.8F));
    private final StandType standType;
    private int skin;
    private LivingEntity user;
    public boolean free, blocking;
    public Vector3f freePos;
    public Float alphaOverride;
    public MoveClass move;

    public StandEntity(StandType standType, Level level) {
        super(TYPE, level);
        this.standType = standType;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (user == null || !user.m_6084_()) {
            desummon();
            return;
        }
        if (free && freePos != null) m_6034_(freePos.x, freePos.y, freePos.z);
        else m_6034_(user.m_20185_() - 0.8, user.m_20186_(), user.m_20189_() - 0.8);
        blocking = false;
        tryBlock();
    }

    public void tryBlock() { blocking = true; }

    public LivingEntity getUser() { return user; }

    public void setUser(LivingEntity user) { this.user = user; }

    public StandType getStandType() { return standType; }

    public int getSkin() { return skin; }

    public void setSkin(int skin) { this.skin = skin; }

    public void desummon() {
        Main.show("stand desummoned: " + this);
        m_146870_();
    }

    public void setFree(boolean free) { this.free = free; }

    public void setFreePos(Vector3f pos) { freePos = pos; }

    public void setAlphaOverride(float alpha) { alphaOverride = alpha; }

    public void resetAlphaOverride() { alphaOverride = null; }

    public void initMove(MoveClass move) {
        this.move = move;
        Main.show("stand move " + move + ": " + this);
    }

    @Override public Iterable<ItemStack> m_6168_() { return List.of(); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) { return ItemStack.f_41583_; }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { }

    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    @Override public String toString() { return "stand " + standType + " #" + id + " at " + m_20182_(); }
}
