package welrarix.customgui.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Shapes built from the DrawContext's fills, the colour picker's gradients, and the inverting
 * blend of the crosshair indicator.
 */
@Environment(EnvType.CLIENT)
public class RenderUtils {
    private static final int GL_ZERO = 0;
    private static final int GL_ONE = 1;
    private static final int GL_ONE_MINUS_SRC_COLOR = 0x0301;
    private static final int GL_ONE_MINUS_DST_COLOR = 0x0307;

    /**
     * Row by row: the first and last radius rows are inset by the corner's circle, rows of the
     * same inset drawn as one fill, and the rows between them are one fill. Radius 0 gives a
     * plain rectangle.
     */
    public static void fillRoundedRect(class_332 context, int x, int y, int width, int height, int radius, int color) {
        int r = Math.min(radius, Math.min(width, height) / 2);
        int row = 0;
        while (row < r) {
            int inset = cornerInset(r, row);
            int end = row + 1;
            while (end < r && cornerInset(r, end) == inset) {
                end++;
            }
            context.method_25294(x + inset, y + row, x + width - inset, y + end, color);
            context.method_25294(x + inset, y + height - end, x + width - inset, y + height - row, color);
            row = end;
        }
        if (height > 2 * r) {
            context.method_25294(x, y + r, x + width, y + height - r, color);
        }
    }

    /**
     * The border of fillRoundedRect's shape, thickness pixels wide.
     */
    public static void drawRoundedOutline(class_332 context, int x, int y, int width, int height, int radius, int thickness, int color) {
        int r = Math.min(radius, Math.min(width, height) / 2);
        context.method_25294(x + r, y, x + width - r, y + thickness, color);
        context.method_25294(x + r, y + height - thickness, x + width - r, y + height, color);
        context.method_25294(x, y + r, x + thickness, y + height - r, color);
        context.method_25294(x + width - thickness, y + r, x + width, y + height - r, color);
        int previous = r;
        for (int i = 0; i < r; i++) {
            int inset = cornerInset(r, i);
            // Each corner row runs from the circle to where the row above it started.
            int end = Math.max(inset + thickness, previous);
            context.method_25294(x + inset, y + i, x + end, y + i + 1, color);
            context.method_25294(x + width - end, y + i, x + width - inset, y + i + 1, color);
            context.method_25294(x + inset, y + height - i - 1, x + end, y + height - i, color);
            context.method_25294(x + width - end, y + height - i - 1, x + width - inset, y + height - i, color);
            previous = inset;
        }
    }

    private static int cornerInset(int r, int row) {
        double dy = r - row - 0.5;
        return (int) Math.round(r - Math.sqrt(r * r - dy * dy));
    }

    /**
     * Saturation grows from left to right and brightness falls from top to bottom.
     */
    public static void drawHsbBox(class_332 context, int x, int y, int width, int height, float hue) {
        for (int i = 0; i < width; i++) {
            float saturation = width > 1 ? (float) i / (width - 1) : 1.0f;
            context.method_25296(x + i, y, x + i + 1, y + height, HSBtoRGB(hue, saturation, 1.0f), 0xFF000000);
        }
    }

    /**
     * Every hue at full saturation and brightness, from left to right.
     */
    public static void drawHueSlider(class_332 context, int x, int y, int width, int height) {
        for (int i = 0; i < width; i++) {
            context.method_25294(x + i, y, x + i + 1, y + height, HSBtoRGB((float) i / width, 1.0f, 1.0f));
        }
    }

    public static int HSBtoRGB(float hue, float saturation, float brightness) {
        return Color.HSBtoRGB(hue, saturation, brightness);
    }

    public static float[] RGBtoHSB(int r, int g, int b, float[] hsbvals) {
        return Color.RGBtoHSB(r, g, b, hsbvals);
    }

    /**
     * On: what is drawn inverts the colours beneath it, as the vanilla crosshair does. Off: the
     * default blend again.
     */
    public static void enableInversion(boolean on) {
        if (on) {
            RenderSystem.enableBlend();
            RenderSystem.blendFuncSeparate(GL_ONE_MINUS_DST_COLOR, GL_ONE_MINUS_SRC_COLOR, GL_ONE, GL_ZERO);
        } else {
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
    }
}
