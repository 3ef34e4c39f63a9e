// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50074_ = new Block("gold_block");
    public static final Block f_49994_ = new Block("gravel");
}
