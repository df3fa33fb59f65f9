/*
 * Draws a grid of key boxes showing which movement keys, and optionally the two mouse buttons, are
 * held down. render reads each key's pressed state from the game options and passes it to drawKey.
 * renderDummy draws the same layout through drawDummyKey with W and the right button shown
 * pressed. Both lay out 20-unit boxes with 2-unit gaps in local coordinates and then report the
 * scaled size.
 */
package welrarix.customgui.hud.modules;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;

import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.ModeSetting;
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class KeystrokesModule extends HudModule {
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);

    /**
     * "Arrows" changes only the labels to arrow glyphs; the same four key bindings are read in
     * both layouts.
     */
    private final ModeSetting layoutMode = new ModeSetting("Layout", "WASD", "WASD", "Arrows");

    private final ColorSetting pressedBgColor = new ColorSetting("Press BG Color", 0xAAFFFFFF);
    private final ColorSetting pressedTextColor = new ColorSetting("Press Text Color", 0xFF000000);
    private final ColorSetting idleTextColor = new ColorSetting("Idle Text Color", 0xFFFFFFFF);
    /**
     * An all-zero idle colour counts as no custom idle colour, so the Background and opacity
     * settings decide the idle fill.
     */
    private final ColorSetting idleBgColor = new ColorSetting("Idle BG Color", 0x00000000);

    private final BooleanSetting showMouse = new BooleanSetting("Show Mouse", true);

    public KeystrokesModule() {
        super("Keystrokes", 10, 110);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(layoutMode);
        addSetting(showMouse);

        addSetting(pressedBgColor);
        addSetting(pressedTextColor);
        addSetting(idleTextColor);
        addSetting(idleBgColor);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.KEYSTROKES_ICON;
    }

    private void drawKey(class_332 context, int x, int y, int width, int height, class_304 key, String name) {
        class_310 mc = class_310.method_1551();
        boolean pressed = key.method_1434();

        int opacity = (int) opacitySetting.getValue();

        // Pressed keys use the pressed colour. Idle keys use the idle colour when it is non-zero,
        // otherwise black at the set opacity if Background is on, else 0. A result of 0 skips the
        // fill.
        int bgColor;

        if (pressed) {
            bgColor = pressedBgColor.getColor();
        } else {
            if (idleBgColor.getColor() != 0)
                bgColor = idleBgColor.getColor();
            else
                bgColor = backgroundSetting.value ? (opacity << 24) : 0x00000000;
        }

        int textColor = pressed ? pressedTextColor.getColor() : idleTextColor.getColor();

        if (bgColor != 0)
            context.method_25294(x, y, x + width, y + height, bgColor);

        int textWidth = mc.field_1772.method_1727(name);
        // Labels are centred by halving the leftover space with integer division. For example, a
        // label 6 wide in a 20-wide box starts 7 units in.
        context.method_51433(mc.field_1772, name, x + (width - textWidth) / 2, y + (height - mc.field_1772.field_2000) / 2, textColor, false);
    }

    /**
     * Applies the same colour and centring rules as drawKey, but takes the pressed state as an
     * argument instead of reading a key binding.
     */
    private void drawDummyKey(class_332 context, int x, int y, int width, int height, String name, boolean pressed) {
        class_310 mc = class_310.method_1551();
        int opacity = (int) opacitySetting.getValue();

        int bgColor;

        if (pressed) {
            bgColor = pressedBgColor.getColor();
        } else {
            if (idleBgColor.getColor() != 0)
                bgColor = idleBgColor.getColor();
            else
                bgColor = backgroundSetting.value ? (opacity << 24) : 0x00000000;
        }

        int textColor = pressed ? pressedTextColor.getColor() : idleTextColor.getColor();

        if (bgColor != 0)
            context.method_25294(x, y, x + width, y + height, bgColor);

        int textWidth = mc.field_1772.method_1727(name);
        context.method_51433(mc.field_1772, name, x + (width - textWidth) / 2, y + (height - mc.field_1772.field_2000) / 2, textColor, false);
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Without loaded options there are no bindings to read, so nothing is drawn and the size
        // is not updated.
        if (mc.field_1690 == null) return;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1f);

        // With 20-unit keys and 2-unit gaps, W sits at 22, 0 above S. A, S and D sit at x 0, 22
        // and 44 on row 22. The full width is 3 × 20 + 2 × 2 = 64.
        int size = 20;
        int gap = 2;

        boolean isArrows = layoutMode.getMode().equals("Arrows");

        drawKey(context, size + gap, 0, size, size, mc.field_1690.field_1894, isArrows ? "↑" : "W");

        drawKey(context, 0, size + gap, size, size, mc.field_1690.field_1913, isArrows ? "←" : "A");
        drawKey(context, size + gap, size + gap, size, size, mc.field_1690.field_1881, isArrows ? "↓" : "S");
        drawKey(context, (size + gap) * 2, size + gap, size, size, mc.field_1690.field_1849, isArrows ? "→" : "D");

        if (showMouse.value) {
            // The two mouse buttons share the 64-unit width minus one gap: (60 + 4 − 2) / 2 = 31.
            // So LMB spans 0 to 31 and RMB spans 33 to 64, on row 44.
            int mouseWidth = (size * 3 + gap * 2 - gap) / 2;
            drawKey(context, 0, (size + gap) * 2, mouseWidth, size, mc.field_1690.field_1886, "LMB");
            drawKey(context, mouseWidth + gap, (size + gap) * 2, mouseWidth, size, mc.field_1690.field_1904, "RMB");
        }

        // Three rows with the mouse buttons give a height of 64; two rows give 42.
        int finalHeight = showMouse.value ? (size * 3 + gap * 2) : (size * 2 + gap);
        setDimensions((int)((size * 3 + gap * 2) * scale), (int)(finalHeight * scale));

        context.method_51448().method_22909();
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1f);

        int size = 20;
        int gap = 2;

        boolean isArrows = layoutMode.getMode().equals("Arrows");

        // W and RMB are drawn pressed and the rest idle, so the preview shows both colour sets.
        drawDummyKey(context, size + gap, 0, size, size, isArrows ? "↑" : "W", true);

        drawDummyKey(context, 0, size + gap, size, size, isArrows ? "←" : "A", false);
        drawDummyKey(context, size + gap, size + gap, size, size, isArrows ? "↓" : "S", false);
        drawDummyKey(context, (size + gap) * 2, size + gap, size, size, isArrows ? "→" : "D", false);

        if (showMouse.value) {
            int mouseWidth = (size * 3 + gap * 2 - gap) / 2;
            drawDummyKey(context, 0, (size + gap) * 2, mouseWidth, size, "LMB", false);
            drawDummyKey(context, mouseWidth + gap, (size + gap) * 2, mouseWidth, size, "RMB", true);
        }

        int finalHeight = showMouse.value ? (size * 3 + gap * 2) : (size * 2 + gap);
        setDimensions((int)((size * 3 + gap * 2) * scale), (int)(finalHeight * scale));

        context.method_51448().method_22909();
    }
}
