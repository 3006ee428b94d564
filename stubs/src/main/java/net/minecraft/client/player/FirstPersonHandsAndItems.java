// Stand-in for Minecraft's first-person hands state, a mixin target only.
package net.minecraft.client.player;

public class FirstPersonHandsAndItems {
}
