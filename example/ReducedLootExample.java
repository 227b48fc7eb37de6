// The README's example: the host's part of a run, as the stand-in game does it. The server runs the mods' `main`
// entrypoints and registers a loot table, named by the first argument, that yields the items named by the rest;
// /loot is run with that table, then a player opens a chest of it, and the mod menu opens the config screen.

import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3039;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_8567;
import net.minecraft.class_9383;

public final class ReducedLootExample {
	public static void main(String[] args) {
		if (args.length < 2) {
			System.err.println("usage: ReducedLootExample <loot table id> <item id>...");
			System.exit(2);
		}

		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);

		class_5321<class_52> key = new class_5321<>(class_2960.method_60654(args[0]));
		List<class_1799> items = Arrays.stream(args, 1, args.length).map(class_1799::new).toList();
		class_52 table = new class_52(items);
		class_9383.class_9385 lootTables = new class_9383.class_9385();
		lootTables.register(key, table);
		System.out.println("loot table " + key.method_29177() + " yields " + items);

		// The command's argument hands the entry over keyed, straight from the registry.
		class_3039.method_13180(new CommandContext<>(), new class_6880<>(key, table), new class_8567(),
				(context, stacks) -> {
					System.out.println("/loot dropped " + stacks);
					return stacks.size();
				});

		class_2621 chest = new class_2621(27, lootTables);
		chest.method_54867(key);
		chest.method_54873(new class_1657());
		List<class_1799> contents = new ArrayList<>();
		for (int slot = 0; slot < chest.method_5439(); slot++) {
			if (!chest.method_5438(slot).method_7960()) {
				contents.add(chest.method_5438(slot));
			}
		}
		System.out.println("opened chest holds " + contents);

		for (ModMenuApi modMenu : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
			ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
			System.out.println("config screen " + screen.method_25440().getString() + ":");
			for (AbstractConfigListEntry<?> entry : screen.getEntries()) {
				System.out.println("  " + entry.getFieldName().getString() + " = " + entry.getValue()
						+ entry.getDefaultValue().map(value -> "  (default " + value + ")").orElse("")
						+ entry.getTooltip().map(tooltip -> "  " + tooltip[0].getString()).orElse(""));
			}
		}
	}
}
