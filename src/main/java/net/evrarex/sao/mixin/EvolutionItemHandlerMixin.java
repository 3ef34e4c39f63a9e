package net.evrarex.sao.mixin;

import dev.architectury.event.CompoundEventResult;

import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.evrarex.sao.ger.GerAwakening;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Se inyecta al inicio de {@code onItemUse} para que el despertar se compruebe
 * antes que la evolución de J-Craft; si está activo o arranca, se interrumpe el uso.
 */
@Mixin(value = EvolutionItemHandler.class, remap = false)
public abstract class EvolutionItemHandlerMixin {
    /**
     * Runs before J-Craft's own handling, so the awakening gets first claim on the item use.
     */
    @Inject(method = "onItemUse", at = @At("HEAD"), cancellable = true)
    private static void sao$gerAwakening(Player player, InteractionHand hand,
                                         CallbackInfoReturnable<CompoundEventResult<ItemStack>> cir) {
        // Only server players go on; on the client J-Craft's handler runs unchanged.
        if (!(player instanceof ServerPlayer sp)) return;
        // While the awakening is active, tryStart is never called because of the short-circuit.
        // Either way, the use is swallowed.
        if (GerAwakening.isActive(sp) || GerAwakening.tryStart(sp, hand)) {
            // Interrupting with the held stack stops J-Craft's evolution logic for this use and
            // leaves the item as it was.
            cir.setReturnValue(CompoundEventResult.interruptTrue(player.m_21120_(hand)));
        }
    }
}
