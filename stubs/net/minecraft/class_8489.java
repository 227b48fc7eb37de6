// Stand-in for the loot manager interface of Minecraft before 1.20.5 (intermediary class_8489), empty so that
// the unlisted LootManagerCaptureMixin compiles.
package net.minecraft;

public interface class_8489 {
}
