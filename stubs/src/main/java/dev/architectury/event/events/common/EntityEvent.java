// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public interface EntityEvent {
    /**
     * Bare list, not Architectury's EventFactory event.
     */
    Event<LivingHurt> LIVING_HURT = new Event<>();

    interface LivingHurt {
        EventResult hurt(LivingEntity entity, DamageSource source, float amount);
    }
}
