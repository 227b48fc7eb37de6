// Stand-in for Cloth Config's config screen: holds the built categories and saves them; it renders nothing.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class ClothConfigScreen extends class_437 {
	private final List<ConfigCategory> categories;
	private final Runnable savingRunnable;

	public ClothConfigScreen(class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
		super(title);
		this.categories = categories;
		this.savingRunnable = savingRunnable;
	}

	public List<AbstractConfigListEntry<?>> getEntries() {
		return categories.stream().flatMap(category -> category.getEntries().stream()).toList();
	}

	/**
	 * Saves nothing while any entry is in error; otherwise runs each entry's save consumer, then the saving
	 * runnable. Tells whether it saved.
	 */
	public boolean saveAll() {
		List<AbstractConfigListEntry<?>> entries = getEntries();
		if (entries.stream().anyMatch(entry -> entry.getError().isPresent())) {
			return false;
		}
		entries.forEach(AbstractConfigListEntry::save);
		savingRunnable.run();
		return true;
	}
}
