// Stand-in for Minecraft 1.21.1's LootableContainerBlockEntity (intermediary class_2621): a chest, barrel or
// shulker box with its slots and the key of the loot table it is still to be filled from.
package net.minecraft;

import java.util.Arrays;

public class class_2621 implements class_8934 {
	private final class_1799[] slots;
	private final class_9383.class_9385 lootTables;
	private class_5321<class_52> lootTable;

	public class_2621(int size, class_9383.class_9385 lootTables) {
		this.slots = new class_1799[size];
		this.lootTables = lootTables;
		Arrays.fill(slots, class_1799.field_8037);
	}

	@Override
	public int method_5439() {
		return slots.length;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slots[slot];
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		slots[slot] = stack;
	}

	@Override
	public void method_5431() {
	}

	@Override
	public class_5321<class_52> method_54869() {
		return lootTable;
	}

	@Override
	public void method_54867(class_5321<class_52> lootTable) {
		this.lootTable = lootTable;
	}

	@Override
	public class_9383.class_9385 lootTables() {
		return lootTables;
	}
}
