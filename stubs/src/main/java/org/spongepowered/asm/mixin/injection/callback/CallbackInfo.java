// Stand-in for Mixin's CallbackInfo.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
	private boolean cancelled;

	/**
	 * Mixin throws here unless cancellable.
	 */
	public void cancel() {
		cancelled = true;
	}
}
