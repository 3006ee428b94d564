// Stand-in for Minecraft's PoseStack: one pose matrix.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

public class PoseStack {
	/**
	 * Holds a single matrix, unlike Minecraft's PoseStack, which keeps a stack of poses that can
	 * be pushed and popped.
	 */
	public final Matrix4f pose = new Matrix4f();

	public void translate(double x, double y, double z) {
		pose.translate((float) x, (float) y, (float) z);
	}

	public void rotateDegrees(Axis axis, float degrees) {
		pose.rotate((float) Math.toRadians(degrees), axis.vector());
	}
}
