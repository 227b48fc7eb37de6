// Stand-in for Minecraft 1.21.1's LootTable (intermediary class_52): a table whose roll yields each of its items once.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

public class class_52 {
	private final List<class_1799> items;

	public class_52(List<class_1799> items) {
		this.items = items;
	}

	public ObjectArrayList<class_1799> method_51878(class_8567 context) {
		return roll();
	}

	public ObjectArrayList<class_1799> method_51879(class_8567 context, long seed) {
		return roll();
	}

	public ObjectArrayList<class_1799> method_60569(class_8567 context, class_5819 random) {
		return roll();
	}

	/** supplyInventory: fills the slots in order through the table's own roll, not the public list methods. */
	public void method_329(class_1263 inventory, class_8567 context, long seed) {
		List<class_1799> stacks = roll();
		for (int slot = 0; slot < stacks.size() && slot < inventory.method_5439(); slot++) {
			inventory.method_5447(slot, stacks.get(slot));
		}
	}

	private ObjectArrayList<class_1799> roll() {
		ObjectArrayList<class_1799> stacks = new ObjectArrayList<>();
		for (class_1799 item : items) {
			stacks.add(item.method_7972());
		}
		return stacks;
	}
}
