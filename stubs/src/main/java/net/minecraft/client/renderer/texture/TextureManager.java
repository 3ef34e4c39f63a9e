// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        textures.put(id, texture);
        Main.show("texture registered " + id);
    }

    /**
     * An unregistered id gives null here; Minecraft loads and registers the texture.
     */
    public AbstractTexture m_118506_(ResourceLocation id) { return textures.get(id); }
}
