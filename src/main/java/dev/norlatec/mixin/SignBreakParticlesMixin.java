/*
 * Intercepts the client's block-destroy effect at its start. For any block other than the wet
 * floor sign, the method continues unchanged. For the sign, it spawns its own block particles and
 * then cancels, so the vanilla particles never appear.
 */
package dev.norlatec.mixin;

import dev.norlatec.WetFloorSignBlock;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the break particles of the wet floor sign with a small burst of eight particles near the block centre. */
@Mixin(ClientLevel.class)
public abstract class SignBreakParticlesMixin {

    @Inject(method = "addDestroyBlockEffect", at = @At("HEAD"), cancellable = true)
    private void cleaner$smallSignBurst(final BlockPos pos, final BlockState state,
                                        final CallbackInfo ci) {
        if (!(state.getBlock() instanceof WetFloorSignBlock)) {
            return;
        }
        // The double cast reaches the ClientLevel instance this mixin is applied to, which is
        // needed to call addParticle.
        final ClientLevel level = (ClientLevel) (Object) this;
        final BlockParticleOption particle = new BlockParticleOption(ParticleTypes.BLOCK, state);
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i choose 0.3 or 0.7 on x, y and z, so the eight iterations hit
            // each corner of a cube inset 0.3 from the block edges. For example, i = 5 gives (0.7,
            // 0.3, 0.7).
            final double x = ((i & 1) == 0 ? 0.3 : 0.7);
            final double y = ((i & 2) == 0 ? 0.3 : 0.7);
            final double z = ((i & 4) == 0 ? 0.3 : 0.7);
            // Horizontal velocity points outward from the centre at plus or minus 0.05, with a
            // fixed upward speed of 0.04.
            level.addParticle(particle,
                    pos.getX() + x, pos.getY() + y, pos.getZ() + z,
                    (x - 0.5) * 0.25, 0.04, (z - 0.5) * 0.25);
        }
        ci.cancel();
    }
}
