// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_ = new RandomSource(System.nanoTime());
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107230_ = 1.0F;
    protected float f_172258_ = 0.98F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
        // The lifetime is fixed at 20 ticks here; Minecraft picks a random lifetime.
        f_107225_ = 20;
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            removed = true;
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        // Motion is added with no block collision or ground slowdown, unlike Minecraft's move.
        f_107212_ += f_107215_;
        f_107213_ += f_107216_;
        f_107214_ += f_107217_;
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public boolean m_107276_() { return !removed; }

    public abstract ParticleRenderType m_7556_();

    public int m_6355_(float partialTick) { return 0; }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s age %d/%d at (%.2f, %.3f, %.2f) alpha %.2f",
                getClass().getSimpleName(), f_107224_, f_107225_, f_107212_, f_107213_, f_107214_, f_107230_);
    }
}
