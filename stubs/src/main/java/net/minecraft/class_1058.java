/* Stand-in for Minecraft 1.21.4's Sprite (class_1058): its name in its atlas. */
package net.minecraft;

public class class_1058 {
    public final class_2960 atlas;
    public final class_2960 id;

    public class_1058(class_2960 atlas, class_2960 id) {
        this.atlas = atlas;
        this.id = id;
    }
}
