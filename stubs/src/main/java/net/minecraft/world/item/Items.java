// Stand-in for Minecraft's vanilla items: the one the mod looks up.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
	public static final Item ENCHANTED_BOOK = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("enchanted_book"),
		new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("enchanted_book")))));
}
