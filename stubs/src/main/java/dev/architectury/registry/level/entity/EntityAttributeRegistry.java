// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.registry.level.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public final class EntityAttributeRegistry {
    private static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new HashMap<>();

    public static void register(Supplier<? extends EntityType<? extends LivingEntity>> type, Supplier<AttributeSupplier.Builder> attributes) {
        ATTRIBUTES.put(type.get(), attributes.get().m_22265_());
    }

    /** The attributes of a type; the living defaults where none were registered. */
    public static AttributeSupplier get(EntityType<?> type) {
        return ATTRIBUTES.computeIfAbsent(type, t -> LivingEntity.m_21183_().m_22265_());
    }
}
