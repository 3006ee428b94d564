// Stand-in for Minecraft's ItemEnchantments: enchantment levels, in order.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import net.minecraft.core.Holder;

/**
 * Identity equality here; Minecraft compares levels.
 */
public final class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
	private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;

	private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) {
		this.levels = levels;
	}

	public ObjectSet<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
		return levels.object2IntEntrySet();
	}

	public static final class Mutable {
		private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;

		public Mutable(ItemEnchantments from) {
			levels = new Object2IntLinkedOpenHashMap<>(from.levels);
		}

		public void set(Holder<Enchantment> enchantment, int level) {
			// Any positive level is kept; Minecraft caps at 255.
			if (level > 0) levels.put(enchantment, level);
			else levels.removeInt(enchantment);
		}

		public ItemEnchantments toImmutable() {
			return new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(levels));
		}
	}
}
