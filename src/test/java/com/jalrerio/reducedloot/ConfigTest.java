/*
 * Checks that Config round-trips through the real reducedloot.json under the loader's config
 * folder. One test removes the file and runs the `main` entrypoints, expecting defaults in memory
 * and a new file on disk. The other saves values, overwrites the statics, loads again and expects
 * the saved values and exactly the three JSON keys the screen uses.
 */
package com.jalrerio.reducedloot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigTest {
	/**
	 * Resolved the same way Config.file() resolves it, so the tests delete and read the very file
	 * that load and save use.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("reducedloot.json");

	@Test
	void mainEntrypointLoadsTheConfigWritingDefaultsWhenAbsent() throws IOException {
		Files.deleteIfExists(FILE);
		// Set away from the 0.7 default, so the assertion below can only pass if load wrote the
		// defaults and copied them back into the statics.
		Config.chance = 0.1;

		// Goes through the loader rather than calling Config.load() directly, so it also needs a
		// fabric.mod.json that lists ReducedLoot under `main`.
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);

		assertEquals(0.7, Config.chance);
		assertEquals(List.of(), Config.chestBlacklist);
		assertTrue(Files.exists(FILE));
	}

	@Test
	void loadReadsBackWhatSaveWroteUnderTheScreensKeys() throws IOException {
		Config.save(0.25, List.of("minecraft:chests/simple_dungeon"), List.of("othermod"));
		// The statics are overwritten after save, so the values checked below can only have come
		// from the file.
		Config.chance = 0.9;
		Config.chestBlacklist = List.of();
		Config.modIdBlacklist = List.of();

		Config.load();

		assertEquals(0.25, Config.chance);
		assertEquals(List.of("minecraft:chests/simple_dungeon"), Config.chestBlacklist);
		assertEquals(List.of("othermod"), Config.modIdBlacklist);
		assertEquals(Set.of("lootChance", "chestBlacklist", "modIdBlacklist"),
				JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().keySet());
	}
}
