/*
 * Gives static access to J-Craft's stand renderer texture map, which is keyed by stand type and
 * skin.
 */
package net.evrarex.sao.mixin.client;

import java.util.Map;

import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Acceso al mapa de texturas de stands de J-Craft. */
@Mixin(value = StandEntityRenderer.class, remap = false)
public interface StandEntityRendererAccessor {
    @Accessor("TEXTURE_MAP")
    static Map<StandEntityRenderer.TypeSkin, ResourceLocation> sao$textureMap() { throw new AssertionError(); }
}
