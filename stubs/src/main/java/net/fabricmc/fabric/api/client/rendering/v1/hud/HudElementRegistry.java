// Stand-in for Fabric API's HUD registry; the vanilla layers themselves are not drawn.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	private static final List<HudElement> AFTER_HOTBAR = new ArrayList<>();

	public static void attachElementAfter(Identifier layer, Identifier id, HudElement element) {
		// Layer and id are ignored here; Fabric API attaches after the given layer.
		AFTER_HOTBAR.add(element);
	}

	public static void render(GuiGraphicsExtractor graphics, float partialTick) {
		AFTER_HOTBAR.forEach(element -> element.render(graphics, partialTick));
	}
}
