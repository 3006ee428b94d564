// Stand-in for Minecraft's ClientLevel; particles are drawn by the renderer, which is not rebuilt.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(Level server) {
		super(server);
	}

	public void addParticle(BlockParticleOption particle, double x, double y, double z, double dx, double dy, double dz) {
	}
}
