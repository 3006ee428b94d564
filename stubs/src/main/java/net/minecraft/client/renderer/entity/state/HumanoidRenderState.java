// Stand-in for Minecraft's HumanoidRenderState: what a humanoid is drawn from.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState {
	public boolean isUsingItem;
	public InteractionHand useItemHand;
	public HumanoidArm mainArm;
	public ItemStack rightHandItemStack;
	public ItemStack leftHandItemStack;
	public float ticksUsingItem;
}
