package net.evrarex.sao.fever;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

/** Marker effect; the behaviour is driven by Fever. */
public class FeverEffect extends MobEffect {
    public FeverEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
    }

    /**
     * An empty list means no curative item removes the fever.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>(); // no bucket cures
    }
}
