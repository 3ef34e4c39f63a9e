// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;

    /** At the entity's eyes, looking where it looks. */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        // Ignores detached, unlike Minecraft, which pulls a detached camera back.
        m_90572_(entity.m_146908_(), entity.m_146909_());
        m_90581_(entity.m_146892_());
    }

    protected void m_90581_(Vec3 position) { this.position = position; }

    public Vec3 m_90583_() { return position; }

    protected void m_90572_(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_90589_() { return xRot; }

    public float m_90590_() { return yRot; }
}
