// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.registry.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class Registrar<T> extends Registry<T> {
    public ResourceLocation getId(T value) { return m_7981_(value); }
}
