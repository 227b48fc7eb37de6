// Stand-in for Minecraft 1.21.1's RegistryKey (intermediary class_5321): the id of an entry of one registry.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
