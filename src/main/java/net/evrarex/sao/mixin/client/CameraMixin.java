/*
 * Adjusts the camera after vanilla setup has placed and rotated it, and only in the local player's
 * own first-person view. The pitch is pushed down by the ritual's look-down amount, and the
 * position is shifted by its camera offset. Both values use the partial tick.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientRitual;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * En primera persona del jugador local, inclina la vista hacia abajo y desplaza
 * la cámara según el estado del ritual.
 */
@Mixin(Camera.class)
public abstract class CameraMixin {
    @Shadow protected abstract void m_90581_(Vec3 pos); // setPosition
    @Shadow public abstract Vec3 m_90583_(); // getPosition
    @Shadow protected abstract void m_90572_(float yaw, float pitch); // setRotation
    @Shadow public abstract float m_90589_(); // getXRot
    @Shadow public abstract float m_90590_(); // getYRot

    /**
     * Running at TAIL means these changes build on the final vanilla pose and are not overwritten
     * by it.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void sao$kneel(BlockGetter level, Entity focused, boolean thirdPerson, boolean inverseView, float partialTick, CallbackInfo ci) {
        if (thirdPerson || focused != Minecraft.m_91087_().f_91074_) return;
        float down = ClientRitual.lookDown(partialTick);
        // Pitch is capped at 90, straight down: a pitch of 70 with down 30 gives 90, not 100.
        if (down > 0.0F) m_90572_(m_90590_(), Math.min(90.0F, m_90589_() + down));
        Vec3 offset = ClientRitual.cameraOffset(partialTick);
        // This is a reference comparison, so only the shared zero constant skips the move.
        if (offset != Vec3.f_82478_) m_90581_(m_90583_().m_82549_(offset));
    }
}
