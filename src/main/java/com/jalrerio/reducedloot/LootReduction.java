/*
 * Randomly removes stacks from generated loot, either inside a filled class_1263 container or in a
 * returned list of class_1799 stacks, once a table id passes the blacklist and container-table
 * checks. A non-empty stack survives when its method_43058 draw is below Config.chance, and if
 * every draw fails the first stack is put back. The supply hook marks the container it reduced in
 * a thread-local, and the next container call on that thread for the same object skips it once.
 * Each outcome is logged through debug.
 */
package com.jalrerio.reducedloot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

public final class LootReduction {
	// Container already reduced by the supply-inventory hook on this thread, so the later hook skips it once.
	private static final ThreadLocal<class_1263> LAST_SUPPLIED_CONTAINER = new ThreadLocal<>();

	private LootReduction() {
	}

	/**
	 * The lowercased full id is checked against Config.chestBlacklist and the trimmed, lowercased
	 * namespace against Config.modIdBlacklist; a hit in either list blacklists the table.
	 */
	public static boolean isBlacklisted(class_2960 tableId) {
		String id = tableId.toString().toLowerCase(Locale.ROOT);
		String namespace = tableId.method_12836().trim().toLowerCase(Locale.ROOT);
		return Config.chestBlacklist.contains(id) || Config.modIdBlacklist.contains(namespace);
	}

	public static boolean isBlacklisted(class_5321<class_52> tableKey) {
		return isBlacklisted(tableKey.method_29177());
	}

	/**
	 * A null table id skips the blacklist and container-table checks, so any container holding a
	 * stack is reduced.
	 */
	public static void reduceContainerLoot(class_1263 container, class_5819 random) {
		reduceContainerLoot(container, random, null, "lootable-inventory", container.getClass().getName());
	}

	public static void reduceContainerLoot(class_1263 container, class_5819 random, class_2960 tableId, String hook,
			String containerType) {
		// Consuming the marker stops a container that reduceSuppliedContainerLoot just reduced
		// from being cut twice; before and after are logged as equal.
		if (consumeSuppliedContainer(container)) {
			debug(tableId, hook, containerType, "skipped:already-handled",
					countInventoryStacks(container), countInventoryStacks(container), false);
			return;
		}

		reduceContainerLootInternal(container, random, tableId, hook, containerType);
	}

	/**
	 * The container is marked only when reduction actually ran, so an empty or filtered container
	 * leaves the later hook free to act.
	 */
	public static void reduceSuppliedContainerLoot(class_1263 container, class_5819 random, class_2960 tableId, String hook) {
		boolean reduced = reduceContainerLootInternal(container, random, tableId, hook, container.getClass().getName());
		if (reduced) {
			LAST_SUPPLIED_CONTAINER.set(container);
		}
	}

	private static boolean reduceContainerLootInternal(class_1263 container, class_5819 random, class_2960 tableId,
			String hook, String containerType) {
		// Slots are recorded before anything is cleared, so that the first stack can be restored
		// afterwards.
		List<SlotSnapshot> originalStacks = new ArrayList<>();
		for (int i = 0; i < container.method_5439(); i++) {
			class_1799 stack = container.method_5438(i);
			if (!stack.method_7960()) {
				originalStacks.add(new SlotSnapshot(i, stack.method_7972()));
			}
		}

		if (originalStacks.isEmpty()) {
			debug(tableId, hook, containerType, "empty", 0, 0, false);
			return false;
		}

		// With a null id, the container is reduced without any filtering.
		if (tableId != null) {
			boolean blacklisted = isBlacklisted(tableId);
			if (blacklisted || !isGeneratedContainerTable(tableId)) {
				debug(tableId, hook, containerType, blacklisted ? "skipped:blacklist" : "skipped:not-container",
						originalStacks.size(), originalStacks.size(), blacklisted);
				return false;
			}
		}

		int keptStacks = 0;
		for (SlotSnapshot snapshot : originalStacks) {
			// With Config.chance at 0.7, draws of 0.4, 0.85 and 0.69 keep the first and third
			// stacks and clear the second.
			if (random.method_43058() < Config.chance) {
				keptStacks++;
				continue;
			}

			container.method_5447(snapshot.slot, class_1799.field_8037);
		}

		// If nothing was kept, for example with draws of 0.8, 0.95 and 0.72 against 0.7, the
		// earliest recorded slot gets its recorded stack back, so after is 1.
		if (keptStacks == 0) {
			SlotSnapshot firstStack = originalStacks.get(0);
			container.method_5447(firstStack.slot, firstStack.stack);
		}

		container.method_5431();

		debug(tableId, hook, containerType, "reduced", originalStacks.size(), countInventoryStacks(container), false);
		return true;
	}

