package net.evrarex.sao.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.arna.jcraft.client.util.JClientUtils;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.mixin.client.StandEntityRendererAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

/**
 * Renders the GE shell with the real JCraft Gold Experience model, drawn on a cached dummy stand
 * entity, with the texture swapped for the cracked one of the current stage.
 */
public class ShellRenderer extends EntityRenderer<StandShellEntity> {
    /** sqrt(3)/2, for the cone base vertices. */
    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3.0) / 2.0);

    /** Cached dummy per shell, garbage-collected with the shell. */
    private final Map<StandShellEntity, StandEntity<?, ?>> fakes =
        new WeakHashMap<>();

    public ShellRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f; // no shadow
    }

    @Override
    public void m_7392_(StandShellEntity shell, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        if (!JClientUtils.shouldRenderStands()) {
            return; // stands hidden by the client settings
        }

        // Skins above 3 fall back to 0, so the texture key and the cracked texture only ever use
        // skins 0 to 3.
        int skin = shell.getSkin() <= 3 ? shell.getSkin() : 0;

        // Dummy GE only with the type/skin. Not the player.
        StandEntity<?, ?> fake = fakes.computeIfAbsent(shell,
            s -> JStandTypeRegistry.GOLD_EXPERIENCE.get().createEntity(s.m_9236_()));
        // The dummy is shared across frames, so every field it is drawn with is written again here
        // before each render.
        fake.setSkin(skin);

        // Put it at the shell, every rotation matching the shell's yaw.
        float rot = shell.m_146908_();
        fake.m_6034_(shell.m_20185_(), shell.m_20186_(), shell.m_20189_());
        // The previous-position fields are copied too, so the stand renderer interpolates with the
        // shell's own motion and does not lerp from the dummy's spawn point.
        fake.f_19854_ = shell.f_19854_;
        fake.f_19855_ = shell.f_19855_;
        fake.f_19856_ = shell.f_19856_;
        fake.m_146922_(rot);
        fake.f_19859_ = rot;
        fake.f_20884_ = rot;
        fake.f_20883_ = rot;
        fake.f_20886_ = rot;
        fake.f_20885_ = rot;
        // Copied from the shell so the model animation keeps time with the shell rather than with
        // a dummy that never ticks.
        fake.f_19797_ = shell.f_19797_; // tick count for the model animation

        int stage = shell.getStage();
        // The shake offset is pushed here and popped in the finally block, so it never reaches the
        // rays drawn afterwards.
        pose.m_85836_();

        // Anticipation shake (stages 1-3).
        if (stage >= 1 && stage <= 3) {
            RandomSource rnd = shell.m_9236_().m_213780_();
            // The shake grows with the stage: stage 1 moves up to ±0.006 per axis and stage 3 up
            // to ±0.018.
            float s = 0.012f * stage;
            pose.m_252880_((rnd.m_188501_() - 0.5f) * s, (rnd.m_188501_() - 0.5f) * s, (rnd.m_188501_() - 0.5f) * s);
        }

        // Swap the texture map entry for the cracked texture of this skin and stage.
        Map<StandEntityRenderer.TypeSkin, ResourceLocation> textures =
            StandEntityRendererAccessor.sao$textureMap();
        StandEntityRenderer.TypeSkin key =
            new StandEntityRenderer.TypeSkin(fake.getStandType(), skin);
        // The texture map is global, so the entry for this stand type and skin is replaced only
        // for this draw. At stage 0 the map is left untouched and the plain texture is used.
        ResourceLocation original = stage > 0 ? textures.put(key, ShellTextures.texture(skin, stage)) : null;

        try {
            // Render the real GE on the dummy.
            @SuppressWarnings({"unchecked", "rawtypes"})
            EntityRenderer renderer = Minecraft.m_91087_().m_91290_().m_114382_(fake);
            // Any other stand of the same type and skin drawn while the swap is in place would
            // also pick up the cracked texture. That is why the restore sits in finally.
            renderer.m_7392_(fake, rot, partial, pose, buffers, light);
        } finally {
            // Restore the map as it was, and the matrix.
            if (stage > 0) {
                // If put returned null, the key had no entry before the swap, so it is removed
                // again instead of storing null.
                if (original != null) {
                    textures.put(key, original);
                } else {
                    textures.remove(key); // if the map had no value at this key, leave it without a value
                }
            }
            pose.m_85849_();
        }

        // Light rays (stages 1-3).
        if (stage >= 1 && stage <= 3) {
            // The rays are drawn after the pose pop, so they use the shell's transform without the
            // shake.
            renderRays(shell, stage, partial, pose, buffers);
        }
    }

    /** Light rays: thin cones with a fixed random layout, turning slowly. */
    private static void renderRays(StandShellEntity shell, int stage, float partial, PoseStack pose, MultiBufferSource buffers) {
        // At 20 ticks per second, t grows by 0.5 each second. At t * 90 degrees that is 45 degrees
        // per second, one full turn in 8 seconds.
        float t = (shell.f_19797_ + partial) / 40f; // drives only a very slow rotation
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        // A new generator with the same seed is created on each call, so every frame draws the
        // same sequence of angles, lengths and widths. Only t changes the picture.
        RandomSource rnd = RandomSource.m_216335_(432L); // FIXED seed: same rays every frame

        pose.m_85836_();
        pose.m_252880_(0f, 1.25f, 0f); // body center
        // More random numbers are drawn as the stage rises, so each stage's layout differs, but
        // the first rays of a higher stage match the lower one.
        int rays = 6 * stage; // 6 / 12 / 18
        int colA = 120 + 40 * stage; // 160 / 200 / 240
        for (int i = 0; i < rays; i++) {
            pose.m_85836_(); // each ray turns on its own, not on the rays before it
            // random orientation of the cone
            pose.m_252781_(Axis.f_252529_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252436_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252403_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252529_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252436_.m_252977_(rnd.m_188501_() * 360f));
            // the ONLY time-based rotation: extremely slow (~8 s per turn)
            pose.m_252781_(Axis.f_252403_.m_252977_(rnd.m_188501_() * 360f + t * 90f));

            // Length does not change with time, only with the stage.
            float len = (0.6f + rnd.m_188501_() * 1.2f) * (0.35f + 0.3f * stage);
            float wid = 0.04f + rnd.m_188501_() * 0.12f; // thin bases

            // center brightest -> edges transparent (fades out toward the tip)
            Matrix4f mat = pose.m_85850_().m_252922_();
            // Each fan triangle runs from the opaque origin to two transparent base points 120
            // degrees apart at height len. Three triangles form the sides of the cone. The lightning
            // buffer takes quads, so each triangle repeats its last vertex as a fourth.
            center(vc, mat, colA);
            edge(vc, mat, -HALF_SQRT_3 * wid, len, -0.5f * wid);
            edge(vc, mat, HALF_SQRT_3 * wid, len, -0.5f * wid);
            edge(vc, mat, HALF_SQRT_3 * wid, len, -0.5f * wid);
            center(vc, mat, colA);
            edge(vc, mat, HALF_SQRT_3 * wid, len, -0.5f * wid);
            edge(vc, mat, 0f, len, wid);
            edge(vc, mat, 0f, len, wid);
            center(vc, mat, colA);
            edge(vc, mat, 0f, len, wid);
            edge(vc, mat, -HALF_SQRT_3 * wid, len, -0.5f * wid);
            edge(vc, mat, -HALF_SQRT_3 * wid, len, -0.5f * wid);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    /** Ray vertex brightest (with its alpha) where it emerges. */
    private static void center(VertexConsumer vc, Matrix4f mat, int a) {
        vc.m_252986_(mat, 0f, 0f, 0f).m_6122_(255, 250, 220, a).m_5752_();
    }

    /** Ray edge vertex transparent (fades out at the tip). */
    private static void edge(VertexConsumer vc, Matrix4f mat, float x, float y, float z) {
        vc.m_252986_(mat, x, y, z).m_6122_(255, 200, 60, 0).m_5752_();
    }

    /**
     * This is never used to draw the shell, because the texture comes from the stand renderer. The
     * block atlas only satisfies the required override.
     */
    @Override
    public ResourceLocation m_5478_(StandShellEntity shell) {
        return TextureAtlas.f_118259_;
    }
}
