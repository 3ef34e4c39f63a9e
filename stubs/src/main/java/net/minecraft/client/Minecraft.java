// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public boolean paused;
    public final List<Particle> particles = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final GameRenderer gameRenderer = new GameRenderer();

    public static Minecraft m_91087_() { return INSTANCE; }

    public boolean m_91104_() { return paused; }

    public SoundManager m_91106_() { return soundManager; }

    public ResourceManager m_91098_() { return resourceManager; }

    public TextureManager m_91097_() { return textureManager; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** A client tick: the players' copies (the local one runs its aiStep), the particles, then CLIENT_POST. */
    public void tick() {
        // Unlike Minecraft, whose tick also runs the level's other entities, screens and sounds,
        // this tick runs only the player copies and particles.
        if (f_91073_ != null && !paused) {
            for (AbstractClientPlayer player : List.copyOf(f_91073_.players)) player.m_8119_();
            particles.forEach(Particle::m_5989_);
            particles.removeIf(p -> !p.m_107276_());
        }
        ClientTickEvent.CLIENT_POST.listeners().forEach(l -> l.tick(this));
    }

    /** A frame: the camera, its hurt bob, every entity through its renderer, then the HUD. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void frame(float partialTick) {
        Camera camera = new Camera();
        // The Camera stub ignores the detached flag and stays at the eyes, while Minecraft's
        // camera moves back behind a third-person player.
        camera.m_90575_(f_91073_, f_91074_, !f_91066_.cameraType.m_90612_(), false, partialTick);
        PoseStack pose = new PoseStack();
        gameRenderer.renderLevel(pose, partialTick);
        Matrix4f view = pose.m_85850_().m_252922_();
        Main.show(String.format(Locale.ROOT, "camera pitch %.2f yaw %.2f roll %.2f offset %s", camera.m_90589_(), camera.m_90590_(),
                Math.toDegrees(Math.atan2(view.m01(), view.m00())), camera.m_90583_().m_82546_(f_91074_.m_146892_())));
        Map<RenderType, int[]> vertices = new LinkedHashMap<>();
        MultiBufferSource buffers = type -> {
            int[] count = vertices.computeIfAbsent(type, t -> new int[1]);
            return new VertexConsumer() {
                @Override public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { count[0]++; return this; }

                @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

                @Override public void m_5752_() { }
            };
        };
        for (Entity entity : f_91073_.entities()) {
            EntityRenderer renderer = entityRenderDispatcher.m_114382_(entity);
            // Each entity is drawn with its current yaw and full-bright light. Minecraft instead
            // interpolates the yaw by partialTick, takes the light from the level and culls
            // entities outside the view.
            if (renderer != null) renderer.m_7392_(entity, entity.m_146908_(), partialTick, new PoseStack(), buffers, 0xF000F0);
        }
        vertices.forEach((type, count) -> Main.show("drawn with " + type + (count[0] > 0 ? ": " + count[0] + " vertices" : "")));
        GuiGraphics graphics = new GuiGraphics();
        ClientGuiEvent.RENDER_HUD.listeners().forEach(l -> l.renderHud(graphics, partialTick));
    }
}
