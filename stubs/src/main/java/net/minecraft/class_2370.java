/* Stand-in for Minecraft 1.21.4's SimpleRegistry (class_2370): entries by key. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_5321<T>, class_6880.class_6883<T>> entries = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /**
     * A repeated id replaces the entry here; the game's registry rejects duplicates.
     */
    public void register(class_2960 id, T value) {
        class_5321<T> entryKey = class_5321.method_29179(key, id);
        entries.put(entryKey, new class_6880.class_6883<>(entryKey, value));
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey));
    }
}
