// Stand-in for Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
	private R value;

	/**
	 * Skips Mixin's cancellable check.
	 */
	public void setReturnValue(R value) {
		this.value = value;
		cancel();
	}
}
