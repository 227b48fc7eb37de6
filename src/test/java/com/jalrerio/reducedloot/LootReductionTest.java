/*
 * Drives the game classes end to end: registering a table, opening a chest for a player, running
 * /loot and listing a table's items. Each test then counts occupied chest slots or dropped stacks.
 * Before each test Config is set to chance 0 with empty blacklists. At chance 0 a reduced result
 * here is one stack and an untouched one is three, so every assertion reads as either "reduced" or
 * "left alone". Some tests call LootReduction and LootTableCapture directly to pin down the
 * supply-hook mark, which tables count as containers, and clearing the capture.
 */
package com.jalrerio.reducedloot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.context.CommandContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3039;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_8567;
import net.minecraft.class_9383;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loot reduction as the host runs it, with the mod's mixins applied by the stand-in loader. */
class LootReductionTest {
	private static final List<class_1799> ITEMS =
			Stream.of("minecraft:diamond", "minecraft:bread", "minecraft:bone").map(class_1799::new).toList();
	private static final String DUNGEON = "minecraft:chests/simple_dungeon";

	/**
	 * JUnit makes a new instance for each test method by default, so each test starts with an
	 * empty registry.
	 */
	private final class_9383.class_9385 lootTables = new class_9383.class_9385();

	@BeforeEach
	void dropEveryDraw() {
		// Config's fields are static and other test classes change them, so every test resets them
		// here.
		Config.chance = 0.0;
		Config.chestBlacklist = List.of();
		Config.modIdBlacklist = List.of();
	}

	private static class_5321<class_52> key(String id) {
		return new class_5321<>(class_2960.method_60654(id));
	}

	/**
	 * Registers the table, ties a 27-slot chest to it and opens it with a player, which is the
	 * point where the chest is expected to be filled and reduced.
	 */
	private List<String> openChest(String id) {
		lootTables.register(key(id), new class_52(ITEMS));
		class_2621 chest = new class_2621(27, lootTables);
		chest.method_54867(key(id));
		chest.method_54873(new class_1657());
		return contents(chest);
	}

	/**
	 * Keeps only non-empty slots, so the size of the list is the number of stacks left after
	 * reduction.
	 */
	private static List<String> contents(class_2621 chest) {
		List<String> contents = new ArrayList<>();
		for (int slot = 0; slot < chest.method_5439(); slot++) {
			if (!chest.method_5438(slot).method_7960()) {
				contents.add(chest.method_5438(slot).toString());
			}
		}
		return contents;
	}

	/**
	 * Hands /loot the entry keyed directly instead of looking it up in the registry; the callback
	 * collects every stack the command drops.
	 */
	private static List<class_1799> runLootCommand(String id) {
		List<class_1799> dropped = new ArrayList<>();
		class_3039.method_13180(new CommandContext<>(), new class_6880<>(key(id), new class_52(ITEMS)), new class_8567(),
				(context, stacks) -> {
					dropped.addAll(stacks);
					return stacks.size();
				});
		return dropped;
	}

	@Test
	void containerIsReducedWhenFirstOpenedKeepingItsFirstStack() {
		assertEquals(List.of("minecraft:diamond"), openChest(DUNGEON));

		// At chance 1.0 every stack survives, so a fresh open of the same table keeps all three.
		Config.chance = 1.0;
		assertEquals(3, openChest(DUNGEON).size());
	}

	@Test
	void supplyHookMarkSkipsTheLaterHookOnceOnly() {
		class_2621 chest = new class_2621(27, lootTables);
		class_2960 id = class_2960.method_60654(DUNGEON);
		// Trace: the supply hook reduces the filled chest to one stack; after a refill, the first
		// return hook leaves three, so the supply hook's mark made it skip; the next return hook,
		// with no new mark, reduces to one again.
		LootReduction.reduceSuppliedContainerLoot(fill(chest), class_5819.method_43047(), id, "supply");
		assertEquals(1, contents(chest).size());

		LootReduction.reduceContainerLoot(fill(chest), class_5819.method_43047(), id, "return", "chest");
		assertEquals(3, contents(chest).size());

		LootReduction.reduceContainerLoot(chest, class_5819.method_43047(), id, "return", "chest");
		assertEquals(1, contents(chest).size());
	}

