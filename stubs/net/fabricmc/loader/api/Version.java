// Stand-in for the Fabric loader's Version: a mod's version.
package net.fabricmc.loader.api;

public interface Version {
	String getFriendlyString();
}
