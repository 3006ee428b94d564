// Stand-in for Minecraft's BlockBehaviour: what a block does, overridable, and its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties properties;

	/**
	 * Accepts properties without an id; Minecraft's constructor throws when no id was set.
	 */
	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public boolean hasOcclusion() {
		return !properties.noOcclusion;
	}

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	protected FluidState getFluidState(BlockState state) {
		return FluidState.EMPTY;
	}

	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state;
	}

	protected BlockState mirror(BlockState state, Mirror mirror) {
		return state;
	}

	public static class Properties {
		private ResourceKey<Block> id;
		private DyeColor mapColor;
		private float strength;
		private SoundType sound;
		private boolean noOcclusion;

		public static Properties of() {
			return new Properties();
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}

		public Properties mapColor(DyeColor color) {
			mapColor = color;
			return this;
		}

		public Properties strength(float strength) {
			this.strength = strength;
			return this;
		}

		public Properties sound(SoundType sound) {
			this.sound = sound;
			return this;
		}

		public Properties noOcclusion() {
			noOcclusion = true;
			return this;
		}
	}
}
