/*
 * Draws a dirt meter above the hotbar for the held cleaning tool. The text comes from label, and
 * the bar fills in proportion to ToolDirt.get.
 */
package dev.norlatec.client;

import dev.norlatec.CleanerMod;
import dev.norlatec.ToolDirt;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

public final class DirtHud {
    public static void initialize() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR, CleanerMod.id("dirt_meter"),
                (graphics, deltaTracker) -> {
                    var client = Minecraft.getInstance();
                    // Hidden HUD or spectator mode shows no meter.
                    if (client.player == null || client.gui.hud.isHidden() || client.player.isSpectator()) return;
                    // The item in use takes priority, then the main hand, with the offhand as
                    // fallback.
                    var stack = client.player.isUsingItem() ? client.player.getUseItem() : client.player.getMainHandItem();
                    if (!CleanerMod.isCleaningTool(stack)) stack = client.player.getOffhandItem();
                    if (CleanerMod.isCleaningTool(stack)) draw(graphics, stack, CleanerClient.rinsing);
                });
    }

    public static String label(ItemStack stack, boolean rinsing) {
        var displayName = stack.getHoverName().getString();
        // Dirt is floored, so 99.9 shows as 99.
        int percent = (int) Math.floor(ToolDirt.get(stack));
        // For the evil mop the dirty state means its stored blood has run out, so it asks for a
        // refill.
        if (stack.is(CleanerMod.EVIL_MOP)) return ToolDirt.isDirty(stack)
                ? "EVIL MOP CLEAN! RINSE IN A BLOOD PUDDLE (SNEAK + USE)."
                : displayName + " Cleanliness: " + percent + " / 100"
                + (rinsing ? "  (Absorbing blood...)" : "");
        if (ToolDirt.isDirty(stack)) {
            String noun = stack.is(CleanerMod.GUSTBUSTER) ? "GUSTBUSTER"
                    : stack.is(CleanerMod.HAND_SPONGE) ? "HAND SPONGE" : "MOP";
            return noun + " DIRTY! PLEASE CLEAN IN A BODY OF WATER.";
        }
        return displayName + " Dirtiness: " + percent + " / 100"
                + (rinsing ? "  (Rinsing...)" : "");
    }

    public static void draw(GuiGraphicsExtractor graphics, ItemStack stack, boolean rinsing) {
        var client = Minecraft.getInstance();
        int centre = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() - 72;
        int colour = ToolDirt.isDirty(stack) ? 0xFFFF4444 : 0xFFE8E8E8;
        String label = label(stack, rinsing);
        // Text is drawn at 0.70 scale at most and shrinks to fit within 20 px of the screen width:
        // a 200-wide GUI with a 300-px label gives 0.6.
        float scale = Math.min(0.70F, (graphics.guiWidth() - 20F) / Math.max(1, client.font.width(label)));
        graphics.pose().pushMatrix();
        graphics.pose().translate(centre, y);
        graphics.pose().scale(scale);
        graphics.centeredText(client.font, label, 0, 0, colour);
        graphics.pose().popMatrix();
        graphics.fill(centre - 57, y + 9, centre + 57, y + 13, 0xCC101010);
        graphics.fill(centre - 56, y + 10, centre + 56, y + 12, 0xFF393939);
        // 1.12 px per dirt point, so 100 dirt fills the 112-px inner bar exactly.
        int filled = Math.round(ToolDirt.get(stack) * 1.12F);
        // The palette supplies one colour per filled pixel column.
        int[] palette = ToolDirt.meterColors(stack, filled);
        for (int i = 0; i < filled; ++i) graphics.fill(centre - 56 + i, y + 10, centre - 55 + i, y + 12, palette[i]);
    }

    /**
     * Linear blend from (242, 219, 160) at 0 dirt to (255, 68, 68) at 100, clamped at both ends:
     * 50 dirt gives (249, 144, 114).
     */
    public static int dirtColor(float dirt) {
        float f = Math.max(0F, Math.min(1F, dirt / 100F));
        int red = Math.round(242F + f * 13F);
        int green = Math.round(219F - f * 151F);
        int blue = Math.round(160F - f * 92F);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }
}
