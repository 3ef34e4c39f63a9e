package net.evrarex.sao.fever;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Marker effect; the behaviour is driven by Fever. */
public class FeverEffect extends MobEffect {
    public FeverEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
    }

    /**
     * An empty list means no curative item removes the fever.
     */
    public java.util.List<net.minecraft.world.item.ItemStack> getCurativeItems() {
        return new java.util.ArrayList<>(); // no bucket cures
    }
}
