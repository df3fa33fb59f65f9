/* Stand-in for Minecraft 1.21.4's World (class_1937). */
package net.minecraft;

public abstract class class_1937 implements class_4538 {
    private final class_8921 tickManager = new class_8921();

    public class_8921 method_54719() {
        return tickManager;
    }
}
