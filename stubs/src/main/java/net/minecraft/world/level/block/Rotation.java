// Stand-in for Minecraft's Rotation: quarter turns clockwise seen from above.
package net.minecraft.world.level.block;

public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	public int rotate(int rotation, int count) {
		return (rotation + ordinal() * count / 4) % count;
	}
}
