// Stand-in for Minecraft's Player: the server's and the client's player of one body share its hands, eyes, sneaking and item use.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	private final Level level;
	private final Player body;
	private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
	private Vec3 eye = Vec3.ZERO;
	private Vec3 view = new Vec3(0, 0, 1);
	private boolean sneaking;
	private InteractionHand usedHand;
	private int useRemaining;

	protected Player(Level level, Player twin) {
		this.level = level;
		body = twin == null ? this : twin;
		level.players().add(this);
	}

	public Level level() {
		return level;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return body.hands[hand.ordinal()];
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		body.hands[hand.ordinal()] = stack;
	}

	public ItemStack getMainHandItem() {
		return getItemInHand(InteractionHand.MAIN_HAND);
	}

	public ItemStack getOffhandItem() {
		return getItemInHand(InteractionHand.OFF_HAND);
	}

	public boolean isUsingItem() {
		return body.usedHand != null;
	}

	public ItemStack getUseItem() {
		return isUsingItem() ? getItemInHand(body.usedHand) : ItemStack.EMPTY;
	}

	public void startUsingItem(InteractionHand hand) {
		body.usedHand = hand;
		body.useRemaining = getItemInHand(hand).getItem().getUseDuration(getItemInHand(hand), this);
	}

	public void stopUsingItem() {
		body.usedHand = null;
	}

	public Vec3 getEyePosition() {
		return body.eye;
	}

	/**
	 * partialTick is ignored here; Minecraft interpolates the view between the previous and
	 * current tick's rotation.
	 */
	public Vec3 getViewVector(float partialTick) {
		return body.view;
	}

	/** The yaw of the view: 0 looking south, 90 west. */
	public float getYRot() {
		return (float) Math.toDegrees(Math.atan2(-body.view.x, body.view.z));
	}

	public void lookAt(Vec3 eye, Vec3 target) {
		body.eye = eye;
		body.view = target.subtract(eye).normalize();
	}

	public boolean isShiftKeyDown() {
		return body.sneaking;
	}

	public void setShiftKeyDown(boolean sneaking) {
		body.sneaking = sneaking;
	}

	/**
	 * Always false in this stub; Minecraft answers from the player's game mode.
	 */
	public boolean isSpectator() {
		return false;
	}

	/** A game tick: the item in use ticks until its use duration runs out. */
	public void tick() {
		if (!isUsingItem()) return;
		var stack = getUseItem();
		stack.getItem().onUseTick(level, this, stack, --body.useRemaining);
		if (body.useRemaining <= 0) stopUsingItem();
	}
}
