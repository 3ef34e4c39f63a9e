// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Two items only; Minecraft's Items declares every vanilla item.
 */
public final class Items {
    public static final Item AIR = Registries.ITEM.register(new ResourceLocation("air"), new Item(new Item.Properties()));
    public static final Item MILK_BUCKET = Registries.ITEM.register(new ResourceLocation("milk_bucket"), new Item(new Item.Properties()));

    public static Registry<Item> registry() { return Registries.ITEM; }
}
