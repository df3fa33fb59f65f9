/* Stand-in for Minecraft 1.21.4's Items (class_1802): the items the mod and the game's commands name. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1802 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();
    public static final class_1792 field_8162 = register("air", 0);
    public static final class_1792 field_22027 = register("netherite_helmet", 407);
    public static final class_1792 field_22028 = register("netherite_chestplate", 592);
    public static final class_1792 field_22029 = register("netherite_leggings", 555);
    public static final class_1792 field_22030 = register("netherite_boots", 481);
    public static final class_1792 field_22022 = register("netherite_sword", 2031);
    public static final class_1792 field_8288 = register("totem_of_undying", 0);

    private static class_1792 register(String path, int maxDamage) {
        class_1792 item = new class_1792(path, maxDamage);
        BY_ID.put(path, item);
        return item;
    }

    /** The item of that minecraft: path, or null. */
    public static class_1792 byId(String path) {
        return BY_ID.get(path);
    }
}
