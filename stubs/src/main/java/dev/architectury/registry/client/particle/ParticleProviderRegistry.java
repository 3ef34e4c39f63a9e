// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.registry.client.particle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

import dev.architectury.registry.registries.RegistrySupplier;

public final class ParticleProviderRegistry {
    private static final Map<RegistrySupplier<?>, DeferredParticleProvider<?>> DEFERRED = new HashMap<>();
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends ParticleOptions> void register(RegistrySupplier<? extends ParticleType<T>> type, DeferredParticleProvider<T> provider) {
        DEFERRED.put(type, provider);
    }

    /** The provider of a type, made on first use with the sprites its particles/NAME.json names. */
    public static ParticleProvider<?> provider(ParticleType<?> type) {
        // Architectury has no such lookup; here providers are built lazily, and an unregistered
        // type gives null, which computeIfAbsent does not cache.
        return PROVIDERS.computeIfAbsent(type, t -> DEFERRED.entrySet().stream().filter(e -> e.getKey().get() == t).findFirst()
                .map(e -> e.getValue().create(sprites(Registries.f_256890_.m_7981_(t)))).orElse(null));
    }

    private static ExtendedSpriteSet sprites(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        List<ResourceLocation> textures = new ArrayList<>();
        try (Reader in = new InputStreamReader(ParticleProviderRegistry.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(in).getAsJsonObject();
            json.getAsJsonArray("textures").forEach(t -> textures.add(new ResourceLocation(t.getAsString())));
        } catch (Exception e) {
            throw new IllegalStateException("Missing particle definition " + path, e);
        }
        // Returns a random texture id from the JSON list, whereas Architectury's sprite sets hold
        // atlas sprites loaded with the textures.
        return random -> textures.get(random.m_188503_(textures.size()));
    }

    public interface DeferredParticleProvider<T extends ParticleOptions> {
        ParticleProvider<T> create(ExtendedSpriteSet sprites);
    }

    public interface ExtendedSpriteSet extends SpriteSet {
    }
}
