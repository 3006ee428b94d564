package dev.norlatec;

import com.simpleblood.surface.BloodSurfaces;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** The mod, started once as the game starts it, and a new world with a 4 by 4 stone floor for each test. */
final class Game {
	/**
	 * One client for every test. world() opens a new world each time.
	 */
	static final Minecraft CLIENT = Minecraft.getInstance();
	/**
	 * Half a block south of the floor and 1.6 above it, looking north along +z.
	 */
	static final Vec3 EYE = new Vec3(1.5, 2.6, -0.5);
	static final Vec3 SPOT = new Vec3(1.5, 1, 1.5);

	static void world() {
		CLIENT.openWorld();
		for (int x = 0; x < 4; x++) {
			// A stone floor at y 0, whose top faces at y 1 hold SPOT.
			for (int z = 0; z < 4; z++) CLIENT.serverLevel.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState());
		}
	}

	static void spill(Vec3 floor, int colour, int pixels) {
		// Traces from 0.1 above the point to 0.2 below it, onto the face under it.
		BloodSurfaces.deposit(CLIENT.level, BloodSurfaces.trace(CLIENT.level, floor.add(new Vec3(0, 0.1, 0)), floor.subtract(new Vec3(0, 0.2, 0))), colour, pixels);
	}

	static int blood() {
		return BloodSurfaces.tiles().stream().mapToInt(tile -> tile.count).sum();
	}

	/** Holds a new stack of the item, aims from EYE at the target and right-clicks. */
	static ItemStack use(Item item, Vec3 target) {
		// A new stack each time, so dirt and colour from an earlier test do not carry over.
		var stack = new ItemStack(item);
		CLIENT.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		CLIENT.player.lookAt(EYE, target);
		CLIENT.rightClick();
		return stack;
	}

	static void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++) CLIENT.tick();
	}
}
