/*
 * Resolves a class_52 table object to its class_2960 id for the reduction hooks. Ids are looked up
 * first in a weak map filled when a registry lookup returns a table, and then in a thread-local
 * set by hooks around generation. The thread-local may hold either an id or a class_5321 key.
 */
package com.jalrerio.reducedloot;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public final class LootTableCapture {
	private static final ThreadLocal<Object> CAPTURED_LOOT_TABLE = new ThreadLocal<>();
	/**
	 * Weak keys let an entry go once its table is no longer reachable, and the synchronized
	 * wrapper lets several threads share the map.
	 */
	private static final Map<class_52, class_2960> LOOT_TABLE_IDS = Collections.synchronizedMap(new WeakHashMap<>());

	private LootTableCapture() {
	}

	public static void set(Object tableId) {
		CAPTURED_LOOT_TABLE.set(tableId);
	}

	public static Object get() {
		return CAPTURED_LOOT_TABLE.get();
	}

	public static void clear() {
		CAPTURED_LOOT_TABLE.remove();
	}

	public static void remember(class_52 table, class_2960 id) {
		if (table != null && id != null) {
			LOOT_TABLE_IDS.put(table, id);
		}
	}

	public static void remember(class_52 table, class_5321<class_52> key) {
		if (key != null) {
			remember(table, key.method_29177());
		}
	}

	/**
	 * A remembered id wins over whatever the thread-local holds; any captured value of another
	 * type yields null.
	 */
	public static class_2960 identify(class_52 table) {
		class_2960 remembered = LOOT_TABLE_IDS.get(table);
		if (remembered != null) {
			return remembered;
		}

		Object captured = get();
		if (captured instanceof class_2960 id) {
			return id;
		}

		if (captured instanceof class_5321<?> key) {
			return key.method_29177();
		}

		return null;
	}

	public static String normalizeId(class_2960 id) {
		return id.toString().toLowerCase(Locale.ROOT);
	}
}
