/*
 * Adds rare extra drops to vanilla loot tables through the Fabric drop-modifying event: bastion
 * chests can yield the evil mop and village chests an enchanted book of the clean-speed
 * enchantment. The book helper also fills the creative tab with one book per level.
 */
package dev.norlatec;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class CleanerLoot {
	/**
	 * Builds an enchanted book whose stored enchantments hold only the given enchantment at the
	 * given level, starting from an empty set.
	 */
	public static ItemStack book(Holder<Enchantment> enchant, int level) {
		var stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse("minecraft:enchanted_book")));
		var stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		stored.set(enchant, level);
		stack.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
		return stack;
	}

	/**
	 * True only for tables in the minecraft namespace whose path starts with chests/village/.
	 */
	public static boolean villageChest(Identifier id) {
		return id.getNamespace().equals("minecraft") && id.getPath().startsWith("chests/village/");
	}

	public static void initialize() {
		LootTableEvents.MODIFY_DROPS.register((holder, context, drops) -> {
			// Tables without a registry key count as no match. A bastion chest gets the evil mop
			// with chance 1 in 66.
			if (holder.unwrapKey().map(id -> id.identifier().getNamespace().equals("minecraft")
				&& id.identifier().getPath().startsWith("chests/bastion_")).orElse(false)
				&& context.getRandom().nextInt(66) == 0) {
				drops.add(new ItemStack(CleanerMod.EVIL_MOP));
			}
			if (holder.unwrapKey().map(id -> villageChest(id.identifier())).orElse(false)
				&& context.getRandom().nextInt(50) == 0) {
				// The enchantment is looked up from the level's registries on each roll, and
				// getOrThrow fails if no clean-speed entry is loaded. The book level is 1 to 3,
				// each equally likely.
				var enchant = context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
					.getOrThrow(CleanerMod.CLEAN_SPEED);
				drops.add(book(enchant, 1 + context.getRandom().nextInt(3)));
			}
		});
	}
}
