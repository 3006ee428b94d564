// Stand-in for Minecraft's Axis: a unit axis to rotate about.
package com.mojang.math;

import org.joml.Vector3f;

public record Axis(Vector3f vector) {
	public static final Axis XP = new Axis(new Vector3f(1, 0, 0));
	public static final Axis YP = new Axis(new Vector3f(0, 1, 0));
}
