// Stand-in for the Fabric loader's FabricLoader: the mods' fabric.mod.json files on the class path, their
// entrypoints and mixin configs, the stand-in game as the "minecraft" mod, and the config folder of the run.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
	public static final String MINECRAFT_VERSION = "1.21.1";
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Optional<ModContainer> getModContainer(String id) {
		return id.equals("minecraft") ? Optional.of(() -> () -> () -> MINECRAFT_VERSION) : Optional.empty();
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Makes an instance of each class that a fabric.mod.json names under this entrypoint key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : modJsons()) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all != null && all.has(key)) {
				for (JsonElement entrypoint : all.getAsJsonArray(key)) {
					try {
						entrypoints.add(type.cast(Class.forName(entrypoint.getAsString()).getConstructor().newInstance()));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("cannot make entrypoint " + entrypoint, e);
					}
				}
			}
		}
		return entrypoints;
	}

	/** The mixin configs that the fabric.mod.json files name, for the launcher. */
	public List<String> getMixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : modJsons()) {
			if (mod.has("mixins")) {
				mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
			}
		}
		return configs;
	}

	private static List<JsonObject> modJsons() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return mods;
	}
}
