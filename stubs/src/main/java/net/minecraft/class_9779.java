/* Stand-in for Minecraft 1.21.4's RenderTickCounter (class_9779): handed on, not read. */
package net.minecraft;

public interface class_9779 {
}
