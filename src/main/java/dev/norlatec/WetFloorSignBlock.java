/*
 * Defines a wet floor sign block that stands on a floor or hangs on a wall, storing one of 16
 * facing segments plus a wall flag in its state. Placement picks the state from the clicked face
 * and the player's yaw. The outline shape is looked up from WetFloorSignShapes using the same two
 * properties, so each rotation and mounting gets its own shape.
 */
package dev.norlatec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class WetFloorSignBlock extends Block {
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;
    public static final BooleanProperty WALL = BooleanProperty.create("wall");

    public WetFloorSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(ROTATION, 0)
                .setValue(WALL, false));
    }

    @Override
    protected void createBlockStateDefinition(
            StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION, WALL);
    }

    public BlockState placementState(Direction face, float placingYaw) {
        // Clicking the underside of a block gives no state, and a null placement state cancels the
        // placement.
        if (face == Direction.DOWN) {
            return null;
        }
        boolean wall = face.getAxis().isHorizontal();
        // Wall signs take their segment from the clicked face, while floor signs take the player's
        // yaw turned by 180 degrees so they face the player.
        int rotation = wall
                ? RotationSegment.convertToSegment(face)
                : RotationSegment.convertToSegment(placingYaw + 180.0f);
        return defaultBlockState()
                .setValue(WALL, wall)
                .setValue(ROTATION, rotation);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return placementState(context.getClickedFace(), context.getRotation());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level,
            BlockPos pos, CollisionContext context) {
        return WetFloorSignShapes.get(state.getValue(ROTATION), state.getValue(WALL));
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Rotating and mirroring change only the 16-step ROTATION value; WALL is left as it is.
        return state.setValue(ROTATION,
                rotation.rotate(state.getValue(ROTATION), 16));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.setValue(ROTATION,
                mirror.mirror(state.getValue(ROTATION), 16));
    }
}
