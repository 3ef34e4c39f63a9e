/*
 * Hooks the end of the hurt-bob camera step so that Fever's camera effect is applied to the pose
 * stack first and the ritual's effect goes on top of it. Both use the same partial tick.
 */
package net.evrarex.sao.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.evrarex.sao.client.ClientFever;
import net.evrarex.sao.client.ClientRitual;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Aplica los efectos de cámara de Fever y del ritual al final de bobHurt. */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    /**
     * Using TAIL keeps vanilla hurt bobbing in place before these extra transforms.
     */
    @Inject(method = "bobHurt", at = @At("TAIL"))
    private void sao$feverCamera(PoseStack pose, float partialTick, CallbackInfo ci) {
        ClientFever.applyCamera(pose, partialTick);
        ClientRitual.applyCamera(pose, partialTick);
    }
}
