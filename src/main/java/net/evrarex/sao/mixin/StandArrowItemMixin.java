package net.evrarex.sao.mixin;

import java.util.Set;

import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.item.StandArrowItem;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.ritual.ArrowRitual;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Al usar la flecha del stand se empieza a usar el objeto para el ritual del SAO
 * en lugar del uso directo de J-Craft.
 */
@Mixin(StandArrowItem.class)
public abstract class StandArrowItemMixin extends ArrowItem {
    /**
     * J-Craft's own set of players already warned on the server.
     */
    @Shadow(remap = false) protected Set<Player> warned;

    private StandArrowItemMixin(Item.Properties props) { super(props); }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void sao$startRitual(Level level, Player user, InteractionHand hand,
                                 CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // While BYPASS is set this hook does nothing, and J-Craft's use runs as if unmodded.
        if (ArrowRitual.BYPASS.get()) return;
        ItemStack stack = user.m_21120_(hand);
        // Ritual ya en marcha o flecha en cooldown: el uso falla.
        if (RitualStates.phase(user) != RitualStates.NONE || user.m_36335_().m_41519_(this)) {
            // Failing keeps the stack untouched and starts no use.
            cir.setReturnValue(InteractionResultHolder.m_19100_(stack));
            return;
        }
        // Con stand: mientras el jugador no haya sido avisado se deja correr el
        // `use` de J-Craft; después, la pulsación arranca el ritual.
        if (!StandTypeUtil.isNone(JComponentPlatformUtils.getStandComponent(user).getType())) {
            // The client keeps its own warned set. The server reads J-Craft's set, which this hook
            // never writes to.
            Set<Player> warnedSet = level.m_5776_() ? RitualStates.CLIENT_WARNED : warned;
            if (!warnedSet.contains(user)) {
                // Marking the client here means the next press on the client skips the warning and
                // starts the ritual.
                if (level.m_5776_()) RitualStates.CLIENT_WARNED.add(user);
                return; // sin valor: corre el `use` original, que avisa
            }
        }
        // Starting item use is what drives the ritual while the button is held. No J-Craft use
        // runs on this path.
        user.m_6672_(hand);
        cir.setReturnValue(InteractionResultHolder.m_19096_(stack));
    }

    /**
     * With 72000 ticks, the use effectively lasts until the player releases the button.
     */
    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    /** Sin animación de comer o beber mientras se usa la flecha. */
    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void sao$noEating(ItemStack stack, CallbackInfoReturnable<UseAnim> cir) {
        cir.setReturnValue(UseAnim.NONE);
    }
}
