// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends PlayerModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadow) {
        super(context);
        f_115290_ = model;
        f_114477_ = shadow;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    @Override public M m_7200_() { return f_115290_; }

    /** Sets the model up, shows its rotations, then draws the body and each layer. */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        float age = entity.f_19797_ + partialTick;
        // The limb swing and amount are always 0 here; Minecraft takes them from the walk
        // animation.
        f_115290_.m_6973_(entity, 0, 0, age, entity.f_20885_ - entity.f_20883_, entity.m_146909_());
        Main.show("model " + entity + ": " + f_115290_);
        // The buffer is only fetched. No pose transforms are applied and the model is not drawn,
        // unlike in Minecraft.
        buffers.m_6299_(net.minecraft.client.renderer.RenderType.m_110473_(m_5478_(entity)));
        for (RenderLayer<T, M> layer : f_115291_) {
            Main.show("layer " + layer.getClass().getSimpleName() + " on " + entity);
            layer.m_6494_(pose, buffers, light, entity, 0, 0, partialTick, age, 0, entity.m_146909_());
        }
    }
}
