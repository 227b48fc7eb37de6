/*
 * Builds the Cloth Config screen for the mod. Config is reloaded, its values are copied into a
 * ConfigValues holder, each entry's save consumer writes into that holder, and the saving runnable
 * passes the holder's current fields to Config.save.
 */
package com.jalrerio.reducedloot.config;

import com.jalrerio.reducedloot.Config;

import java.util.ArrayList;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

final class ReducedLootClothConfigScreen {
	private ReducedLootClothConfigScreen() {
	}

	static class_437 create(class_437 parent) {
		Config.load();
		ConfigValues values = new ConfigValues();
		values.lootChance = Config.chance;
		// The lists are copied so that edits made on the screen do not touch Config's own lists
		// before saving.
		values.chestBlacklist = new ArrayList<>(Config.chestBlacklist);
		values.modIdBlacklist = new ArrayList<>(Config.modIdBlacklist);

		ConfigBuilder builder = ConfigBuilder.create()
				.setParentScreen(parent)
				.setTitle(class_2561.method_43470("ReducedLoot"));
		builder.setSavingRunnable(() -> Config.save(values.lootChance, values.chestBlacklist, values.modIdBlacklist));

		ConfigEntryBuilder entryBuilder = builder.entryBuilder();
		ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

		// The field is limited to the range 0 to 1 and defaults to 0.7.
		general.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("lootChance"), values.lootChance)
				.setDefaultValue(0.7)
				.setMin(0.0)
				.setMax(1.0)
				.setSaveConsumer(value -> values.lootChance = value)
				.build());

		general.addEntry(entryBuilder.startStrList(class_2561.method_43470("chestBlacklist"), values.chestBlacklist)
				.setDefaultValue(new ArrayList<>())
				.setSaveConsumer(value -> values.chestBlacklist = new ArrayList<>(value))
				.build());

		general.addEntry(entryBuilder.startStrList(class_2561.method_43470("modIdBlacklist"), values.modIdBlacklist)
				.setDefaultValue(new ArrayList<>())
				.setTooltip(class_2561.method_43470("List multiple mod IDs as separate entries, for example: [\"mod1\", \"mod2\", \"mod3\"]"))
				.setSaveConsumer(value -> values.modIdBlacklist = new ArrayList<>(value))
				.build());

		return builder.build();
	}

	/**
	 * A mutable holder is needed because the lambdas cannot assign captured locals, and the saving
	 * runnable reads its fields when it runs.
	 */
	private static final class ConfigValues {
		private double lootChance;
		private ArrayList<String> chestBlacklist;
		private ArrayList<String> modIdBlacklist;
	}
}
