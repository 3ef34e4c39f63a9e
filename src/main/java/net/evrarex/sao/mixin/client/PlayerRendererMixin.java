/*
 * Attaches a VineLayer to every PlayerRenderer as it is built, so the fever vine draws as one more
 * render layer of each player. The class extends LivingEntityRenderer only so that inherited
 * members such as m_115326_ can be called on the renderer from inside the injection.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.VineLayer;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Añade la enredadera de Fever (VineLayer) a cada renderer de jugador. */
@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Present only so the class compiles against LivingEntityRenderer's constructor.
     */
    private PlayerRendererMixin(EntityRendererProvider.Context context, PlayerModel<AbstractClientPlayer> model, float shadow) {
        super(context, model, shadow);
    }

    /**
     * Runs once for each constructed renderer, after the constructor body, so each renderer gets
     * one VineLayer bound to itself.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void sao$addVine(EntityRendererProvider.Context context, boolean slim, CallbackInfo ci) {
        m_115326_(new VineLayer(this));
    }
}
