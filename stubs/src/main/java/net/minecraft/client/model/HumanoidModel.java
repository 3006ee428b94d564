// Stand-in for Minecraft's HumanoidModel, a mixin target: its arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel {
	public final ModelPart rightArm = new ModelPart();
	public final ModelPart leftArm = new ModelPart();
}
