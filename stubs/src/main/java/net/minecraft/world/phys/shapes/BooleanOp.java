// Stand-in for Minecraft's BooleanOp; shapes here join only by union.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
	OR
}
