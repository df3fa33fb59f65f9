/* Stand-in for Minecraft 1.21.4's Text (class_2561): a literal or a translation key, with a style. */
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    class_2583 method_10866();
}
