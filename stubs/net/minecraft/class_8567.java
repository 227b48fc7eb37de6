// Stand-in for Minecraft 1.21.1's loot context parameter set (intermediary class_8567); it carries nothing here.
package net.minecraft;

public final class class_8567 {
}
