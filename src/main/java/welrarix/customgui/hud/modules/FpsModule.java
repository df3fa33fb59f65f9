/*
 * Shows the frame rate as text on an optional translucent background, in one of three styles.
 * render passes the live frame count and renderDummy passes a fixed 120 to renderFps, which does
 * all the formatting, drawing and size reporting.
 */
package welrarix.customgui.hud.modules;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.ModeSetting;
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class FpsModule extends HudModule {
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);
    private final ModeSetting modeSetting = new ModeSetting("Style", "[120 FPS]", "[120 FPS]", "120 FPS", "120");
    private final ColorSetting colorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);

    public FpsModule() {
        super("FPS", 10, 10);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(modeSetting);
        addSetting(colorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.FPS_ICON;
    }

    /**
     * "120 FPS" and "120" select the two unbracketed forms. The default branch gives the bracketed
     * form, which covers "[120 FPS]" and any other mode string.
     */
    private String getFormattedText(int fps) {
        String mode = modeSetting.getMode();

        return switch (mode) {
            case "120 FPS" -> fps + " FPS";
            case "120" -> String.valueOf(fps);
            default -> "[" + fps + " FPS]";
        };
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        int currentFps = mc.method_47599();
        renderFps(context, currentFps);
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        renderFps(context, 120);
    }

    private void renderFps(class_332 context, int fpsValue) {
        class_310 mc = class_310.method_1551();

        String text = getFormattedText(fpsValue);
        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;

        // The text is drawn at 4, 2, leaving 4 units of padding on each side and 2 above and
        // below. Text 40 wide and 9 tall gives a 48 by 13 box.
        int totalWidth = textWidth + 8;
        int totalHeight = textHeight + 4;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1);

        if (backgroundSetting.value) {
            int opacity = (int) opacitySetting.getValue();
            // Opacity goes into the alpha byte of black, so 128 becomes 0x80000000.
            context.method_25294(0, 0, totalWidth, totalHeight, (opacity << 24));
        }

        context.method_51433(mc.field_1772, text, 4, 2, colorSetting.getColor(), true);

        // The box is reported in scaled units and truncated, so 48 by 13 at scale 1.5 becomes 72
        // by 19.
        setDimensions((int)(totalWidth * scale), (int)(totalHeight * scale));
        context.method_51448().method_22909();
    }
}
