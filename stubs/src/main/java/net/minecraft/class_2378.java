/* Stand-in for Minecraft 1.21.4's Registry (class_2378). */
package net.minecraft;

public interface class_2378<T> extends class_7871<T> {
}
