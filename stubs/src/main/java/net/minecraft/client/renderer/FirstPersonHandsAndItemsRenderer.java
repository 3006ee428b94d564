// Stand-in for Minecraft's first-person hands renderer, a mixin target only.
package net.minecraft.client.renderer;

public class FirstPersonHandsAndItemsRenderer {
}
