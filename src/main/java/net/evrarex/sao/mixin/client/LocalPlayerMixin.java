package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientFever;
import net.evrarex.sao.fever.FeverStates;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Congela el {@code Input} del jugador local mientras se desmaya por Fever o el
 * ritual bloquea el movimiento, y corta el sprint cuando Fever lo impide.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    @Shadow public Input f_108618_;

    /**
     * Injecting after Input.tick means the keyboard state for this tick is overwritten before
     * movement uses it.
     */
    @Inject(method = "aiStep", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/Input;tick(ZF)V", shift = At.Shift.AFTER))
    private void sao$lockInput(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        // Tras leer el teclado se anulan los impulsos y todas las teclas de movimiento.
        if (FeverStates.isFainting(self) || RitualStates.locksMovement(self)) {
            f_108618_.f_108566_ = 0.0F;
            f_108618_.f_108567_ = 0.0F;
            // Clears every directional key flag.
            f_108618_.f_108568_ = f_108618_.f_108569_ = f_108618_.f_108570_ = f_108618_.f_108571_ = false;
            // Also clears jump and sneak.
            f_108618_.f_108572_ = f_108618_.f_108573_ = false;
        }
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void sao$noSprint(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        // Sprint is cut after the whole aiStep, so anything that re-enabled it during the tick is
        // overridden.
        if (self.m_20142_() && ClientFever.blocksSprint(self)) self.m_6858_(false);
    }
}
