// Stand-in for Minecraft's FluidState: the fluid tags a block's fluid is in.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public record FluidState(Set<TagKey<FluidState>> tags) {
	public static final FluidState EMPTY = new FluidState(Set.of());
	public static final FluidState WATER = new FluidState(Set.of(FluidTags.WATER));

	public boolean is(TagKey<FluidState> tag) {
		return tags.contains(tag);
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}
}
