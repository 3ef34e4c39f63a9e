// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity;

import net.minecraft.client.main.Main;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    /** The flat world's ground. */
    public static final double GROUND = 64;
    private static int nextId = 1;
    protected int id = nextId++;
    private final EntityType<?> type;
    private Level level;
    /**
     * Entities start at GROUND here, while in Minecraft a new entity starts at 0, 0, 0.
     */
    private double x, y = GROUND, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    public float f_19859_;
    public int f_19797_;
    public boolean f_19794_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    /**
     * The random source is seeded with the id, so runs repeat, while Minecraft seeds it randomly.
     */
    protected final RandomSource random = new RandomSource(id);
    private Vec3 delta = Vec3.f_82478_;
    private boolean noGravity, removed, sprinting;
    public boolean invisible, inWater, passenger;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    /**
     * This only saves the previous position and rotation and counts ticks; there is no base tick,
     * fire or fluid handling.
     */
    public void m_8119_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19797_++;
    }

    /** Moves by the motion, falling unless without gravity, down to the ground. */
    protected void move() {
        // Only the flat ground at GROUND stops the fall, with no blocks and no drag.
        if (!noGravity) delta = delta.m_82520_(0, -0.04, 0);
        m_6034_(x + delta.f_82479_, Math.max(GROUND, y + delta.f_82480_), z + delta.f_82481_);
    }

    public int m_19879_() { return id; }

    public EntityType<?> getType() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float getEyeHeight() { return type.height * 0.85F; }

    public double m_20188_() { return y + getEyeHeight(); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public float m_20205_() { return type.width; }

    public float m_20206_() { return type.height; }

    public double m_20227_(double scale) { return y + type.height * scale; }

    public double m_20280_(Entity other) { return m_20182_().m_82546_(other.m_20182_()).m_82556_(); }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_20256_(Vec3 delta) { this.delta = delta; }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public void m_146870_() {
        if (!removed) Main.show("removed " + this);
        removed = true;
    }

    public boolean m_213877_() { return removed; }

    public boolean m_6084_() { return !removed; }

    public boolean m_5833_() { return false; }

    public boolean m_20145_() { return invisible; }

    public boolean m_20096_() { return y <= GROUND + 1.0E-4; }

    public boolean m_20072_() { return inWater; }

    public boolean m_20159_() { return passenger; }

    public boolean m_6069_() { return false; }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_6094_() { return false; }

    public RandomSource m_217043_() { return random; }

    public DamageSources m_269291_() { return new DamageSources(); }

    @Override public String toString() { return type + " #" + id + " at " + m_20182_(); }
}
