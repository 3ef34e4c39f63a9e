// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity;

import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.registry.level.entity.EntityAttributeRegistry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int lastHurtByMobTimestamp;
    private Vec3 knockback = Vec3.f_82478_;
    public int f_20916_;
    public float f_20883_, f_20884_, f_20885_, f_20886_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = EntityAttributeRegistry.get(type);
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Only max health and knockback resistance are set, while Minecraft also adds movement
        // speed, armor and armor toughness.
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22278_, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance effect = it.next();
            if (!effect.tick()) {
                it.remove();
                Main.show("effect ended " + effect.m_19544_() + " on " + this);
            }
        }
        // Running out only stops the use, while Minecraft then finishes the item, as eating does.
        if (m_6117_() && (m_21120_(usedHand) != useItem || --useItemRemaining <= 0)) m_5810_();
        if (f_20916_ > 0) f_20916_--;
        // Knockback moves the position directly and halves each tick, while Minecraft adds it to
        // the motion instead.
        if (knockback.m_82556_() > 1.0E-6) {
            m_6034_(m_20185_() + knockback.f_82479_, m_20186_(), m_20189_() + knockback.f_82481_);
            knockback = knockback.m_82490_(0.5);
        }
    }

    public float m_21233_() { return (float) attributes.m_22245_(Attributes.f_22276_); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Hurting fires LIVING_HURT first; a listener that interrupts it cancels the hurt. */
    public boolean m_6469_(DamageSource source, float amount) {
        // There is no invulnerability window, so a second hit a tick later deals full damage,
        // unlike Minecraft.
        if (m_9236_().m_5776_() || !m_6084_()) return false;
        for (EntityEvent.LivingHurt listener : EntityEvent.LIVING_HURT.listeners()) {
            if (listener.hurt(this, source, amount).isFalse()) {
                Main.show("hurt cancelled: " + this + " by " + source);
                return false;
            }
        }
        f_20916_ = 10;
        if (source.entity() != null) {
            lastHurtByMobTimestamp = f_19797_;
            m_147240_(0.4, source.entity().m_20185_() - m_20185_(), source.entity().m_20189_() - m_20189_());
        }
        // Damage is not reduced by armor or effects, and reaching 0 health starts no death.
        m_21153_(m_21223_() - amount);
        Main.show("hurt " + this + " by " + source + " for " + amount + ", health " + m_21223_());
        return true;
    }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1 - attributes.m_22245_(Attributes.f_22278_);
        Vec3 away = new Vec3(x, 0, z).m_82541_().m_82490_(-strength);
        knockback = knockback.m_82549_(away);
    }

    public int m_21215_() { return lastHurtByMobTimestamp; }

    public boolean m_7301_(MobEffectInstance effect) { return true; }

    /** A stronger or longer instance replaces the one there; a weaker one is dropped. */
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = effects.get(effect.m_19544_());
        // A weaker but longer instance is dropped, while Minecraft keeps it hidden to resume after
        // the stronger one ends.
        if (old != null && (old.m_19564_() > effect.m_19564_()
                || old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_())) return false;
        effects.put(effect.m_19544_(), effect);
        Main.show("effect added " + effect + " on " + this);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = effects.remove(effect);
        if (old != null) Main.show("effect removed " + effect + " from " + this);
        return old != null;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public Iterable<MobEffectInstance> effects() { return effects.values(); }

    /** Forge: removes each effect that the given item cures. */
    public void curePotionEffects(ItemStack curative) {
        for (MobEffectInstance effect : effects.values().toArray(new MobEffectInstance[0])) {
            if (effect.m_19544_().getCurativeItems().stream().anyMatch(s -> s.m_41720_() == curative.m_41720_())) m_21195_(effect.m_19544_());
        }
    }

    public boolean m_6117_() { return !useItem.m_41619_(); }

    public ItemStack m_21211_() { return useItem; }

    public InteractionHand m_7655_() { return usedHand; }

    public int m_21252_() { return m_6117_() ? useItem.m_41720_().m_8105_(useItem) - useItemRemaining : 0; }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
        usedHand = hand;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public boolean m_21255_() { return false; }

    public boolean m_5803_() { return false; }

    public boolean m_142391_() { return true; }

    protected void m_7324_(Entity entity) {
    }

    /**
     * This returns null, while Minecraft returns the generic hurt sound.
     */
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    public abstract Iterable<ItemStack> m_6168_();

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public abstract HumanoidArm m_5737_();

    @Override public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }

    @Override public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }
}
