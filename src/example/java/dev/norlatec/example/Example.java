/*
 * Drives the mop the way a player would. It builds a stone floor with water just past its east
 * edge and paints two stains through BloodSurfaces. Then it ticks the client while the mop stays
 * in use, first aimed at the stains and then at the water, and prints the painted pixel count, the
 * dirt and the blood colour after each phase.
 */
package dev.norlatec.example;

import com.simpleblood.surface.BloodSurfaces;

import dev.norlatec.CleanerMod;
import dev.norlatec.ToolDirt;

import java.io.File;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Starts the mod on the stand-in host, spills blood on a small floor, mops it up, draws the HUD
 * to target/hud.png and rinses the mop in the water beside the floor.
 */
public final class Example {
	public static void main(String[] args) throws Exception {
		var client = Minecraft.getInstance();
		for (int x = 0; x < 3; x++) {
			for (int z = 0; z < 3; z++) {
				client.serverLevel.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState());
			}
		}
		// Block (3,0,1) lies just east of the 3 by 3 floor, and the rinsing step at the end aims
		// at it.
		client.serverLevel.setBlock(new BlockPos(3, 0, 1), Blocks.WATER.defaultBlockState());
		spill(client, new Vec3(1.3, 1, 1.5), 0xa50000);
		// Both stains land on the top face of block (1,0,1), 40 pixels each around u 4.8 and 11.2.
		// A tile's count only grows for pixels that were still empty, so any overlap leaves fewer
		// than 80.
		spill(client, new Vec3(1.7, 1, 1.5), 0x4a0a6e);
		var mop = new ItemStack(CleanerMod.MOP);
		var eye = new Vec3(1.5, 2.6, -0.2);
		client.player.setItemInHand(InteractionHand.MAIN_HAND, mop);
		client.player.lookAt(eye, new Vec3(1.5, 1, 1.5));
		// The click starts the mop's use, and MopItem keeps it going for 72000 ticks, so every
		// tick below scrubs or rinses without another click.
		client.rightClick();
		System.out.printf("before: blood pixels %d%n", pixels());
		for (int tick = 0; tick < 100; tick++) client.tick();
		// The colour component is absent until blood is collected, hence the default of 0.
		System.out.printf("after 100 ticks of mopping: blood pixels %d, dirtiness %.3f, blood colour #%06x%n", pixels(), ToolDirt.get(mop), mop.getOrDefault(ToolDirt.BLOOD_COLOR, 0));
		var frame = client.render(320, 240);
		ImageIO.write(frame.image(), "png", new File("target/hud.png"));
		System.out.println("HUD " + frame.texts() + " drawn to target/hud.png");
		// The item stays in use. Turning toward the water lets MopItem.onUseTick lower the dirt on
		// the server each tick.
		client.player.lookAt(eye, new Vec3(3.5, 1, 1.5));
		for (int tick = 0; tick < 4; tick++) client.tick();
		System.out.printf("after 4 ticks of rinsing: dirtiness %.3f%n", ToolDirt.get(mop));
	}

	private static void spill(Minecraft client, Vec3 floor, int colour) {
		// Traces from 0.1 above to 0.2 below the given point, so it hits the top face of the block
		// beneath it.
		var hit = BloodSurfaces.trace(client.level, floor.add(new Vec3(0, 0.1, 0)), floor.subtract(new Vec3(0, 0.2, 0)));
		BloodSurfaces.deposit(client.level, hit, colour, 40);
	}

	private static int pixels() {
		// Counts only tiles of the client's current level, summing each tile's painted pixels.
		return BloodSurfaces.tiles().stream().mapToInt(tile -> tile.count).sum();
	}
}
