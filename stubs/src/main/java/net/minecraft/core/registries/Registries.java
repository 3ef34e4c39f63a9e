// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * These fields are live registries, while Minecraft's Registries class holds only registry keys.
 */
public final class Registries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MobEffect> f_256929_ = new Registry<>();
    public static final Registry<SoundEvent> f_256840_ = new Registry<>();
    public static final Registry<ParticleType<?>> f_256890_ = new Registry<>();
    public static final Registry<EntityType<?>> f_256939_ = new Registry<>();
}
