/* Stand-in for Minecraft 1.21.4's KeyBinding (class_304): held state and counted presses. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class class_304 {
    /** Every binding made, as the game's key map holds them. */
    public static final List<class_304> ALL = new ArrayList<>();
    public final String translationKey;
    public final String category;
    /** The key as the game's commands name it: a GLFW code, or mouse0, mouse1. */
    public final String key;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.key = (type == class_3675.class_307.field_1672 ? "mouse" : "") + code;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** A client tick: the binding takes the held state of its key. */
    public static void updateAll(Set<String> held) {
        for (class_304 binding : ALL) {
            binding.pressed = held.contains(binding.key);
        }
    }

    /** A press of the key, counted for wasPressed. */
    public static void press(String key) {
        for (class_304 binding : ALL) {
            if (binding.key.equals(key)) {
                binding.timesPressed++;
            }
        }
    }
}