	private static class_2621 fill(class_2621 chest) {
		for (int slot = 0; slot < ITEMS.size(); slot++) {
			chest.method_5447(slot, ITEMS.get(slot));
		}
		return chest;
	}

	@Test
	void blacklistedTablesAndNamespacesAreLeftAsRolledOnEveryPath() {
		Config.chestBlacklist = List.of(DUNGEON);
		Config.modIdBlacklist = List.of("othermod");

		assertEquals(3, openChest(DUNGEON).size());
		// The leading space and capitals must still match the blacklist entry othermod, so the
		// namespace check is expected to trim and lower-case it.
		assertEquals(3, openChest(" OtherMod:chests/tower").size());
		assertEquals(3, runLootCommand(DUNGEON).size());
		// The table is looked up through the registry and its list method is called directly,
		// covering the path that neither a chest nor /loot takes.
		assertEquals(3, lootTables.method_58295(key(" OtherMod:chests/tower")).method_51878(new class_8567()).size());
	}

	@Test
	void onlyContainerTablesAreReduced() {
		// Entity and fishing tables stay at three even at chance 0, because they are not container
		// tables.
		assertEquals(3, openChest("minecraft:entities/zombie").size());
		assertEquals(3, runLootCommand("minecraft:gameplay/fishing").size());

		// Accepted ids include chests, barrels, containers and shulker_boxes folders, a nested
		// village/chests, boxes/shulker_red, and a betterdungeons id with no such folder.
		for (String id : List.of("minecraft:chests/a", "minecraft:barrels/a", "x:containers/a", "x:shulker_boxes/a",
				"x:village/chests/a", "x:boxes/shulker_red", "betterdungeons:tower")) {
			assertTrue(LootReduction.isGeneratedContainerTable(class_2960.method_60654(id)), id);
		}
		// A shulker box block drop, a betterdungeons entity table, a nested fishing path and an
		// archaeology table must all be rejected.
		for (String id : List.of("minecraft:blocks/shulker_box", "betterdungeons:entities/skeleton",
				"minecraft:gameplay/fishing/junk", "minecraft:archaeology/desert_well")) {
			assertFalse(LootReduction.isGeneratedContainerTable(class_2960.method_60654(id)), id);
		}
	}

	@Test
	void listsOfALookedUpTableAreReducedAndCompactedAndOfAnUnknownOneLeftAlone() {
		lootTables.register(key(DUNGEON), new class_52(ITEMS));
		class_52 table = lootTables.method_58295(key(DUNGEON));
		class_8567 context = new class_8567();

		assertEquals(List.of(ITEMS.get(0).toString()), table.method_51878(context).stream().map(Object::toString).toList());
		assertEquals(1, table.method_51879(context, 42L).size());
		assertEquals(1, table.method_60569(context, class_5819.method_43047()).size());
		assertEquals(3, new class_52(ITEMS).method_51878(context).size());
	}

	@Test
	void lootCommandReducesItsTableAndClearsTheCaptureEvenWhenItsTargetFails() {
		// /loot reduces even a table that was never looked up, and afterwards the capture must be
		// null.
		assertEquals(1, runLootCommand("minecraft:chests/never_looked_up").size());
		assertNull(LootTableCapture.get());

		// The target throws on purpose; the fresh table below still yields three stacks, which
		// shows the capture was cleared despite the exception.
		assertThrows(IllegalStateException.class, () -> class_3039.method_13180(new CommandContext<>(),
				new class_6880<>(key(DUNGEON), new class_52(ITEMS)), new class_8567(), (context, stacks) -> {
					throw new IllegalStateException("not a container");
				}));
		assertEquals(3, new class_52(ITEMS).method_51878(new class_8567()).size());
	}

	@Test
	void debugLogNamesEachDecisionAndTheMinecraftVersion() {
		// System.err is swapped to capture the debug log and restored in finally, so a failing
		// open does not leave later tests writing into this buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			openChest("minecraft:entities/zombie");
		} finally {
			System.setErr(err);
		}

		// The version in the line is the one the loader's getModContainer reports for minecraft.
		assertTrue(log.toString().contains("minecraft=1.21.1 table=minecraft:entities/zombie"), log.toString());
		assertTrue(log.toString().contains("action=skipped:not-container"), log.toString());
	}
}
