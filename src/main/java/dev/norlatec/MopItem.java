package dev.norlatec;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * Every cleaning tool: held in use while it scrubs, and rinsed while its user is in or aims at
 * water. The evil mop is refilled in blood through EvilNetwork instead.
 */
public class MopItem extends Item {
	public MopItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// Keeping the item in use is what makes onUseTick run each tick.
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.BRUSH;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		// Long enough that use lasts until the player lets go.
		return 72000;
	}

	@Override
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
		// Only the server changes dirt. The evil mop is skipped because its value counts
		// cleanliness. In JobsTest one tick takes a mop from 3 to 1.75.
		if (!level.isClientSide() && !stack.is(CleanerMod.EVIL_MOP) && entity instanceof Player player && ToolDirt.inWater(level, player)) {
			ToolDirt.set(stack, ToolDirt.get(stack) - ToolDirt.rinseRate(stack));
		}
	}
}
