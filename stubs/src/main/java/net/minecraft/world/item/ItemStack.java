// Stand-in for Minecraft's ItemStack: an item and its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);
	private final Item item;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) {
		this.item = item == null ? null : item.asItem();
	}

	/**
	 * Null for EMPTY in this stub; Minecraft gives the air item.
	 */
	public Item getItem() {
		return item;
	}

	public boolean is(Item other) {
		return item == other;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
		return has(type) ? get(type) : fallback;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		return (T) components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<T> type) {
		return (T) components.remove(type);
	}

	public boolean has(DataComponentType<?> type) {
		return components.containsKey(type);
	}

	public Component getHoverName() {
		// Ignores any custom name component; Minecraft shows a stack's custom name when it has
		// one.
		return Component.translatable(item.getDescriptionId());
	}

	public static boolean matchesIgnoringComponents(ItemStack first, ItemStack second, Predicate<DataComponentType<?>> ignored) {
		return first.item == second.item && first.kept(ignored).equals(second.kept(ignored));
	}

	private Map<DataComponentType<?>, Object> kept(Predicate<DataComponentType<?>> ignored) {
		var kept = new HashMap<>(components);
		kept.keySet().removeIf(ignored);
		return kept;
	}
}
