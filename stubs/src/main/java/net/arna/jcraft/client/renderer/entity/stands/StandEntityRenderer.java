// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.client.renderer.entity.stands;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Draws a stand with the texture that TEXTURE_MAP holds for its type and skin. */
public class StandEntityRenderer extends EntityRenderer<StandEntity<?, ?>> {
    private static final Map<TypeSkin, ResourceLocation> TEXTURE_MAP = new HashMap<>();

    static {
        for (StandType type : JRegistries.STAND_TYPE_REGISTRY.values()) TEXTURE_MAP.put(new TypeSkin(type, 0), texture(type, 0));
    }

    public StandEntityRenderer(EntityRendererProvider.Context context) { super(context); }

    private static ResourceLocation texture(StandType type, int skin) {
        ResourceLocation id = JRegistries.STAND_TYPE_REGISTRY.getId(type);
        return new ResourceLocation(id.m_135827_(), "textures/entity/stands/" + id.m_135815_() + "/" + (skin == 0 ? "default" : "skin" + skin) + ".png");
    }

    @Override
    public void m_7392_(StandEntity<?, ?> stand, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        Main.show("stand drawn " + stand + " skin " + stand.getSkin() + " texture " + m_5478_(stand));
        buffers.m_6299_(RenderType.m_110473_(m_5478_(stand)));
    }

    @Override
    public ResourceLocation m_5478_(StandEntity<?, ?> stand) {
        ResourceLocation texture = TEXTURE_MAP.get(new TypeSkin(stand.getStandType(), stand.getSkin()));
        return texture != null ? texture : texture(stand.getStandType(), stand.getSkin());
    }

    public record TypeSkin(StandType type, int skin) {
    }
}
