// Stand-in for Simple Blood 1.1.1's BlockToneSampler: a block that hides nothing behind it is taken for a cross model, such as a plant.
package com.simpleblood.surface;

import net.minecraft.world.level.block.state.BlockState;

public final class BlockToneSampler {
	public static boolean isCrossModel(BlockState state) {
		return !state.getBlock().hasOcclusion();
	}
}
