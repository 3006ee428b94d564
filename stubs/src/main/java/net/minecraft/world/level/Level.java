// Stand-in for Minecraft's Level: a client's level shares the blocks of the server's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;

public class Level implements BlockGetter {
	private final boolean clientSide;
	private final Map<BlockPos, BlockState> blocks;
	private final RegistryAccess registryAccess;
	private final List<Player> players = new ArrayList<>();
	private long gameTime;

	/** The server's level when server is null, else a client's view of it. */
	public Level(Level server) {
		clientSide = server != null;
		blocks = clientSide ? server.blocks : new HashMap<>();
		registryAccess = clientSide ? server.registryAccess : new RegistryAccess();
	}

	public boolean isClientSide() {
		return clientSide;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	public void setBlock(BlockPos pos, BlockState state) {
		if (state.is(Blocks.AIR)) blocks.remove(pos);
		else blocks.put(pos, state);
	}

	public long getGameTime() {
		return gameTime;
	}

	public List<Player> players() {
		return players;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	/** The nearest block or fluid face the context's ray enters, or a miss at its end. */
	public BlockHitResult clip(ClipContext context) {
		BlockHitResult nearest = null;
		for (var entry : blocks.entrySet()) {
			var shape = Shapes.joinUnoptimized(context.getBlockShape(entry.getValue(), this, entry.getKey()),
				context.getFluidShape(entry.getValue().getFluidState(), this, entry.getKey()), BooleanOp.OR);
			var hit = shape.clip(context.getFrom(), context.getTo(), entry.getKey());
			if (hit != null && (nearest == null || hit.getLocation().distanceToSqr(context.getFrom()) < nearest.getLocation().distanceToSqr(context.getFrom())))
				nearest = hit;
		}
		// A miss faces UP here, where Minecraft takes the face from the ray's direction.
		return nearest != null ? nearest : new BlockHitResult(context.getTo(), Direction.UP, BlockPos.containing(context.getTo()), true);
	}

	/** A server tick: time moves on and every player ticks the item in use. */
	public void tick() {
		gameTime++;
		players.forEach(Player::tick);
	}
}
