// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS, NEUTRAL }
