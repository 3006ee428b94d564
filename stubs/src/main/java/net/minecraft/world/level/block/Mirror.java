// Stand-in for Minecraft's Mirror: LEFT_RIGHT turns north to south, FRONT_BACK east to west.
package net.minecraft.world.level.block;

public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	public int mirror(int rotation, int count) {
		return switch (this) {
			case NONE -> rotation;
			case LEFT_RIGHT -> (count / 2 - rotation + count) % count;
			case FRONT_BACK -> (count - rotation) % count;
		};
	}
}
