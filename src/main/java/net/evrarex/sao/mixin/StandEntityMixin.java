/*
 * Cancels the stand's block attempt whenever its user holds a J-Craft stand or requiem arrow, or
 * is a player in the arrow ritual or the awakening. The check runs on every tryBlock call, so
 * blocking comes back as soon as none of these holds.
 */
package net.evrarex.sao.mixin;

import java.util.Set;

import net.arna.jcraft.api.stand.StandEntity;
import net.evrarex.sao.ger.GerAwakening;
import net.evrarex.sao.ritual.ArrowRitual;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * El stand no bloquea mientras su usuario sostiene una flecha de J-Craft en
 * cualquier mano, ni durante el ritual o el despertar.
 */
@Mixin(value = StandEntity.class, remap = false)
public abstract class StandEntityMixin {
    /**
     * Registry ids are compared by equality, so only these exact namespace and path pairs match.
     */
    private static final Set<ResourceLocation> ARROWS = Set.of(
            new ResourceLocation("jcraft", "stand_arrow"),
            new ResourceLocation("jcraft", "requiem_arrow"));

    @Inject(method = "tryBlock", at = @At("HEAD"), cancellable = true)
    private void sao$noBlockWithArrow(CallbackInfo ci) {
        LivingEntity user = ((StandEntity) (Object) this).getUser();
        // A stand with no user falls through and blocks as usual; the ritual and awakening checks
        // apply only when the user is a player.
        if (user != null &&
                (isArrow(user.m_21205_()) || isArrow(user.m_21206_())
                        || (user instanceof Player p && (ArrowRitual.isActive(p) || GerAwakening.isActive(p))))) {
            // Cancelling at HEAD skips the whole original tryBlock body.
            ci.cancel();
        }
    }

    private static boolean isArrow(ItemStack item) {
        return ARROWS.contains(BuiltInRegistries.f_257033_.m_7981_(item.m_41720_()));
    }
}
