package net.evrarex.sao.ger;

import java.util.List;

import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

/**
 * The shell placed in front of the player during the Ger awakening: it cracks in stages, bursts into
 * a hollow husk, and the husk crumbles after a while or after a few hits. Its health never drops.
 */
public class StandShellEntity extends LivingEntity {

	/** Stage after the burst: 0 = whole, 1-3 = cracks, {@code HOLLOW} = empty husk. */
	public static final int HOLLOW = 4;

	/**
	 * At 20 ticks a second, 100 ticks is 5 seconds.
	 */
	private static final int HOLLOW_TICKS = 100;      // 5 s before the hollow husk crumbles
	private static final int HITS_TO_BREAK = 3;       // hits that collapse the hollow husk
	/**
	 * The 400-tick limit only applies before HOLLOW; once hollow, the husk's lifetime is governed
	 * by hollowAge and hits instead.
	 */
	private static final int MAX_AGE = 400;           // safety despawn if the burst never fires

	/** Synced crack stage: 0 = whole, 1-3 = cracked, 4 = hollow husk. */
	private static final EntityDataAccessor<Integer> STAGE =
			SynchedEntityData.m_135353_(StandShellEntity.class, EntityDataSerializers.f_135028_);
	/** Stand skin index, synced for rendering. */
	private static final EntityDataAccessor<Integer> SKIN =
			SynchedEntityData.m_135353_(StandShellEntity.class, EntityDataSerializers.f_135028_);

	private int hollowAge;
	private int hits;

	public StandShellEntity(EntityType<? extends StandShellEntity> type, Level level) {
		super(type, level);
		// The shell has no collision and no gravity, so it hangs where it is placed and does not
		// block anyone.
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.m_21183_()
				.m_22268_(Attributes.f_22276_, 100.0D)
				.m_22268_(Attributes.f_22278_, 1.0D);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(STAGE, 0);
		this.f_19804_.m_135372_(SKIN, 0);
	}

	public int getStage() { return this.f_19804_.m_135370_(STAGE); }

	/** Sets the crack stage, synced to clients. */
	public void setStage(int s) { this.f_19804_.m_135381_(STAGE, s); }

	public int getSkin() { return this.f_19804_.m_135370_(SKIN); }

	public void setSkin(int renderSkin) { this.f_19804_.m_135381_(SKIN, renderSkin); }

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Only the server counts age and hits; the removal reaches clients as an entity removal.
		if (this.m_9236_().m_5776_()) return;            // crumbling is server-authoritative

		if (this.getStage() == HOLLOW) {
			// hollowAge counts from the moment the stage became HOLLOW, not from spawn.
			if (++this.hollowAge >= HOLLOW_TICKS) this.crumble();
		} else if (this.f_19797_ > MAX_AGE) {
			this.m_146870_();
		}
	}

	/** Health never drops: a lost-health update only triggers the hit feedback, then health is reset to max. */
	@Override
	public void m_21153_(float health) {
		float max = this.m_21233_();
		// Only a drop in health counts as a hit, and only on the server after the first tick, so
		// the health set during construction does not fire feedback.
		if (health < this.m_21223_() && !this.m_9236_().m_5776_() && this.f_19797_ > 0) {
			this.onHit();
		}
		// Health is always reset to max, so the shell never dies from damage; damage only counts
		// hits through onHit().
		super.m_21153_(max);
	}

	/** Sparks on every hit; the hollow husk also cracks and collapses after {@link #HITS_TO_BREAK} hits. */
	private void onHit() {
		// The removal check stops a crumbled husk from reacting to further damage within the same
		// tick.
		if (this.m_9236_() instanceof ServerLevel sl && !this.m_213877_()) {
			sl.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20227_(0.6), this.m_20189_(), 8, 0.2, 0.3, 0.2, 0.1);
			if (this.getStage() != HOLLOW) return;
			sl.m_6263_(null, this.m_20185_(), this.m_20227_(0.6), this.m_20189_(), SAOSounds.GER_CRACK.get(),
					SoundSource.NEUTRAL, 0.8f, 1.3f);
			// Only hits taken in the HOLLOW stage count, so three hits after the burst collapse
			// it.
			if (++this.hits >= HITS_TO_BREAK) this.crumble();
		}
	}

	/** The shell is never knocked back. */
	@Override
	public void m_147240_(double strength, double x, double z) { }

	/** Can't be pushed. */
	@Override
	public boolean m_6094_() { return false; }

	/** Pushes nothing it touches. */
	@Override
	protected void m_7324_(Entity entity) { }

	/**
	 * Returning false means the shell accepts no effects at all.
	 */
	@Override
	public boolean m_7301_(MobEffectInstance effect) { return false; }

	@Override
	@Nullable
	protected SoundEvent m_7975_(DamageSource source) { return null; }                // hits play their own feedback

	@Nullable
	@Override
	protected SoundEvent m_5592_() { return null; }                                  // crumble() plays its own sound

	@Override
	public Iterable<ItemStack> m_6168_() { return List.of(); }
	@Override
	public ItemStack m_6844_(EquipmentSlot slot) { return ItemStack.f_41583_; }
	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) { }
	@Override
	public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

	/** Bursts into a dust puff, then removes itself. */
	private void crumble() {
		if (this.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49994_.m_49966_()),
					this.m_20185_(), this.m_20227_(0.5), this.m_20189_(), 60, 0.25, 0.6, 0.25, 0.1);
			sl.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20227_(0.3), this.m_20189_(), 12, 0.3, 0.2, 0.3, 0.02);
			sl.m_6263_(null, this.m_20185_(), this.m_20227_(0.5), this.m_20189_(), SAOSounds.GER_CRUMBLE.get(),
					SoundSource.NEUTRAL, 1.0f, 1.0f);
		}
		this.m_146870_();
	}

	/**
	 * Returning false keeps this entity out of the normal player-attack path.
	 */
	@Override
	public boolean m_142391_() { return false; }
}
