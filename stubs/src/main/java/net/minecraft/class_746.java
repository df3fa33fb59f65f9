/* Stand-in for Minecraft 1.21.4's ClientPlayerEntity (class_746): the player. */
package net.minecraft;

public class class_746 extends class_742 {
}
