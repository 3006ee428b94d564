// Stand-in for Minecraft's data-driven Enchantment: its definition as loaded.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonObject;

public record Enchantment(JsonObject definition) {
}
