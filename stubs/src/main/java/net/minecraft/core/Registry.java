// Stand-in for Minecraft's Registry; a data-driven one loads data/<namespace>/<registry>/<path>.json when asked.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Function<JsonObject, T> data;
	private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key, Function<JsonObject, T> data) {
		this.key = key;
		this.data = data;
	}

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		// A repeated id replaces the entry here; the game's registry throws on a duplicate key.
		registry.entries.put(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
		return value;
	}

	public Optional<Holder.Reference<T>> get(ResourceKey<T> entry) {
		// Data-driven entries are read from JSON on first lookup here, where the game loads them
		// all with the world's data.
		return Optional.ofNullable(entries.computeIfAbsent(entry.identifier(), this::load));
	}

	public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) {
		return get(entry).orElseThrow(() -> new IllegalStateException("Missing key in " + key.identifier() + ": " + entry.identifier()));
	}

	public T getValue(Identifier id) {
		return get(ResourceKey.create(key, id)).map(Holder::value).orElse(null);
	}

	public Identifier getKey(T value) {
		return entries.values().stream().filter(entry -> entry.value() == value).map(entry -> entry.key().identifier()).findFirst().orElse(null);
	}

	private Holder.Reference<T> load(Identifier id) {
		var stream = data == null ? null : Registry.class.getResourceAsStream("/data/" + id.getNamespace() + "/" + key.identifier().getPath() + "/" + id.getPath() + ".json");
		if (stream == null) return null;
		try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			return new Holder.Reference<>(ResourceKey.create(key, id), data.apply(JsonParser.parseReader(reader).getAsJsonObject()));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