	/**
	 * The check compares by identity and removes the marker on a match, so only the first later
	 * call for that same container is skipped.
	 */
	private static boolean consumeSuppliedContainer(class_1263 container) {
		if (LAST_SUPPLIED_CONTAINER.get() != container) {
			return false;
		}

		LAST_SUPPLIED_CONTAINER.remove();
		return true;
	}

	/**
	 * Edits the list in place and shrinks it, so the caller's list must be mutable. Unlike the
	 * container path, a null table id changes nothing here.
	 */
	public static void reduceGeneratedStacks(List<class_1799> stacks, class_5819 random, class_2960 tableId, String hook) {
		int before = countStacks(stacks);
		if (before == 0) {
			debug(tableId, hook, "loot-table-list", "empty", 0, 0, false);
			return;
		}

		if (tableId == null) {
			debug(null, hook, "loot-table-list", "skipped:no-table-id", before, before, false);
			return;
		}

		boolean blacklisted = isBlacklisted(tableId);
		if (blacklisted || !isGeneratedContainerTable(tableId)) {
			debug(tableId, hook, "loot-table-list", blacklisted ? "skipped:blacklist" : "skipped:not-container",
					before, before, blacklisted);
			return;
		}

		List<Integer> nonEmptyIndexes = new ArrayList<>();

		for (int i = 0; i < stacks.size(); i++) {
			if (!stacks.get(i).method_7960()) {
				nonEmptyIndexes.add(i);
			}
		}

		int keptStacks = 0;
		// Saved before the loop, because the loop may overwrite this index.
		class_1799 firstStack = stacks.get(nonEmptyIndexes.get(0)).method_7972();
		for (int index : nonEmptyIndexes) {
			if (random.method_43058() < Config.chance) {
				keptStacks++;
				continue;
			}

			stacks.set(index, class_1799.field_8037);
		}

		if (keptStacks == 0) {
			int firstIndex = nonEmptyIndexes.get(0);
			if (stacks.get(firstIndex).method_7960()) {
				stacks.set(firstIndex, firstStack);
			}
		}

		// Also drops entries that were already method_7960 before reduction, so the remaining
		// indexes shift.
		stacks.removeIf(class_1799::method_7960);
		debug(tableId, hook, "loot-table-list", "reduced", before, countStacks(stacks), false);
	}

	/**
	 * Path rules are checked first: blocks/, entities/ and gameplay/fishing paths are rejected
	 * even in the betterdungeons namespace. Otherwise a table passes if its namespace is
	 * betterdungeons, or its path has a chests, barrels or containers segment, starts with
	 * shulker_boxes/, or contains /shulker. For example, chests/simple_dungeon passes and
	 * blocks/chest does not.
	 */
	public static boolean isGeneratedContainerTable(class_2960 tableId) {
		String namespace = tableId.method_12836().trim().toLowerCase(Locale.ROOT);
		String path = tableId.method_12832().trim().toLowerCase(Locale.ROOT);

		if (path.startsWith("blocks/") || path.startsWith("entities/") || path.startsWith("gameplay/fishing")) {
			return false;
		}

		return namespace.equals("betterdungeons")
				|| path.startsWith("chests/") || path.contains("/chests/")
				|| path.startsWith("barrels/") || path.contains("/barrels/")
				|| path.startsWith("containers/") || path.contains("/containers/")
				|| path.startsWith("shulker_boxes/") || path.contains("/shulker");
	}

	/**
	 * Counts entries, not item quantities.
	 */
	private static int countStacks(List<class_1799> stacks) {
		int count = 0;
		for (class_1799 stack : stacks) {
			if (!stack.method_7960()) {
				count++;
			}
		}

		return count;
	}

	private static int countInventoryStacks(class_1263 container) {
		int count = 0;
		for (int i = 0; i < container.method_5439(); i++) {
			if (!container.method_5438(i).method_7960()) {
				count++;
			}
		}

		return count;
	}

	private static void debug(class_2960 tableId, String hook, String containerType, String action,
			int before, int after, boolean blacklisted) {
		if (!ReducedLoot.DEBUG) {
			return;
		}

		String table = tableId != null ? tableId.toString() : "<unknown>";
		String namespace = tableId != null ? tableId.method_12836() : "<unknown>";
		ReducedLoot.LOGGER.info(
				"ReducedLoot debug loader=fabric minecraft={} table={} namespace={} container={} lootChance={} before={} after={} blacklisted={} action={} hook={}",
				FabricLoader.getInstance().getModContainer("minecraft")
						.map(container -> container.getMetadata().getVersion().getFriendlyString()).orElse("unknown"),
				table,
				namespace,
				containerType,
				Config.chance,
				before,
				after,
				blacklisted,
				action,
				hook);
	}

	private record SlotSnapshot(int slot, class_1799 stack) {
	}
}
