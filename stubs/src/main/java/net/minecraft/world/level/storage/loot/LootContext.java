// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Carries no loot parameters, unlike Minecraft's.
 */
public class LootContext {
	private final Level level;
	private final RandomSource random;

	public LootContext(Level level, RandomSource random) {
		this.level = level;
		this.random = random;
	}

	public Level getLevel() {
		return level;
	}

	public RandomSource getRandom() {
		return random;
	}
}
