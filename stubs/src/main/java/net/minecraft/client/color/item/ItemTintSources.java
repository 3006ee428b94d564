// Stand-in for Minecraft's ItemTintSources: the tint source types by id, and the tints of an item's model definition.
package net.minecraft.client.color.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTintSources {
	/**
	 * Nothing in this stub adds to this map, so any tint in a model throws below; the game
	 * registers its vanilla tint types.
	 */
	private static final Map<Identifier, MapCodec<? extends ItemTintSource>> TYPES = new HashMap<>();

	/** Decodes the tints of assets/<namespace>/items/<path>.json by their type ids. */
	public static List<ItemTintSource> forItem(Item item) {
		var id = BuiltInRegistries.ITEM.getKey(item);
		List<ItemTintSource> tints = new ArrayList<>();
		try (var reader = new InputStreamReader(ItemTintSources.class.getResourceAsStream("/assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json"), StandardCharsets.UTF_8)) {
			var model = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model");
			for (JsonElement tint : model.has("tints") ? model.getAsJsonArray("tints") : List.<JsonElement>of()) {
				var type = Identifier.parse(tint.getAsJsonObject().get("type").getAsString());
				if (!TYPES.containsKey(type)) throw new IllegalStateException("Unknown tint source type " + type);
				tints.add(TYPES.get(type).decode(tint.getAsJsonObject()));
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return tints;
	}
}
