// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Locale;
import java.util.Map;

import net.minecraft.client.main.Main;

public final class ModelPart {
    private final String name;
    private final int cubes;
    private final Map<String, ModelPart> children;
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;

    public ModelPart(String name, int cubes, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String child) {
        // An unknown child gives null in this stub; Minecraft throws NoSuchElementException.
        return children.get(child);
    }

    public void m_104315_(ModelPart other) {
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        pose.m_252781_(Axis.f_252403_.rotation(f_104205_));
        pose.m_252781_(Axis.f_252436_.rotation(f_104204_));
        pose.m_252781_(Axis.f_252529_.rotation(f_104203_));
    }

    /** Draws this part and its children while visible; each part with cubes is shown. */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_) return;
        pose.m_85836_();
        m_104299_(pose);
        // No vertices go into buffer; each part is only reported through Main.show, where
        // Minecraft writes every cube into the consumer.
        if (cubes > 0) Main.show(String.format(Locale.ROOT, "part %s drawn, %d cubes, colour (%.2f, %.2f, %.2f, %.2f)", name, cubes, r, g, b, a));
        for (ModelPart child : children.values()) child.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    @Override public String toString() { return String.format(Locale.ROOT, "%s(%.2f, %.2f, %.2f)", name, f_104203_, f_104204_, f_104205_); }
}
