// Stand-in for Minecraft's VoxelShape: a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public List<AABB> toAabbs() {
		return boxes;
	}

	/**
	 * Returns itself; Minecraft merges the boxes.
	 */
	public VoxelShape optimize() {
		return this;
	}

	/** The first face of this shape, placed at pos, that the segment from-to enters, or null. */
	public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
		double[] start = {from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()};
		double[] ray = {to.x - from.x, to.y - from.y, to.z - from.z};
		BlockHitResult best = null;
		double nearest = Double.MAX_VALUE;
		for (AABB box : boxes) {
			double[] min = {box.minX, box.minY, box.minZ};
			double[] max = {box.maxX, box.maxY, box.maxZ};
			double enter = 0;
			double exit = 1;
			int axis = -1;
			for (int i = 0; i < 3; i++) {
				if (ray[i] == 0) {
					if (start[i] < min[i] || start[i] > max[i]) exit = -1;
					continue;
				}
				double near = ((ray[i] > 0 ? min[i] : max[i]) - start[i]) / ray[i];
				double far = ((ray[i] > 0 ? max[i] : min[i]) - start[i]) / ray[i];
				if (near > enter) {
					enter = near;
					axis = i;
				}
				exit = Math.min(exit, far);
			}
			// A start inside a box gives no hit for that box, since axis stays -1, where Minecraft
			// returns an inside hit.
			if (axis < 0 || enter > exit || enter >= nearest) continue;
			nearest = enter;
			Direction face = Direction.values()[new int[]{4, 0, 2}[axis] + (ray[axis] > 0 ? 0 : 1)];
			best = new BlockHitResult(from.add(new Vec3(ray[0], ray[1], ray[2]).scale(enter)), face, pos, false);
		}
		return best;
	}
}
