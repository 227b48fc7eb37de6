// Stand-in for Minecraft 1.21.1's LootCommand (intermediary class_3039): the /loot command's table source, and
// its target (class_3041) that receives what was rolled.
package net.minecraft;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;

public class class_3039 {
	/** getFeed: rolls the argument's table and hands the stacks to the command's target. */
	public static int method_13180(CommandContext<?> context, class_6880<class_52> lootTable, class_8567 parameters,
			class_3041 target) {
		class_52 table = lootTable.comp_349();
		return target.accept(context, table.method_51878(parameters));
	}

	@FunctionalInterface
	public interface class_3041 {
		int accept(CommandContext<?> context, List<class_1799> stacks);
	}
}
