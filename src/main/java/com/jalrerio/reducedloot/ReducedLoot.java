package com.jalrerio.reducedloot;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's main entrypoint. DEBUG is read once at class load from the reducedloot.debug system
 * property, so setting it later has no effect.
 */
public final class ReducedLoot implements ModInitializer {
	public static final boolean DEBUG = Boolean.getBoolean("reducedloot.debug");
	public static final Logger LOGGER = LoggerFactory.getLogger("reducedloot");

	@Override
	public void onInitialize() {
		Config.load();
	}
}
