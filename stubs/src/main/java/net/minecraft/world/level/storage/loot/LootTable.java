// Stand-in for Minecraft's LootTable; the vanilla tables' own entries are not rebuilt, so a roll gives what Fabric's MODIFY_DROPS listeners add.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LootTable {
	public static List<ItemStack> roll(Identifier id, Level level, long seed) {
		var table = new Holder.Reference<>(ResourceKey.create(Registries.LOOT_TABLE, id), new LootTable());
		var context = new LootContext(level, RandomSource.create(seed));
		List<ItemStack> drops = new ArrayList<>();
		LootTableEvents.MODIFY_DROPS.forEach(listener -> listener.modifyLootTableDrops(table, context, drops));
		return drops;
	}
}
