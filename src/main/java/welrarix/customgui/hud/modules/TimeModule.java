/*
 * Shows the current local clock time in a padded HUD box, in 12- or 24-hour form as chosen by the
 * 24 Hour Format setting. render formats LocalTime.now() on each call, and renderDummy uses a
 * fixed time. Both pass the string to renderText, which does all the measuring, drawing and size
 * reporting.
 */
package welrarix.customgui.hud.modules;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class TimeModule extends HudModule {

    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);
    private final BooleanSetting format24h = new BooleanSetting("24 Hour Format", false);
    private final ColorSetting colorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);

    /**
     * These are static and shared by every instance, since DateTimeFormatter is immutable. "hh:mm
     * a" gives zero-padded 12-hour text such as 01:37 PM, with the marker taken from the default
     * locale; "HH:mm" gives 13:37.
     */
    private static final DateTimeFormatter FORMATTER_12H = DateTimeFormatter.ofPattern("hh:mm a");
    private static final DateTimeFormatter FORMATTER_24H = DateTimeFormatter.ofPattern("HH:mm");

    public TimeModule() {
        super("Time", 10, 210);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(format24h);
        addSetting(colorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.TIME_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        LocalTime now = LocalTime.now();
        String timeText = now.format(format24h.value ? FORMATTER_24H : FORMATTER_12H);
        renderText(context, timeText);
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        // The fixed samples have the same shape as each formatter's output, so the preview box
        // gets a realistic width.
        String dummyTime = format24h.value ? "13:37" : "01:37 PM";
        renderText(context, dummyTime);
    }

    private void renderText(class_332 context, String text) {
        class_310 mc = class_310.method_1551();
        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;
        int padding = 4;
        // Padding 4 goes on every side, so a text 40 pixels wide and 9 high gives a 48 by 17 box
        // before scaling.
        int totalWidth = textWidth + padding * 2;
        int totalHeight = textHeight + padding * 2;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);

        if (backgroundSetting.value) {
            int alpha = (int) opacitySetting.getValue();
            int color = alpha << 24;
            context.method_25294(0, 0, totalWidth, totalHeight, color);
        }

        context.method_51433(mc.field_1772, text, padding, padding, colorSetting.getColor(), true);
        // Dimensions are the scaled box truncated to int, so scale 0.75 turns a width of 48 into
        // 36.
        setDimensions((int) (totalWidth * scale), (int)(totalHeight * scale));
        context.method_51448().method_22909();
    }
}
