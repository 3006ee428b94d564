// Stand-in for Minecraft's SoundType, named only.
package net.minecraft.world.level.block;

public record SoundType(String name) {
	public static final SoundType STONE = new SoundType("stone");
}
