// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
	public static VoxelShape empty() {
		return new VoxelShape(List.of());
	}

	public static VoxelShape block() {
		return create(new AABB(0, 0, 0, 1, 1, 1));
	}

	public static VoxelShape create(AABB box) {
		return new VoxelShape(List.of(box));
	}

	/**
	 * Ignores op and concatenates the boxes, unmerged, unlike Minecraft.
	 */
	public static VoxelShape joinUnoptimized(VoxelShape first, VoxelShape second, BooleanOp op) {
		List<AABB> boxes = new ArrayList<>(first.toAabbs());
		boxes.addAll(second.toAabbs());
		return new VoxelShape(boxes);
	}
}
