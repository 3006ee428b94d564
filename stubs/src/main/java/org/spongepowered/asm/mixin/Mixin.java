// Stand-in for Mixin's @Mixin.
package org.spongepowered.asm.mixin;

public @interface Mixin {
	Class<?>[] value() default {};
	String[] targets() default {};
	boolean remap() default true;
}
