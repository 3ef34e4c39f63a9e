/*
 * Lets ClientFever adjust a player's model after PlayerModel.setupAnim has finished. The vanilla
 * animation is computed first, and the fever pose is then applied on top of it without being
 * overwritten.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientFever;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Aplica la pose de Fever al final de setupAnim del modelo de un jugador del cliente. */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void sao$feverPose(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                               float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Only client players get the pose. The cast through Object is how the mixin reaches the
        // model instance it is applied to.
        if (entity instanceof AbstractClientPlayer player) ClientFever.pose((PlayerModel<?>) (Object) this, player);
    }
}
