package dev.norlatec.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.norlatec.CleanerMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First-person animation of the cleaning tools: a mop stroke replaces the brush transform,
 * and the sponge reuses the brush transform at the tool's cleaning speed.
 */
@Mixin(FirstPersonHandsAndItemsRenderer.class)
public abstract class MopAnimationMixin {

    /**
     * Replaces the brush transform with a back-and-forth mop stroke while a mop is in use.
     */
    @Inject(method = "applyBrushTransform", at = @At("HEAD"), cancellable = true)
    private void cleaner$mop(final PoseStack pose, final float delta, final HumanoidArm arm,
                             final float useTicks, final CallbackInfo ci) {
        // The transform is skipped only while the local player is using a mop; otherwise the
        // vanilla brush transform runs.
        final LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !CleanerMod.isMop(player.getUseItem())) {
            return;
        }
        final float side = arm == HumanoidArm.RIGHT ? 1.0f : -1.0f;
        // 72000 minus the remaining use ticks gives the elapsed ticks plus the partial tick; at
        // speed 1 one stroke period is 24 ticks.
        final double base = (72000.0f - useTicks + delta) * Math.PI / 12.0 * animationSpeed();
        final float phase = (float) Math.sin(base);
        // Cos of the doubled angle bobs the tool twice per stroke, while phase moves it forward
        // and back by 0.13.
        pose.translate(-side * 0.56, -0.03 + Math.cos(base * 2.0) * 0.008, -0.25 + phase * 0.13);
        pose.rotateDegrees(Axis.XP, phase * 3.0f);
        pose.rotateDegrees(Axis.YP, side * phase * 2.0f);
        ci.cancel();
    }

    /**
     * Speed is the tool's cleaning rate times 160 for the hand sponge or 80 otherwise, and 1.0
     * when nothing relevant is in use.
     */
    private static double animationSpeed() {
        final LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && CleanerMod.isCleaningTool(player.getUseItem())) {
            final ItemStack stack = player.getUseItem();
            return CleanerMod.cleaningRate(stack) * (stack.is(CleanerMod.HAND_SPONGE) ? 160 : 80);
        }
        return 1.0;
    }

    /** Scales the elapsed use time of the sponge by its animation speed. */
    @ModifyVariable(method = "applyBrushTransform", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private float cleaner$spongeTime(final float useTicks) {
        final LocalPlayer player = Minecraft.getInstance().player;
        // Rescales the elapsed ticks about 72000, so the brush transform sees time run faster or
        // slower while the remaining-tick form is kept.
        return player != null && player.getUseItem().is(CleanerMod.HAND_SPONGE)
                ? (float) (72000.0 - (72000.0f - useTicks) * animationSpeed())
                : useTicks;
    }

    /** Scales the partial tick of the sponge by its animation speed. */
    @ModifyVariable(method = "applyBrushTransform", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float cleaner$spongePartial(final float delta) {
        final LocalPlayer player = Minecraft.getInstance().player;
        // The partial tick is scaled by the same factor as the use time, which keeps the motion
        // between ticks continuous.
        return player != null && player.getUseItem().is(CleanerMod.HAND_SPONGE)
                ? (float) (delta * animationSpeed()) : delta;
    }
}
