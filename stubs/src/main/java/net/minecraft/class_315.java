/* Stand-in for Minecraft 1.21.4's GameOptions (class_315): movement, attack and use keys, toggles. */
package net.minecraft;

/**
 * These are defaults only; the game's options also load saved key choices from its options file.
 */
public class class_315 {
    private static final class_3675.class_307 KEY = class_3675.class_307.field_1668;
    private static final class_3675.class_307 MOUSE = class_3675.class_307.field_1672;
    public final class_304 field_1894 = new class_304("key.forward", KEY, 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", KEY, 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", KEY, 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", KEY, 68, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", MOUSE, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", MOUSE, 1, "key.categories.gameplay");
    private final class_7172<Boolean> sneakToggled = new class_7172<>(false);
    private final class_7172<Boolean> sprintToggled = new class_7172<>(false);

    public class_7172<Boolean> method_42449() {
        return sneakToggled;
    }

    public class_7172<Boolean> method_42450() {
        return sprintToggled;
    }
}
