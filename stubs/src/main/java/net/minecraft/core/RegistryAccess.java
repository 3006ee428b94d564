// Stand-in for Minecraft's RegistryAccess: a world's data-driven registries.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryAccess {
	private final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT, Enchantment::new);

	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
		// Only enchantments exist here; any other key throws, unlike a world's full set of
		// registries.
		if (key.equals(Registries.ENCHANTMENT)) return (Registry<T>) enchantments;
		throw new IllegalStateException("Missing registry " + key.identifier());
	}
}
