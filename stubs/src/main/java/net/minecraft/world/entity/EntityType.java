// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    final float width, height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) {
        return Registries.f_256939_.register(new net.minecraft.resources.ResourceLocation(id), type);
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    @Override public String toString() { return String.valueOf(Registries.f_256939_.m_7981_(this)); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is ignored, while Minecraft keeps it as the client tracking range.
         */
        public Builder<T> m_20702_(int range) { return this; }

        public Builder<T> m_20716_() { return this; }

        /**
         * The id is unused here, while Minecraft uses it to look up the data-fixer type.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }
}
