/* Stand-in for Minecraft 1.21.4's Style (class_2583): colour, bold and font of a text. */
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);
    public final Integer color;
    public final Boolean bold;
    public final class_2960 font;

    /**
     * Italic, underline, click and hover settings are absent from this stub.
     */
    private class_2583(Integer color, Boolean bold, class_2960 font) {
        this.color = color;
        this.bold = bold;
        this.font = font;
    }

    public class_2583 method_36139(int color) {
        return new class_2583(color, bold, font);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, font);
    }

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(color, bold, font);
    }
}
