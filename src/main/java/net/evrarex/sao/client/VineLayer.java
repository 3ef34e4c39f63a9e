package net.evrarex.sao.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.evrarex.sao.SAO;
import net.evrarex.sao.fever.FeverStates;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Procedural vine drawn on the player's body from fever stage 3 on. Its parts appear one by one
 * as the progress grows (one more every 25%), with a subtle alpha pulse.
 */
public class VineLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation TEXTURE = SAO.id("textures/entity/fever_vine.png");

    /** Growth order: each part appears as the progress advances. */
    private static final String[] GROWTH = {"stem", "low", "high", "neck"};

    private final ModelPart root;

    public VineLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        // The model is baked once here rather than registered as a model layer, so its geometry is
        // fixed when the layer is created.
        this.root = createModel().m_171564_();
    }

    /** Skeleton: main stem with two thorns, a low and a high pair of branches, and a neck shoot. */
    private static LayerDefinition createModel() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Main stem on the back with two thorns at its sides. Coordinates relative to the body.
        root.m_171599_("stem", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-0.5F, 1.0F, 2.0F, 1.0F, 10.0F, 1.0F) // main stem
            .m_171514_(4, 0).m_171481_(0.5F, 8.0F, 2.6F, 0.6F, 0.6F, 0.6F)   // thorn outside
            .m_171514_(4, 0).m_171481_(-1.1F, 5.0F, 2.6F, 0.6F, 0.6F, 0.6F), // thorn inside
            PartPose.f_171404_);

        // Lower left and right branches, each with a thorn near the tip.
        PartDefinition low = root.m_171599_("low", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The left and right branches hang from the empty "low" group. Hiding "low" by name hides
        // both branches together.
        low.m_171599_("left", CubeListBuilder.m_171558_()
            .m_171514_(0, 12).m_171481_(-0.5F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F)
            .m_171514_(4, 0).m_171481_(0.4F, -3.0F, 0.5F, 0.6F, 0.6F, 0.6F),
            PartPose.m_171423_(0.0F, 8.0F, 2.1F, 0.0F, 0.0F, 0.75F));
        low.m_171599_("right", CubeListBuilder.m_171558_()
            .m_171514_(0, 12).m_171481_(-0.5F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F)
            .m_171514_(4, 0).m_171481_(-1.0F, -2.0F, 0.5F, 0.6F, 0.6F, 0.6F),
            PartPose.m_171423_(0.0F, 7.0F, 2.1F, 0.0F, 0.0F, -0.8F));

        // Upper left and right branches, spread wider, each with a thorn near the tip.
        PartDefinition high = root.m_171599_("high", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        high.m_171599_("left", CubeListBuilder.m_171558_()
            .m_171514_(0, 12).m_171481_(-0.5F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F)
            .m_171514_(4, 0).m_171481_(0.4F, -4.0F, 0.5F, 0.6F, 0.6F, 0.6F),
            PartPose.m_171423_(0.0F, 3.5F, 2.1F, 0.0F, 0.0F, 1.15F));
        high.m_171599_("right", CubeListBuilder.m_171558_()
            .m_171514_(0, 12).m_171481_(-0.5F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F)
            .m_171514_(4, 0).m_171481_(-1.0F, -3.0F, 0.5F, 0.6F, 0.6F, 0.6F),
            PartPose.m_171423_(0.0F, 3.0F, 2.1F, 0.0F, 0.0F, -1.2F));

        // Neck shoot with one small thorn.
        root.m_171599_("neck", CubeListBuilder.m_171558_()
            .m_171514_(0, 18).m_171481_(-0.5F, -3.0F, 2.0F, 1.0F, 4.0F, 1.0F)
            .m_171514_(4, 0).m_171481_(0.4F, -2.0F, 2.6F, 0.6F, 0.6F, 0.6F),
            PartPose.f_171404_);

        // The texture is 16 by 32 pixels. The UV offsets above (0,0), (4,0), (0,12) and (0,18)
        // must fit inside it.
        return LayerDefinition.m_171565_(mesh, 16, 32);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partial, float age, float yaw, float pitch) {
        FeverStates.View view = FeverStates.CLIENT.get(player.m_19879_());
        // Nothing is drawn without a client fever view, below stage 3, or while the player is
        // invisible.
        if (view == null || view.stage() < 3 || player.m_20145_()) {
            return;
        }
        // A part is visible when the progress covers its level.
        for (int i = 0; i < GROWTH.length; i++) {
            // Visibility is set again every frame, because the baked root is shared by every
            // player drawn with this layer.
            root.m_171324_(GROWTH[i]).f_104207_ = view.progress() >= i * 0.25F;
        }
        pose.m_85836_();
        m_117386_().f_102810_.m_104299_(pose);
        // Subtle living pulse: oscillating transparency.
        float alpha = 0.65F + 0.1F * (float) Math.sin(age * 0.1F);
        root.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(TEXTURE)), light,
            OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);
        pose.m_85849_();
    }
}
