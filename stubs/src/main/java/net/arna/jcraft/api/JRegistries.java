// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api;

import dev.architectury.registry.registries.Registrar;

import net.arna.jcraft.api.stand.StandType;

public final class JRegistries {
    public static final Registrar<StandType> STAND_TYPE_REGISTRY = new Registrar<>();
}
