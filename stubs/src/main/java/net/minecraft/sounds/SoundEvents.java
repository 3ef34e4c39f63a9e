// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_215762_ = SoundEvent.m_262824_(new ResourceLocation("entity.warden.heartbeat"));
}
