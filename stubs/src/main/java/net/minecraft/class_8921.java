/* Stand-in for Minecraft 1.21.4's TickManager (class_8921): ticks a second. */
package net.minecraft;

public class class_8921 {
    public float method_54748() {
        return 20.0f;
    }
}
