/*
 * Billboard particle that rises slowly without gravity for 32 ticks, wanders a little sideways and
 * fades in, then fades out. The constructor fixes its lifetime, size, motion and a starting alpha
 * of 0. The tick override adds random horizontal jitter and recomputes alpha from age, and
 * Provider builds each particle and assigns it a sprite from the registered set.
 */
package net.evrarex.sao.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Partícula menacing que sube despacio sin gravedad, con un fade-in de 4 ticks y un fade-out
 * lineal de 10.
 */
public class MenacingParticle extends TextureSheetParticle {

    private static final int FADE_IN = 4;
    private static final int FADE_OUT = 10;

    protected MenacingParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107225_ = 32;
        // Size is fixed between 0.24 and 0.30 when spawned.
        this.f_107663_ = 0.24F + this.f_107223_.m_188501_() * 0.06F; // tamano estatico
        this.f_107226_ = 0.0F;   // sin gravedad que lo baje
        this.f_107219_ = false;
        this.f_107215_ = 0.0;
        this.f_107216_ = 0.012;  // sube despacio
        this.f_107217_ = 0.0;
        this.f_107230_ = 0.0F;
    }

    @Override
    public void m_5989_() {
        // super.m_5989_ runs first, so the jitter and alpha below override what the base tick
        // left.
        super.m_5989_();
        // deriva horizontal aleatoria
        this.f_107212_ += (this.f_107223_.m_188501_() - 0.5F) * 0.03F;
        this.f_107214_ += (this.f_107223_.m_188501_() - 0.5F) * 0.03F;
        // alfa: fade-in de 4 ticks, fade-out lineal de 10
        if (this.f_107224_ < FADE_IN) {
            // Alpha by age: ages 0 to 3 give 0, 0.25, 0.5 and 0.75.
            this.f_107230_ = this.f_107224_ / (float) FADE_IN;
        } else {
            // From age 4 on, (32 - age) / 10 is clamped to 1, so the particle stays opaque until
            // age 22, then drops to 0.5 at 27 and 0 at 32.
            this.f_107230_ = Mth.m_14036_(
                    (this.f_107225_ - this.f_107224_) / (float) FADE_OUT, 0.0F, 1.0F);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        // brillo máximo
        return 0xF000F0;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y,
                                double z, double dx, double dy, double dz) {
            // The spawn's motion arguments are ignored; the constructor sets all motion.
            MenacingParticle particle = new MenacingParticle(level, x, y, z);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
