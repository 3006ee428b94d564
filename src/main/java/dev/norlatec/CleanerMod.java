/*
 * Defines the mod's items, wet floor sign block, clean-speed enchantment key and sounds as static
 * constants, plus the per-tool numbers the networking code reads when a scrub is accepted. The
 * block is registered while the class initialises, but the items, sounds and creative tab are
 * registered later in onInitialize. onInitialize also starts both packet handlers and the loot
 * hook. Tool kind is decided by item identity: the gustbuster, the hand sponge and every other
 * item each get their own radius and rate.
 */
package dev.norlatec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class CleanerMod implements ModInitializer {
	static {
		// Static blocks and field initialisers run in text order, so this call happens before any
		// item or block below is created.
		ToolDirt.initialize();
	}

	public static final Identifier MOP_ID = id("mop");
	public static final Item MOP = new MopItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, MOP_ID)).stacksTo(1).enchantable(15));
	public static final Identifier SPONGE_ID = id("hand_sponge");
	public static final Item HAND_SPONGE = new MopItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, SPONGE_ID)).stacksTo(1).enchantable(15));
	public static final ResourceKey<Enchantment> CLEAN_SPEED = ResourceKey.create(Registries.ENCHANTMENT, id("clean_speed"));
	public static final Identifier SIGN_ID = id("wet_floor_sign");
	public static final WetFloorSignBlock WET_FLOOR_SIGN = Registry.register(BuiltInRegistries.BLOCK, SIGN_ID,
		new WetFloorSignBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, SIGN_ID)).mapColor(DyeColor.YELLOW).strength(0.5F).sound(SoundType.STONE).noOcclusion()));
	public static final BlockItem SIGN_ITEM = new BlockItem(WET_FLOOR_SIGN,
		new Item.Properties().setId(ResourceKey.create(Registries.ITEM, SIGN_ID)));
	/**
	 * Insertion order is kept, so registration and the creative tab list the colours in the order
	 * given below.
	 */
	public static final Map<String, Item> COLORED_MOPS = new LinkedHashMap<>();

	static {
		for (var name : List.of("blue", "cyan", "red", "white", "black", "light_gray", "gray", "yellow", "orange", "lime", "green", "pink", "magenta", "light_blue", "purple")) {
			COLORED_MOPS.put(name, new MopItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name + "_mop"))).stacksTo(1).enchantable(15)));
		}
	}

	public static final Item GUSTBUSTER = new MopItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id("gustbuster"))).stacksTo(1).enchantable(15));
	/**
	 * Unlike the other mops it has no enchantability set.
	 */
	public static final Item EVIL_MOP = new MopItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id("evil_mop"))).stacksTo(1));
	public static final SoundEvent MOP_SOUND = SoundEvent.createVariableRangeEvent(id("mopping"));
	public static final SoundEvent MOP_CONTACT = SoundEvent.createVariableRangeEvent(id("mop_contact"));

	public static double cleaningRadius(ItemStack stack) {
		// Radius of the cleaned spot is 1.5 for the gustbuster, 0.25 for the hand sponge and 0.75
		// for every other item, including the coloured and evil mops.
		return stack.is(GUSTBUSTER) ? 1.5D : stack.is(HAND_SPONGE) ? 0.25D : 0.75D;
	}

	public static boolean isMop(ItemStack stack) {
		// The hand sponge is not a mop here; isCleaningTool adds it. The coloured mop check is a
		// linear scan over the map values.
		return stack.is(EVIL_MOP) || stack.is(MOP) || stack.is(GUSTBUSTER) || COLORED_MOPS.containsValue(stack.getItem());
	}

	public static boolean isCleaningTool(ItemStack stack) {
		return isMop(stack) || stack.is(HAND_SPONGE);
	}

	public static double speedMultiplier(int level) {
		// The level is clamped to 0..3, giving 1.0, 1.5, 2.0 or 2.5. Level 5 gives 2.5 and a
		// negative level gives 1.0.
		return 1D + Math.max(0, Math.min(3, level)) * 0.5D;
	}

	public static double cleaningRate(ItemStack stack) {
		int level = 0;
		// The level stays 0 when the tool lacks clean speed; if several entries match, the last
		// one seen wins.
		for (var entry : EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet()) {
			if (entry.getKey().is(CLEAN_SPEED)) {
				level = entry.getIntValue();
			}
		}
		// The base divisor is 40 for the gustbuster, 160 for the sponge and 80 otherwise. A plain
		// mop at level 0 gives 1/80 = 0.0125; a gustbuster at level 3 gives 2.5/40 = 0.0625.
		return speedMultiplier(level) / (stack.is(GUSTBUSTER) ? 40D : stack.is(HAND_SPONGE) ? 160D : 80D);
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("norlatec", path);
	}

	@Override
	public void onInitialize() {
		CleaningNetwork.initialize();
		EvilNetwork.initialize();
		Registry.register(BuiltInRegistries.ITEM, id("evil_mop"), EVIL_MOP);
		CleanerLoot.initialize();
		Registry.register(BuiltInRegistries.ITEM, id("gustbuster"), GUSTBUSTER);
		Registry.register(BuiltInRegistries.ITEM, MOP_ID, MOP);
		COLORED_MOPS.forEach((name, item) -> Registry.register(BuiltInRegistries.ITEM, id(name + "_mop"), item));
		Registry.register(BuiltInRegistries.ITEM, SPONGE_ID, HAND_SPONGE);
		Registry.register(BuiltInRegistries.ITEM, SIGN_ID, SIGN_ITEM);
		// Maps the sign block to this item in Item.BY_BLOCK, so lookups from the block find its
		// item.
		SIGN_ITEM.registerBlocks(Item.BY_BLOCK, SIGN_ITEM);
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id("main"), FabricCreativeModeTab.builder()
			.title(Component.translatable("itemGroup.norlatec"))
			.icon(() -> new ItemStack(MOP))
			.displayItems((context, output) -> {
				output.accept(MOP);
				COLORED_MOPS.values().forEach(output::accept);
				output.accept(GUSTBUSTER);
				output.accept(EVIL_MOP);
				output.accept(HAND_SPONGE);
				output.accept(SIGN_ITEM);
				// Books appear only when the enchantment is present in the tab's registry lookup,
				// one for each level from 1 to 3; otherwise the tab has no books.
				context.holders().lookupOrThrow(Registries.ENCHANTMENT).get(CLEAN_SPEED).ifPresent(enchant -> {
					for (int level = 1; level <= 3; level++) {
						output.accept(CleanerLoot.book(enchant, level));
					}
				});
			})
			.build());
		Registry.register(BuiltInRegistries.SOUND_EVENT, id("mopping"), MOP_SOUND);
		Registry.register(BuiltInRegistries.SOUND_EVENT, id("mop_contact"), MOP_CONTACT);
		// The plain mop, the sponge and the sign are also appended to the vanilla tools tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(output -> {
			output.accept(MOP);
			output.accept(HAND_SPONGE);
			output.accept(SIGN_ITEM);
		});
	}
}
