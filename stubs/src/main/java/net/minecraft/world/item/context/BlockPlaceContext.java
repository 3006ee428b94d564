// Stand-in for Minecraft's BlockPlaceContext: a block item used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
	private final Level level;
	private final Player player;
	private final BlockHitResult hit;

	public BlockPlaceContext(Level level, Player player, BlockHitResult hit) {
		this.level = level;
		this.player = player;
		this.hit = hit;
	}

	public Level getLevel() {
		return level;
	}

	public Direction getClickedFace() {
		return hit.getDirection();
	}

	public BlockPos getClickedPos() {
		// Always the neighbour; Minecraft keeps the clicked spot when its block is replaceable.
		return hit.getBlockPos().relative(hit.getDirection());
	}

	public float getRotation() {
		return player.getYRot();
	}
}
