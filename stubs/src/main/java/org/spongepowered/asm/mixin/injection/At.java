// Stand-in for Mixin's @At.
package org.spongepowered.asm.mixin.injection;

public @interface At {
	String value();
	String target() default "";
	boolean remap() default true;
}
