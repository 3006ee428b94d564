// Stand-in for Minecraft's shared block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	public static final IntegerProperty ROTATION_16 = IntegerProperty.create("rotation", 0, 15);
}
