// Stand-in for Minecraft's BlockItem: used on a block face, it places its block's placement state.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public void registerBlocks(Map<Block, Item> map, Item item) {
		map.put(block, item);
	}

	@Override
	public InteractionResult useOn(BlockPlaceContext context) {
		// Unlike Minecraft, this skips the free-spot check and never shrinks the stack.
		var state = block.getStateForPlacement(context);
		if (state == null) return InteractionResult.FAIL;
		context.getLevel().setBlock(context.getClickedPos(), state);
		return InteractionResult.SUCCESS;
	}
}
