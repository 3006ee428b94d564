// Stand-in for Mixin's @ModifyVariable.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {
	String[] method();
	At at();
	boolean argsOnly() default false;
	int ordinal() default -1;
}
