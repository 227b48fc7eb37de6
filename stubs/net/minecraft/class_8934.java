// Stand-in for Minecraft 1.21.1's LootableInventory (intermediary class_8934): an inventory that is filled from
// its loot table when a player first opens it.
package net.minecraft;

public interface class_8934 extends class_1263 {
	class_5321<class_52> method_54869();

	void method_54867(class_5321<class_52> lootTable);

	/** The loot tables of the server that the container's world runs on. */
	class_9383.class_9385 lootTables();

	/** generateLoot: looks the table up, clears the key so it rolls once, then fills this inventory. */
	default void method_54873(class_1657 player) {
		class_5321<class_52> key = method_54869();
		if (key != null) {
			class_52 table = lootTables().method_58295(key);
			method_54867(null);
			table.method_329(this, new class_8567(), 0L);
		}
	}
}
