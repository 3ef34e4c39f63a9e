/*
 * Registers the stand shell EntityType and its attributes. register() first submits the deferred
 * entity entry, then binds StandShellEntity::createAttributes to STAND_SHELL, so callers need only
 * that one method.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.evrarex.sao.ger.StandShellEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/** SAO entities: the {@link StandShellEntity} stand shell. */
public final class SAOEntities {

    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(SAO.MOD_ID, Registries.f_256939_);

    /**
     * The supplier runs only when the register is processed. The builder gets
     * StandShellEntity::new and MobCategory.MISC, and its last call takes the same "stand_shell"
     * string as the registry key.
     */
    public static final RegistrySupplier<EntityType<StandShellEntity>> STAND_SHELL =
            ENTITIES.register("stand_shell", () ->
                    EntityType.Builder.<StandShellEntity>m_20704_(StandShellEntity::new, MobCategory.MISC)
                            .m_20699_(0.8f, 1.9f)
                            .m_20702_(8)
                            .m_20716_()
                            .m_20712_("stand_shell"));

    public static void register() {
        // Entries are submitted before the attribute binding that refers to STAND_SHELL.
        ENTITIES.register();
        EntityAttributeRegistry.register(STAND_SHELL, StandShellEntity::createAttributes);
    }

    private SAOEntities() {}
}
