// Stand-in for Minecraft's fluid tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;

public final class FluidTags {
	public static final TagKey<FluidState> WATER = new TagKey<>(Identifier.parse("water"));
}
