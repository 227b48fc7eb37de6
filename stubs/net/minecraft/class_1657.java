// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657); it carries nothing here.
package net.minecraft;

public class class_1657 {
}
