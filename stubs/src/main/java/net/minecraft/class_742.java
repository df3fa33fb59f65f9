/* Stand-in for Minecraft 1.21.4's AbstractClientPlayerEntity (class_742). */
package net.minecraft;

public class class_742 extends class_1657 {
}
