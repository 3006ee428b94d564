/*
 * Clip context for cleaning rays that treats wet floor signs as empty space, so strokes reach
 * blood behind them.
 */
package dev.norlatec.client;

import dev.norlatec.WetFloorSignBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Ray clip context that lets cleaning strokes pass through wet floor signs. */
public final class CleaningClipContext extends ClipContext {
    public CleaningClipContext(Vec3 from, Vec3 to, CollisionContext context) {
        super(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, context);
    }

    @Override
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos position) {
        // Returning an empty shape makes the ray ignore the sign; every other block keeps its
        // collider shape.
        return state.getBlock() instanceof WetFloorSignBlock ? Shapes.empty() : super.getBlockShape(state, level, position);
    }
}
