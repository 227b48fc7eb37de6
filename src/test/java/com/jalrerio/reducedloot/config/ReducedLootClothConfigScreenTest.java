/*
 * Opens the config screen through the first `modmenu` entrypoint, as the mod list would, after a
 * save has written known values to the file. One test checks that the fields start from the file's
 * values and that saveAll updates both the statics and the file. The other checks that an
 * out-of-range loot chance makes saveAll refuse and persist nothing, not even the other field's
 * change.
 */
package com.jalrerio.reducedloot.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrerio.reducedloot.Config;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config screen as the mod menu opens it from the `modmenu` entrypoint. */
class ReducedLootClothConfigScreenTest {
	@BeforeEach
	void saveFile() {
		// save also sets the statics, so each test starts with file and memory agreeing on 0.4 and
		// the dungeon blacklist.
		Config.save(0.4, List.of("minecraft:chests/simple_dungeon"), List.of());
	}

	private static ClothConfigScreen open() {
		// Takes index 0, which assumes this mod declares the only `modmenu` entrypoint on the
		// class path.
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		return (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
	}

	@SuppressWarnings("unchecked")
	private static <T> AbstractConfigListEntry<T> entry(ClothConfigScreen screen, int index) {
		return (AbstractConfigListEntry<T>) screen.getEntries().get(index);
	}

	@Test
	void opensWithTheFilesValuesAndSavingWritesTheFileAndConfig() {
		// Memory says 0.9 but the screen must show 0.4, which is what the file holds.
		Config.chance = 0.9;
		ClothConfigScreen screen = open();
		assertEquals(List.of(0.4, List.of("minecraft:chests/simple_dungeon"), List.of()),
				screen.getEntries().stream().map(AbstractConfigListEntry::getValue).toList());

		entry(screen, 0).setValue(0.25);
		entry(screen, 2).setValue(List.of("othermod"));
		assertTrue(screen.saveAll());

		assertEquals(0.25, Config.chance);
		assertEquals(List.of("othermod"), Config.modIdBlacklist);
		// Resetting the static and reloading proves that 0.25 reached the file and not only
		// memory.
		Config.chance = 0.9;
		Config.load();
		assertEquals(0.25, Config.chance);
		assertEquals(List.of("othermod"), Config.modIdBlacklist);
	}

	@Test
	void lootChanceOutsideZeroToOneIsNotSaved() {
		ClothConfigScreen screen = open();
		entry(screen, 0).setValue(1.5);
		entry(screen, 1).setValue(List.of());

		assertFalse(screen.saveAll());
		Config.load();
		assertEquals(0.4, Config.chance);
		assertEquals(List.of("minecraft:chests/simple_dungeon"), Config.chestBlacklist);
	}
}
