package com.jalrerio.reducedloot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The settings LootReduction reads, kept in reducedloot.json in the loader's config folder under
 * the keys that the config screen labels.
 */
public final class Config {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public static double chance = 0.7;
	public static List<String> chestBlacklist = new ArrayList<>();
	public static List<String> modIdBlacklist = new ArrayList<>();

	private Config() {
	}

	/**
	 * Reads the file, or writes the defaults when there is none yet. A key missing from the file
	 * keeps its default.
	 */
	public static void load() {
		Path file = file();
		if (Files.notExists(file)) {
			Values defaults = new Values();
			save(defaults.lootChance, defaults.chestBlacklist, defaults.modIdBlacklist);
			return;
		}

		try {
			Values values = GSON.fromJson(Files.readString(file), Values.class);
			chance = values.lootChance;
			chestBlacklist = values.chestBlacklist;
			modIdBlacklist = values.modIdBlacklist;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void save(double lootChance, List<String> chestBlacklist, List<String> modIdBlacklist) {
		Config.chance = lootChance;
		Config.chestBlacklist = chestBlacklist;
		Config.modIdBlacklist = modIdBlacklist;

		Values values = new Values();
		values.lootChance = lootChance;
		values.chestBlacklist = chestBlacklist;
		values.modIdBlacklist = modIdBlacklist;
		Path file = file();
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("reducedloot.json");
	}

	private static final class Values {
		private double lootChance = 0.7;
		private List<String> chestBlacklist = new ArrayList<>();
		private List<String> modIdBlacklist = new ArrayList<>();
	}
}
