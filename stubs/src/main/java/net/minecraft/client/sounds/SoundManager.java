// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void m_120367_(SimpleSoundInstance sound) {
        Main.show(String.format(Locale.ROOT, "client sound %s volume %.2f pitch %.2f", sound.sound(), sound.volume(), sound.pitch()));
    }

    public void m_120405_() { Main.show("client sounds all stopped"); }
}
