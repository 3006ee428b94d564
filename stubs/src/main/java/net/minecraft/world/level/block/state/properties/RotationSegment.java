// Stand-in for Minecraft's RotationSegment: a yaw as one of 16 steps of 22.5 degrees, 0 facing south.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class RotationSegment {
	public static int convertToSegment(Direction direction) {
		return convertToSegment((float) Math.toDegrees(Math.atan2(-direction.getStepX(), direction.getStepZ())));
	}

	public static int convertToSegment(float yaw) {
		return (int) Math.floor(yaw / 22.5F + 0.5F) & 15;
	}
}
