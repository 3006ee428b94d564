// Stand-in for Simple Blood 1.1.1's CanvasTile: 16 by 16 blood pixels on one block face, with origin o, normal n and axes u and v.
package com.simpleblood.surface;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class CanvasTile {
	final Direction face;
	final boolean custom = false;
	final double nx;
	final double ny;
	final double nz;
	final double ox;
	final double oy;
	final double oz;
	final double ux;
	final double uy;
	final double uz;
	final double vx;
	final double vy;
	final double vz;
	final double w = 1;
	final double h = 1;
	final int pw = 16;
	final int ph = 16;
	final int[] rgb = new int[pw * ph];
	final byte[] tone = new byte[pw * ph];
	final byte[] depth = new byte[pw * ph];
	final int[] texture = new int[pw * ph];
	public int count;
	boolean dirty;
	boolean active;

	CanvasTile(BlockPos pos, Direction face) {
		this.face = face;
		nx = face.getStepX();
		ny = face.getStepY();
		nz = face.getStepZ();
		boolean outward = nx + ny + nz > 0;
		ox = pos.getX() + (outward ? nx : 0);
		oy = pos.getY() + (outward ? ny : 0);
		oz = pos.getZ() + (outward ? nz : 0);
		var axis = face.getAxis();
		ux = axis == Direction.Axis.X ? 0 : 1;
		uy = axis == Direction.Axis.X ? 1 : 0;
		uz = 0;
		vx = 0;
		vy = axis == Direction.Axis.Z ? 1 : 0;
		vz = axis == Direction.Axis.Z ? 0 : 1;
	}

	/** Packs the texture the tile is drawn with: each pixel's colour, as opaque as its tone. */
	public void refresh() {
		for (int y = 0; y < ph; y++) {
			for (int x = 0; x < pw; x++) {
				int index = y * pw + x;
				texture[index] = Pixels.packAbgr(rgb[index] >> 16 & 255, rgb[index] >> 8 & 255, rgb[index] & 255, tone[index] & 255);
			}
		}
		dirty = false;
	}
}
