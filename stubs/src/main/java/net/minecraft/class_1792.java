/* Stand-in for Minecraft 1.21.4's Item (class_1792): its id and durability. */
package net.minecraft;

public class class_1792 implements class_1935 {
    public final class_2960 id;
    public final int maxDamage;

    public class_1792(String path, int maxDamage) {
        this.id = class_2960.method_60656(path);
        this.maxDamage = maxDamage;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }
}
