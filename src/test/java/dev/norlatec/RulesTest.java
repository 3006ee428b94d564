/*
 * Checks the server's rules on the two cleaning payloads by sending them straight through
 * ClientPlayNetworking. It also covers the aim check, the evil mop's refills, and how ToolDirt
 * mixes, scales, draws and encodes blood colours. A rejected payload is spotted by an unchanged
 * pixel opacity or tool value. The server is ticked before each send, so a refusal comes from the
 * case under test rather than from a repeat in the same tick.
 */
package dev.norlatec;

import static dev.norlatec.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simpleblood.surface.BloodSurfaces;

import dev.norlatec.client.BloodBridge;
import dev.norlatec.client.EvilBlood;

import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RulesTest {
	@Test
	void validAimWantsAFiniteHitInFrontWithinReachNearTheRay() {
		var eye = new Vec3(0, 0, 0);
		var view = new Vec3(0, 0, 1);
		assertTrue(CleaningNetwork.validAim(eye, view, new Vec3(0.15, 0, 3.5)));
		assertFalse(CleaningNetwork.validAim(eye, view, new Vec3(0, 0, -0.5)));
		assertFalse(CleaningNetwork.validAim(eye, view, new Vec3(0, 0, 3.7)));
		assertFalse(CleaningNetwork.validAim(eye, view, new Vec3(0.25, 0, 2)));
		// From the origin looking along z, a hit 0.15 off the ray at 3.5 passes. A hit behind the
		// eye, at 3.7, 0.25 off at distance 2, or with a NaN coordinate fails.
		assertFalse(CleaningNetwork.validAim(eye, view, new Vec3(Double.NaN, 0, 2)));
	}

	@Test
	void serverRefusesScrubsFromDirtyOrEvilToolsInWaterBlockedOrRepeated() {
		world();
		spill(SPOT, 0x8a0303, 30);
		var mop = use(CleanerMod.MOP, SPOT);
		var tile = BloodSurfaces.tiles().iterator().next();
		Runnable scrub = () -> ClientPlayNetworking.send(new CleaningNetwork.Scrub(SPOT.x, SPOT.y, SPOT.z, 0x8a0303));
		scrub.run();
		scrub.run();
		// Two scrubs in the same tick lower pixel (8,8) only once, by 1/80.
		assertEquals(1F - 0.0125F, BloodBridge.pixelOpacity(tile, 8, 8));
		ToolDirt.set(mop, 100F);
		refused(scrub, tile);
		ToolDirt.set(mop, 0F);
		CLIENT.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CleanerMod.EVIL_MOP));
		refused(scrub, tile);
		CLIENT.player.setItemInHand(InteractionHand.MAIN_HAND, mop);
		var eyeBlock = BlockPos.containing(EYE);
		CLIENT.serverLevel.setBlock(eyeBlock, Blocks.WATER.defaultBlockState());
		refused(scrub, tile);
		CLIENT.serverLevel.setBlock(eyeBlock, Blocks.AIR.defaultBlockState());
		CLIENT.serverLevel.setBlock(new BlockPos(1, 1, 0), Blocks.STONE.defaultBlockState());
		// The refusals come in turn from a full mop, the evil mop, the eye in water, and stone at
		// (1,1,0) between the eye and the stain.
		refused(scrub, tile);
	}

	/**
	 * Ticks the server first so the send is not dropped as a repeat, then expects the opacity from
	 * the first scrub to be unchanged.
	 */
	private static void refused(Runnable send, Object tile) {
		CLIENT.serverLevel.tick();
		send.run();
		assertEquals(1F - 0.0125F, BloodBridge.pixelOpacity(tile, 8, 8));
	}

	@Test
	void serverRefusesStrokesThatAreUsedUpMisaimedOrUnpaid() {
		world();
		spill(SPOT, 0x8a0303, 30);
		var evil = use(CleanerMod.EVIL_MOP, SPOT);
		// A painting stroke from a new evil mop at 100 is refused.
		stroke(false, SPOT, Direction.UP, 100F);
		ToolDirt.set(evil, 50F);
		// A stroke whose face does not match the aimed top face is refused.
		stroke(false, SPOT, Direction.NORTH, 50F);
		CLIENT.player.setShiftKeyDown(true);
		// A refill aimed at the north face of (1,0,0), where no blood lies, is refused.
		stroke(true, new Vec3(1.5, 0.5, 0), Direction.NORTH, 50F);
		// A refill on blood lowers the value by 1.25 (50 to 48.75), but a tool already at 0 stays
		// at 0.
		stroke(true, SPOT, Direction.UP, 48.75F);
		ToolDirt.set(evil, 0F);
		stroke(true, SPOT, Direction.UP, 0F);
		ToolDirt.set(evil, 50F);
		CLIENT.player.setShiftKeyDown(false);
		// A refill flag sent while not sneaking is refused.
		stroke(true, SPOT, Direction.UP, 50F);
		// Face ordinal 6 lies outside the six directions.
		assertThrows(IllegalArgumentException.class, () -> EvilBlood.normal(6));
	}

	private static void stroke(boolean refill, Vec3 at, Direction face, float after) {
		CLIENT.player.lookAt(EYE, at);
		CLIENT.serverLevel.tick();
		ClientPlayNetworking.send(new EvilNetwork.Stroke(at.x, at.y, at.z, refill, 0x8a0303, face.ordinal()));
		assertEquals(after, ToolDirt.get(CLIENT.player.getUseItem()));
	}

	@Test
	void bloodColourIsTheWeightedMeanAndFoldsPastThirtyTwoColours() {
		var mop = new ItemStack(CleanerMod.MOP);
		ToolDirt.collectBlood(mop, 0xff0000);
		for (int stroke = 0; stroke < 3; stroke++) ToolDirt.collectBlood(mop, 0x0000ff);
		// One red stroke and three blue give the weighted mean: 255/4 rounds to 0x40 red and
		// 3*255/4 to 0xbf blue.
		assertEquals(0x4000bf, mop.get(ToolDirt.BLOOD_COLOR));
		var full = new ItemStack(CleanerMod.MOP);
		for (int colour = 0; colour < 32; colour++) ToolDirt.collectBlood(full, colour << 19);
		ToolDirt.collectBlood(full, 0xff0000);
		assertEquals(32, full.get(ToolDirt.BLOOD_MIX).size());
		// Shifting by 19 makes 32 reds in steps of 8, up to 0xf80000. Adding 0xff0000 as a 33rd
		// colour keeps the mix at 32 entries, and f80000 then weighs 0.25.
		assertEquals(0.25F, full.get(ToolDirt.BLOOD_MIX).get("f80000"));
	}

	@Test
	void rinsingScalesEveryShareAndCleanDropsTheColours() {
		var mop = new ItemStack(CleanerMod.MOP);
		ToolDirt.set(mop, 80F);
		mop.set(ToolDirt.BLOOD_MIX, Map.of("ff0000", 60F, "0000ff", 20F));
		ToolDirt.set(mop, 20F);
		// Lowering dirt from 80 to 20 scales every share by a quarter: 60 becomes 15 and 20
		// becomes 5.
		assertEquals(Map.of("ff0000", 15F, "0000ff", 5F), mop.get(ToolDirt.BLOOD_MIX));
		ToolDirt.set(mop, 0F);
		assertFalse(mop.has(ToolDirt.BLOOD_MIX));
	}

	@Test
	void meterColorsSplitsTheBarByShareAndBlendsTheBorders() {
		var mop = new ItemStack(CleanerMod.MOP);
		// With no mix the bar falls back to 0xfff2dba0.
		assertEquals(0xfff2dba0, ToolDirt.meterColors(mop, 2)[1]);
		mop.set(ToolDirt.BLOOD_MIX, Map.of("ff0000", 1F, "0000ff", 3F, "00ff00", 0F));
		int[] colours = ToolDirt.meterColors(mop, 100);
		assertEquals(0xff0000ff, colours[0]);
		assertEquals(0xff0000ff, colours[60]);
		assertEquals(0xff8a0075, colours[75]);
		// Blue, three quarters of the weight, fills from the start and red fills the end. Index 75
		// blends the two, and green's zero share draws no cells.
		assertEquals(0xffff0000, colours[99]);
	}

	@Test
	void bloodMixNetworkCodecRefusesBadSizeOrWeight() {
		var codec = ToolDirt.BLOOD_MIX.streamCodec();
		var buffer = new RegistryFriendlyByteBuf();
		codec.encode(buffer, Map.of("8a0303", 2.5F));
		assertEquals(Map.of("8a0303", 2.5F), codec.decode(buffer));
		buffer.writeVarInt(33);
		// A declared size of 33 exceeds the 32-colour limit and is rejected.
		assertThrows(IllegalArgumentException.class, () -> codec.decode(buffer));
		var weight = new RegistryFriendlyByteBuf();
		weight.writeVarInt(1);
		weight.writeUtf("8a0303", 6);
		weight.writeFloat(100.5F);
		// A weight of 100.5 exceeds the range and is rejected.
		assertThrows(IllegalArgumentException.class, () -> codec.decode(weight));
	}
}
