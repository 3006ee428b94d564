/*
 * Adjusts two checks inside a third-party blood-surface routine so that the wet floor sign block
 * is handled by its detailed shape. For that block only, the detailed flag is forced on and the
 * cross-model test is forced off. Both handlers receive the original value first, then the state
 * and shape arguments of modelFaces, and every other block keeps the original result.
 */
package dev.norlatec.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.norlatec.WetFloorSignBlock;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes blood surfaces treat the wet floor sign as a detailed model that is not a cross model.
 */
@Pseudo
@Mixin(targets = "com.simpleblood.surface.BloodSurfaces", remap = false)
public abstract class SignBloodSurfaceMixin {

    @ModifyExpressionValue(method = "modelFaces",
            at = @At(value = "INVOKE", target = "Lcom/simpleblood/surface/BloodSurfaces;detailed()Z"),
            remap = false)
    private static boolean cleaner$signDetailed(final boolean detailed,
                                                final BlockState state,
                                                final VoxelShape shape) {
        // The OR keeps the original true result for every block and adds true for the sign.
        return detailed || state.getBlock() instanceof WetFloorSignBlock;
    }

    @ModifyExpressionValue(method = "modelFaces",
            at = @At(value = "INVOKE", target = "Lcom/simpleblood/surface/BlockToneSampler;isCrossModel(Lnet/minecraft/world/level/block/state/BlockState;)Z"),
            remap = false)
    private static boolean cleaner$signIsSolid(final boolean cross,
                                               final BlockState state,
                                               final VoxelShape shape) {
        // The sign yields false whatever isCrossModel returned, and other blocks pass through
        // unchanged.
        return !(state.getBlock() instanceof WetFloorSignBlock) && cross;
    }
}
