// Stand-in for Fabric Loader: reads every fabric.mod.json on the classpath and builds their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (var found = FabricLoader.class.getClassLoader().getResources("fabric.mod.json"); found.hasMoreElements();) {
				try (var reader = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Only ids from fabric.mod.json files count here; the real loader also reports built-in mods
	 * such as minecraft and java.
	 */
	public boolean isModLoaded(String id) {
		return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id));
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (var mod : mods) {
			var names = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints").getAsJsonArray(key) : null;
			for (var name : names == null ? List.<com.google.gson.JsonElement>of() : names) {
				try {
					// Only plain class names are handled here; Fabric also accepts adapter objects
					// and field or method references.
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Cannot create entrypoint " + name, exception);
				}
			}
		}
		return entrypoints;
	}
}
