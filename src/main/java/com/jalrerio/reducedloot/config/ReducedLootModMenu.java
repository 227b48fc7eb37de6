package com.jalrerio.reducedloot.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * The `modmenu` entrypoint: the mod list's config button opens the Cloth Config screen.
 */
public final class ReducedLootModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return ReducedLootClothConfigScreen::create;
	}
}
