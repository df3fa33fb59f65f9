/*
 * Draws a HUD box showing the local player's latency as "N ms", and a fixed-text preview through
 * renderDummy. Both render paths use the same steps: measure the text with field_1772, shift by
 * the inherited x and y, scale by scale, optionally fill a background, draw the text with a
 * shadow, then report the scaled size through setDimensions. The constructor registers the three
 * settings with the module.
 */
package welrarix.customgui.hud.modules;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;

import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class PingModule extends HudModule {

    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);
    private final ColorSetting colorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);

    public PingModule() {
        super("Ping", 10, 50);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(colorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.PING_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Stays 0 when field_1724 or method_1562 is null, or when no entry matches the player's
        // method_5667 id, so the box then shows "0 ms".
        int ping = 0;
        if (mc.field_1724 != null && mc.method_1562() != null) {
            class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
            if (entry != null) {
                ping = entry.method_2959();
            }
        }
        String text = ping + " ms";

        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;
        int padding = 4;

        context.method_51448().method_22903();
        // Everything after this is drawn in local coordinates from 0,0. The method_22909 call at
        // the end closes this method_22903 call, so the shift and scale do not carry over into
        // later HUD drawing.
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);

        if (backgroundSetting.value) {
            int alpha = (int) opacitySetting.getValue();
            // Only the top byte is set, so the colour channels stay zero; the default opacity of
            // 128 gives 0x80000000.
            int color = alpha << 24;
            context.method_25294(0, 0, textWidth + padding * 2, textHeight + padding, color);
        }

        context.method_51433(mc.field_1772, text, padding, padding / 2, colorSetting.getColor(), true);

        // The reported size is in screen pixels after scaling. A 30-pixel text at scale 1.5 gives
        // (30 + 8) * 1.5 = 57 wide. The height adds only one padding in total, which matches the
        // text being drawn at padding / 2.
        setDimensions((int)((textWidth + padding * 2) * scale), (int)((textHeight + padding) * scale));

        context.method_51448().method_22909();
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        String text = "25 ms";

        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;
        int padding = 4;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);

        if (backgroundSetting.value) {
            int alpha = (int) opacitySetting.getValue();
            int color = alpha << 24;
            context.method_25294(0, 0, textWidth + padding * 2, textHeight + padding, color);
        }

        context.method_51433(mc.field_1772, text, padding, padding / 2, colorSetting.getColor(), true);

        setDimensions((int)((textWidth + padding * 2) * scale), (int)((textHeight + padding) * scale));

        context.method_51448().method_22909();
    }
}
