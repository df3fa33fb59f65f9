/*
 * Stand-in for Minecraft 1.21.4's DrawContext (class_332). It draws nothing: each call prints one
 * line of the draw log, in screen pixels after the MatrixStack's translation and scale.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.PrintStream;
import java.util.Locale;
import java.util.function.Function;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final PrintStream log;

    public class_332(PrintStream log) {
        this.log = log;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /**
     * The corners are logged as given, while the game swaps reversed corners before filling.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        log.println("fill " + rect(x1, y1, x2, y2) + " " + hex(color) + RenderSystem.blendLabel());
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        log.println("gradient " + rect(x1, y1, x2, y2) + " " + hex(colorTop) + " " + hex(colorBottom));
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        return drawText(renderer, text, class_2583.field_24360, x, y, color, shadow);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return drawText(renderer, text.getString(), text.method_10866(), x, y, color, shadow);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    private int drawText(class_327 renderer, String text, class_2583 style, int x, int y, int color, boolean shadow) {
        // Text with almost no alpha is drawn opaque, and a style's colour replaces the RGB.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (style.color != null) {
            argb = (argb & 0xFF000000) | (style.color & 0xFFFFFF);
        }
        class_2960 font = style.font != null ? style.font : class_2960.method_60656("default");
        log.println("text \"" + text + "\" " + fmt(matrices.x(x)) + " " + fmt(matrices.y(y)) + " " + hex(argb)
                + (shadow ? " shadow" : "") + (Boolean.TRUE.equals(style.bold) ? " bold" : "")
                + " font " + font + missing("assets/" + font.method_12836() + "/font/" + font.method_12832() + ".json"));
        return x + renderer.method_1727(text);
    }

    public void method_25302(Function<class_2960, class_1921> renderLayers, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // UV, region and texture sizes are ignored, and only the destination rectangle is logged.
        renderLayers.apply(texture);
        log.println("texture " + texture + " " + rect(x, y, x + width, y + height)
                + missing("assets/" + texture.method_12836() + "/" + texture.method_12832()));
    }

    public void method_52709(Function<class_2960, class_1921> renderLayers, class_1058 sprite, int x, int y, int width, int height) {
        renderLayers.apply(sprite.atlas);
        drawGuiSprite(sprite.id, x, y, width, height);
    }

    /** A sprite of the game's GUI atlas, as the vanilla HUD draws them. */
    public void drawGuiSprite(class_2960 sprite, int x, int y, int width, int height) {
        log.println("sprite " + sprite + " " + rect(x, y, x + width, y + height) + RenderSystem.blendLabel());
    }

    /**
     * An empty stack is logged as air here, where the game draws nothing.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        log.println("item " + stack.method_7909().id + " " + fmt(matrices.x(x)) + " " + fmt(matrices.y(y)));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        log.println("scissor " + rect(x1, y1, x2, y2));
    }

    /**
     * This logs off even when an outer scissor remains, whereas the game pops back to the
     * enclosing area.
     */
    public void method_44380() {
        log.println("scissor off");
    }

    private String rect(int x1, int y1, int x2, int y2) {
        return fmt(matrices.x(x1)) + " " + fmt(matrices.y(y1)) + " " + fmt(matrices.x(x2)) + " " + fmt(matrices.y(y2));
    }

    private static String fmt(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    private static String missing(String resource) {
        return class_332.class.getClassLoader().getResource(resource) == null ? " MISSING" : "";
    }
}
