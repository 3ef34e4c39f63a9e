package net.evrarex.sao.mixin;

import net.evrarex.sao.fever.Fever;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Se inyecta al inicio de {@code wakeUpAllPlayers}, antes de que se despierte a
 * los jugadores, para avisar a Fever de quienes durmieron la noche.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {
    /**
     * HEAD matters because afterwards players are no longer sleeping and the check below would
     * find none.
     */
    @Inject(method = "wakeUpAllPlayers", at = @At("HEAD"))
    private void sao$restAfterSleep(CallbackInfo ci) {
        for (ServerPlayer player : ((ServerLevel) (Object) this).m_6907_()) {
            // Only players still in bed when the night is skipped count as having slept through.
            if (player.m_5803_()) Fever.onSleptThroughNight(player);
        }
    }
}
