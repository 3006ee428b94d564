/*
 * Rewrites the alpha argument that the refresh method of a third-party tile class passes to its
 * pixel-packing call, multiplying it by a per-pixel factor from BloodBridge. @Pseudo lets the
 * mixin load even when that target class is not present.
 */
package dev.norlatec.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.norlatec.client.BloodBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Scales the alpha of each blood pixel by the opacity the cleaner reports for it.
 */
@Pseudo
@Mixin(targets = "com.simpleblood.surface.CanvasTile", remap = false)
public abstract class CanvasTileMixin {

    /**
     * Index 3 selects the fourth int of packAbgr, the alpha channel. The x and y locals of refresh
     * are captured by name, so the target method must keep locals with exactly those names.
     */
    @ModifyArg(
            method = "refresh",
            at = @At(value = "INVOKE", target = "Lcom/simpleblood/surface/Pixels;packAbgr(IIII)I", remap = false),
            index = 3,
            remap = false)
    private int cleaner$fade(final int alpha,
                             @Local(name = "x") final int x,
                             @Local(name = "y") final int y) {
        // Math.round turns the scaled value back into an int, so alpha 200 with a factor of 0.5
        // gives 100. The tile being refreshed is passed as this, along with the pixel coordinates.
        return Math.round(alpha * BloodBridge.pixelOpacity(this, x, y));
    }
}
