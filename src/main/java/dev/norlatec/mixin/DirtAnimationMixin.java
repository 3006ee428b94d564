/*
 * Hooks the first-person item holder's check for whether a new held stack may replace the visible
 * one without animation. When the new stack is a cleaning tool and differs from the old one only
 * in the dirt and blood components, the check is forced to true. Every other case falls through to
 * the vanilla logic.
 */
package dev.norlatec.mixin;

import dev.norlatec.CleanerMod;
import dev.norlatec.ToolDirt;

import net.minecraft.client.player.FirstPersonHandsAndItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A cleaning tool that only changed its dirt data is swapped in place instead of replaying the equip animation.
 */
@Mixin(FirstPersonHandsAndItems.class)
public abstract class DirtAnimationMixin {

    @Inject(method = "shouldInstantlyReplaceVisibleItem", at = @At("HEAD"), cancellable = true)
    private void cleaner$keepGrip(final ItemStack oldStack, final ItemStack newStack,
                                  final LocalPlayer player,
                                  final CallbackInfoReturnable<Boolean> cir) {
        // The predicate names the component types to ignore, so any other difference, such as item
        // or count, still makes the stacks unequal.
        if (CleanerMod.isCleaningTool(newStack) && ItemStack.matchesIgnoringComponents(oldStack, newStack,
                t -> t == ToolDirt.COMPONENT || t == ToolDirt.BLOOD_COLOR || t == ToolDirt.BLOOD_MIX)) {
            cir.setReturnValue(true);
        }
    }
}
