// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.model;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public final ModelPart f_102808_ = part("head"), f_102809_ = part("hat"), f_102810_ = part("body"), f_103378_ = part("jacket");
    public final ModelPart f_102811_ = part("right_arm"), f_103375_ = part("right_sleeve");
    public float f_102608_;

    private static ModelPart part(String name) { return new ModelPart(name, 1, Map.of()); }

    /** Head to the look, body and right arm at rest; the overlay parts follow. */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180F);
        f_102810_.f_104203_ = f_102810_.f_104204_ = f_102810_.f_104205_ = 0;
        // The body and right arm are always reset to rest, and limbSwing is ignored; Minecraft's
        // humanoid model swings the arms and legs with limbSwing.
        f_102811_.f_104203_ = f_102811_.f_104204_ = f_102811_.f_104205_ = 0;
        f_102809_.m_104315_(f_102808_);
        f_103378_.m_104315_(f_102810_);
        f_103375_.m_104315_(f_102811_);
    }

    @Override public String toString() { return f_102808_ + " " + f_102810_ + " " + f_102811_; }
}
