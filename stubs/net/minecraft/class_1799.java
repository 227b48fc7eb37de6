// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799): one item, by id, and the empty stack.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799("minecraft:air");

	private final String item;

	public class_1799(String item) {
		this.item = item;
	}

	public boolean method_7960() {
		return item.equals("minecraft:air");
	}

	public class_1799 method_7972() {
		return method_7960() ? field_8037 : new class_1799(item);
	}

	@Override
	public String toString() {
		return item;
	}
}
