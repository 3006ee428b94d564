/*
 * Exercises the mod through the in-process client in Game: registration and creative tabs,
 * scrubbing, rinsing and refilling by ticking, enchantment scaling, the HUD, the item tint, the
 * wet floor sign, loot and sounds. World tests call world() first, so each starts from a new world
 * with a fresh stone floor. They then aim and right-click as a player and read the outcome from
 * tool dirt, painted blood pixels, block states or a rendered frame.
 */
package dev.norlatec;

import static dev.norlatec.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.norlatec.client.DirtHud;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

class JobsTest {
	/**
	 * Reads the first enchantment stored on a book, fails unless it is clean speed, and returns
	 * its level.
	 */
	private static int level(ItemStack book) {
		var entry = EnchantmentHelper.getEnchantmentsForCrafting(book).entrySet().iterator().next();
		assertTrue(entry.getKey().is(CleanerMod.CLEAN_SPEED));
		return entry.getIntValue();
	}

	@Test
	void startRegistersItemsBlockSoundsTabsAndNetwork() {
		List<Item> items = new ArrayList<>(List.of(CleanerMod.MOP));
		items.addAll(CleanerMod.COLORED_MOPS.values());
		items.addAll(List.of(CleanerMod.GUSTBUSTER, CleanerMod.EVIL_MOP, CleanerMod.HAND_SPONGE, CleanerMod.SIGN_ITEM));
		// A registry key written as a:b must give the id item.a.b.
		for (var item : items) assertEquals("item." + BuiltInRegistries.ITEM.getKey(item).toString().replace(':', '.'), item.getDescriptionId());
		assertSame(CleanerMod.WET_FLOOR_SIGN, BuiltInRegistries.BLOCK.getValue(CleanerMod.SIGN_ID));
		assertSame(CleanerMod.SIGN_ITEM, CleanerMod.WET_FLOOR_SIGN.asItem());
		assertSame(CleanerMod.MOP_SOUND, BuiltInRegistries.SOUND_EVENT.getValue(CleanerMod.id("mopping")));
		assertSame(CleanerMod.MOP_CONTACT, BuiltInRegistries.SOUND_EVENT.getValue(CleanerMod.id("mop_contact")));
		var main = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CleanerMod.id("main")).listItems(CLIENT.serverLevel.registryAccess());
		items.addAll(List.of(Items.ENCHANTED_BOOK, Items.ENCHANTED_BOOK, Items.ENCHANTED_BOOK));
		// The main tab must list exactly the tools in this order, followed by three enchanted
		// books.
		assertEquals(items, main.stream().map(ItemStack::getItem).toList());
		// The books sit at indices 20 to 22, so 20 tools precede them: the mop, 15 coloured mops
		// and the four others. They must carry levels 1, 2 and 3 in that order.
		assertEquals(List.of(1, 2, 3), main.subList(20, 23).stream().map(JobsTest::level).toList());
		var tools = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.TOOLS_AND_UTILITIES.identifier()).listItems(CLIENT.serverLevel.registryAccess());
		assertEquals(List.of(CleanerMod.MOP, CleanerMod.HAND_SPONGE, CleanerMod.SIGN_ITEM), tools.stream().map(ItemStack::getItem).toList());
		// Both serverbound payloads need a server receiver, and the clientbound Clean must reach
		// the player.
		assertTrue(ClientPlayNetworking.canSend(CleaningNetwork.Scrub.TYPE) && ClientPlayNetworking.canSend(EvilNetwork.Stroke.TYPE));
		assertTrue(ServerPlayNetworking.canSend(CLIENT.player.server, CleaningNetwork.Clean.TYPE));
	}

	@Test
	void mopScrubsBloodAwayAndCollectsItsDirtAndColour() {
		world();
		spill(SPOT, 0x8a0303, 30);
		var mop = use(CleanerMod.MOP, SPOT);
		tick(79);
		// The blood stays at 30 for 79 ticks and is gone on the 80th. That matches the mop's base
		// rate of 1/80 per tick at level 0.
		assertEquals(30, blood());
		tick(1);
		assertEquals(0, blood());
		// Scrubbing 30 pixels leaves the mop at 10 dirt and takes on the stain's colour.
		assertEquals(10F, ToolDirt.get(mop));
		assertEquals(0x8a0303, mop.get(ToolDirt.BLOOD_COLOR));
	}

	@Test
	void dirtyToolsRinseInWaterAndWaterCauldrons() {
		world();
		var water = new BlockPos(1, 1, 1);
		CLIENT.serverLevel.setBlock(water, Blocks.WATER.defaultBlockState());
		// The target is the top of the water block at (1,1,1), so the mop is aimed at water.
		var mop = use(CleanerMod.MOP, new Vec3(1.5, 2, 1.5));
		ToolDirt.set(mop, 3F);
		mop.set(ToolDirt.BLOOD_COLOR, 0x8a0303);
		tick(1);
		// The mop rinses 1.25 a tick: 3 becomes 1.75, then 0.5, and the next tick stops at 0.
		assertEquals(1.75F, ToolDirt.get(mop));
		tick(2);
		assertEquals(0F, ToolDirt.get(mop));
		// Reaching zero dirt also drops the stored blood colour.
		assertFalse(mop.has(ToolDirt.BLOOD_COLOR));
		CLIENT.serverLevel.setBlock(water, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2));
		var sponge = use(CleanerMod.HAND_SPONGE, new Vec3(1.5, 2, 1.5));
		ToolDirt.set(sponge, 5F);
		tick(1);
		// A level-2 water cauldron rinses too. The sponge loses 2.5 in one tick, from 5 to 2.5.
		assertEquals(2.5F, ToolDirt.get(sponge));
		CLIENT.player.setShiftKeyDown(true);
		var evil = use(CleanerMod.EVIL_MOP, new Vec3(1.5, 2, 1.5));
		ToolDirt.set(evil, 5F);
		tick(1);
		// The evil mop never rinses in water, even while sneaking.
		assertEquals(5F, ToolDirt.get(evil));
	}

	@Test
	void evilMopRefillsOnBloodAndPaintsIt() {
		world();
		spill(SPOT, 0x5a0a0a, 30);
		CLIENT.player.setShiftKeyDown(true);
		var evil = use(CleanerMod.EVIL_MOP, SPOT);
		tick(1);
		// A new evil mop starts at 100. Sneaking on blood lowers it by 1.25 and takes that blood's
		// colour.
		assertEquals(98.75F, ToolDirt.get(evil));
		assertEquals(0x5a0a0a, evil.get(ToolDirt.BLOOD_COLOR));
		CLIENT.player.setShiftKeyDown(false);
		CLIENT.player.lookAt(EYE, new Vec3(2.5, 1, 1.5));
		tick(1);
		// Painting without sneak raises the value by 0.125 and brings the painted total to 42
		// pixels.
		assertEquals(98.875F, ToolDirt.get(evil));
		assertEquals(42, blood());
	}

	@Test
	void cleanSpeedSetsRadiusAndRateForEachTool() {
		var speed = CLIENT.serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(CleanerMod.CLEAN_SPEED);
		Item[] tools = {CleanerMod.MOP, CleanerMod.GUSTBUSTER, CleanerMod.HAND_SPONGE};
		double[] radius = {0.75, 1.5, 0.25};
		double[] base = {80, 40, 160};
		// Levels 0, 2 and 5 give rate multipliers of 1, 2 and 2.5.
		int[] levels = {0, 2, 5};
		double[] multiplier = {1, 2, 2.5};
		for (int tool = 0; tool < 3; tool++) {
			for (int level = 0; level < 3; level++) {
				var stack = new ItemStack(tools[tool]);
				var enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
				enchantments.set(speed, levels[level]);
				stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
				assertEquals(radius[tool], CleanerMod.cleaningRadius(stack));
				// The radius depends only on the tool, while the rate is multiplier over base. For
				// example, a hand sponge at level 5 gets 2.5/160, or 1/64 per tick.
				assertEquals(multiplier[level] / base[tool], CleanerMod.cleaningRate(stack), 1e-12);
			}
		}
	}

	@Test
	void hudLabelsEachStateAndFillsTheBarInBloodColour() {
		world();
		var mop = use(CleanerMod.MOP, SPOT);
		ToolDirt.set(mop, 50F);
		mop.set(ToolDirt.BLOOD_COLOR, 0x8a0303);
		var frame = CLIENT.render(320, 240);
		assertEquals(List.of("Mop Dirtiness: 50 / 100"), frame.texts());
		// At 50 of 100, pixels x 104 and 159 on the bar are in the blood colour and x 160 is the
		// empty grey, so the fill ends at 159.
		assertEquals(0xff8a0303, frame.image().getRGB(104, 178));
		assertEquals(0xff8a0303, frame.image().getRGB(159, 179));
		assertEquals(0xff393939, frame.image().getRGB(160, 178));
		assertEquals("Mop Dirtiness: 50 / 100  (Rinsing...)", DirtHud.label(mop, true));
		ToolDirt.set(mop, 100F);
		assertEquals("MOP DIRTY! PLEASE CLEAN IN A BODY OF WATER.", DirtHud.label(mop, false));
		var evil = new ItemStack(CleanerMod.EVIL_MOP);
		assertEquals("EVIL MOP CLEAN! RINSE IN A BLOOD PUDDLE (SNEAK + USE).", DirtHud.label(evil, false));
		ToolDirt.set(evil, 40.5F);
		// The evil mop's value of 40.5 shows as 40, and the use flag adds its own suffix.
		assertEquals("Evil Mop Cleanliness: 40 / 100  (Absorbing blood...)", DirtHud.label(evil, true));
		assertEquals("Hand Sponge Dirtiness: 0 / 100", DirtHud.label(new ItemStack(CleanerMod.HAND_SPONGE), false));
	}

	@Test
	void bloodStainTintSourceColoursByDirt() {
		var tint = ItemTintSources.forItem(CleanerMod.MOP).get(0);
		var mop = new ItemStack(CleanerMod.MOP);
		// A clean mop tints opaque white, leaving its texture unchanged.
		assertEquals(0xffffffff, tint.calculate(mop, CLIENT.level, CLIENT.player));
		ToolDirt.set(mop, 50F);
		mop.set(ToolDirt.BLOOD_COLOR, 0xa50000);
		// Half dirt in 0xa50000 gives 0xffc56c3b, not the pure blood colour.
		assertEquals(0xffc56c3b, tint.calculate(mop, CLIENT.level, CLIENT.player));
		// The evil mop's value is cleanliness: a new one is unstained, a refilled one shows its blood.
		var evil = new ItemStack(CleanerMod.EVIL_MOP);
		var evilTint = ItemTintSources.forItem(CleanerMod.EVIL_MOP).get(0);
		assertEquals(0xffffffff, evilTint.calculate(evil, CLIENT.level, CLIENT.player));
		ToolDirt.set(evil, 0F);
		evil.set(ToolDirt.BLOOD_COLOR, 0x8a0303);
		assertEquals(0xff8a0303, evilTint.calculate(evil, CLIENT.level, CLIENT.player));
	}

	@Test
	void wetFloorSignStandsOnFloorsAndWallsAndTurns() {
		world();
		var level = CLIENT.serverLevel;
		// Placed from EYE, north of the floor, the sign gets rotation 8 of 16.
		var floorSign = CleanerMod.WET_FLOOR_SIGN.defaultBlockState().setValue(WetFloorSignBlock.ROTATION, 8);
		use(CleanerMod.SIGN_ITEM, SPOT);
		assertEquals(floorSign, level.getBlockState(new BlockPos(1, 1, 1)));
		level.setBlock(new BlockPos(2, 1, 3), Blocks.STONE.defaultBlockState());
		CLIENT.player.lookAt(EYE, new Vec3(2.5, 1.5, 3));
		CLIENT.rightClick();
		// Aiming at the north face of stone at (2,1,3) puts a wall sign in front of it at (2,1,2),
		// keeping rotation 8.
		assertEquals(floorSign.setValue(WetFloorSignBlock.WALL, true), level.getBlockState(new BlockPos(2, 1, 2)));
		level.setBlock(new BlockPos(0, 3, 1), Blocks.STONE.defaultBlockState());
		CLIENT.player.lookAt(EYE, new Vec3(0.5, 3, 1.5));
		CLIENT.rightClick();
		// Aiming at the underside of stone at (0,3,1) places nothing below it.
		assertSame(Blocks.AIR, level.getBlockState(new BlockPos(0, 2, 1)).getBlock());
		for (int rotation = 0; rotation < 32; rotation++) {
			var state = floorSign.setValue(WetFloorSignBlock.ROTATION, rotation % 16).setValue(WetFloorSignBlock.WALL, rotation > 15);
			// Every one of the 16 rotations, on floor and wall alike, must have a non-empty shape.
			assertFalse(state.getShape(level, BlockPos.containing(SPOT), CollisionContext.of(null)).toAabbs().isEmpty());
		}
		var turned = floorSign.setValue(WetFloorSignBlock.ROTATION, 2).setValue(WetFloorSignBlock.WALL, true);
		assertEquals(turned.setValue(WetFloorSignBlock.ROTATION, 6), turned.rotate(Rotation.CLOCKWISE_90));
		assertEquals(turned.setValue(WetFloorSignBlock.ROTATION, 14), turned.mirror(Mirror.FRONT_BACK));
		// A quarter turn clockwise adds 4 (2 becomes 6). Mirroring front to back gives 16 minus
		// the rotation (14), and left to right gives 8 minus it (6).
		assertEquals(turned.setValue(WetFloorSignBlock.ROTATION, 6), turned.mirror(Mirror.LEFT_RIGHT));
	}

	@Test
	void mopCleansBloodBehindAWetFloorSign() {
		world();
		CLIENT.serverLevel.setBlock(new BlockPos(1, 1, 1), CleanerMod.WET_FLOOR_SIGN.defaultBlockState().setValue(WetFloorSignBlock.ROTATION, 8));
		var behind = new Vec3(1.5, 1, 2.5);
		spill(behind, 0x8a0303, 10);
		// The sign at (1,1,1) stands between EYE and the stain, yet the mop still clears it in the
		// usual 80 ticks.
		use(CleanerMod.MOP, behind);
		tick(80);
		assertEquals(0, blood());
	}

	@Test
	void lootGivesEvilMopsInBastionsAndCleanSpeedBooksInVillages() {
		assertTrue(drops("chests/simple_dungeon").isEmpty());
		var bastion = drops("chests/bastion_treasure");
		assertFalse(bastion.isEmpty());
		assertTrue(bastion.stream().allMatch(stack -> stack.is(CleanerMod.EVIL_MOP)));
		var village = drops("chests/village/village_armorer");
		assertFalse(village.isEmpty());
		assertEquals(List.of(1, 2, 3), village.stream().map(JobsTest::level).distinct().sorted().toList());
	}

	private static List<ItemStack> drops(String table) {
		// Rolls each table with seeds 0 to 299 and flattens all the drops into one list.
		return IntStream.range(0, 300).mapToObj(seed -> LootTable.roll(Identifier.parse(table), CLIENT.serverLevel, seed)).flatMap(List::stream).toList();
	}

	@Test
	void scrubSoundsPlayContactThenLoopAndStopWithScrubbing() {
		world();
		spill(SPOT, 0x8a0303, 30);
		use(CleanerMod.MOP, SPOT);
		var contact = CleanerMod.MOP_CONTACT.location();
		tick(13);
		// After 13 ticks only the contact sound plays. The looping scrub sound joins on tick 14,
		// and both stop one tick after the item is released.
		assertEquals(List.of(contact), playing());
		tick(1);
		assertEquals(List.of(contact, CleanerMod.MOP_SOUND.location()), playing());
		CLIENT.player.stopUsingItem();
		tick(1);
		assertEquals(List.of(), playing());
	}

	private static List<Identifier> playing() {
		return CLIENT.getSoundManager().playing().stream().map(sound -> sound.getLocation()).toList();
	}
}
