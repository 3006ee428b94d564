/*
 * Runs after the humanoid model's own animation setup, so these arm rotations overwrite the
 * vanilla pose for that frame. It works out which arm holds the used item, checks that the stack
 * is a cleaning tool, and derives a sine phase from the use ticks scaled by the tool's cleaning
 * rate. The sponge moves only the using arm, while other tools also pose the supporting arm.
 */
package dev.norlatec.mixin;

import dev.norlatec.CleanerMod;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While a cleaning tool is being used, poses the arms in a swinging cleaning stroke. */
@Mixin(HumanoidModel.class)
public abstract class MopThirdPersonMixin {

    @Shadow @Final public ModelPart rightArm;
    @Shadow @Final public ModelPart leftArm;

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V",
            at = @At("TAIL"))
    private void cleaner$pose(final HumanoidRenderState state, final CallbackInfo ci) {
        if (!state.isUsingItem) {
            return;
        }
        // Main-hand use maps to the main arm and off-hand use to its opposite. A left-handed
        // player using the main hand therefore poses the left arm.
        final HumanoidArm arm = state.useItemHand == InteractionHand.MAIN_HAND
                ? state.mainArm : state.mainArm.getOpposite();
        final ItemStack stack = arm == HumanoidArm.RIGHT ? state.rightHandItemStack : state.leftHandItemStack;
        if (stack == null || !CleanerMod.isCleaningTool(stack)) {
            return;
        }
        // The speed is the cleaning rate times 160 for the sponge, or times 80 otherwise. The sine
        // period is 24/speed ticks, so a speed of 1 gives a 24-tick stroke.
        final double speed = CleanerMod.cleaningRate(stack)
                * (stack.is(CleanerMod.HAND_SPONGE) ? 160 : 80);
        final float phase = (float) Math.sin(state.ticksUsingItem * Math.PI / 12.0 * speed);
        final ModelPart hand = arm == HumanoidArm.RIGHT ? rightArm : leftArm;
        final ModelPart supportArm = arm == HumanoidArm.RIGHT ? leftArm : rightArm;
        // The side sign mirrors yaw and roll when the tool is in the left arm.
        final float side = arm == HumanoidArm.RIGHT ? 1.0f : -1.0f;
        if (stack.is(CleanerMod.HAND_SPONGE)) {
            hand.xRot = -1.0f + phase * 0.2f;
            hand.yRot = -side * 0.15f;
        } else {
            hand.xRot = -0.65f + phase * 0.22f;
            hand.yRot = -side * 0.18f;
            hand.zRot = side * 0.06f;
            supportArm.xRot = -1.0f + phase * 0.22f;
            supportArm.yRot = side * 0.5f;
            supportArm.zRot = -side * 0.12f;
        }
    }
}
