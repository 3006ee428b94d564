// Stand-in for Minecraft's BlockParticleOption.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The type is an id here, not a particle type as in the game.
 */
public record BlockParticleOption(Identifier type, BlockState state) {
}
