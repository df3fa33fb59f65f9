/*
 * Shows the facing direction as one of eight compass names, optionally followed by the yaw in
 * degrees, in a padded box with an optional translucent background. render normalises the yaw from
 * field_1724 into the range 0 to 360 and maps it to a name, while renderDummy uses a fixed "North"
 * sample. Both draw through renderText, which also reports the scaled box size through
 * setDimensions.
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
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class CompassModule extends HudModule {
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128.0, 0.0, 255.0, 1.0);
    private final BooleanSetting showYaw = new BooleanSetting("Show Yaw", false);
    private final ColorSetting colorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);

    public CompassModule() {
        super("Compass", 10, 150);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(showYaw);
        addSetting(colorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.COMPASS_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // Java's % keeps the sign of the left operand, so -90 stays -90 and needs the +360 below
        // to reach 270, which maps to East. Likewise, 400 becomes 40, which maps to South-West.
        float yaw = mc.field_1724.method_36454() % 360f;
        if (yaw < 0) yaw += 360f;

        String dirName = getDirection8(yaw);
        String text = dirName;

        if (showYaw.value) {
            text += String.format(" (%.1f)", yaw);
        }

        renderText(context, text);
    }

    /**
     * Each name covers 45 degrees centred on a multiple of 45. South wraps across 0, so 350 and 10
     * both give South.
     */
    private String getDirection8(float yaw) {
        // Minecraft Yaw: 0 = S, 90 = W, 180/-180 = N, -90 = E
        if (yaw >= 337.5 || yaw < 22.5) return "South";
        if (yaw >= 22.5 && yaw < 67.5) return "South-West";
        if (yaw >= 67.5 && yaw < 112.5) return "West";
        if (yaw >= 112.5 && yaw < 157.5) return "North-West";
        if (yaw >= 157.5 && yaw < 202.5) return "North";
        if (yaw >= 202.5 && yaw < 247.5) return "North-East";
        if (yaw >= 247.5 && yaw < 292.5) return "East";
        if (yaw >= 292.5 && yaw < 337.5) return "South-East";
        return "Unknown";
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        String text = "North";
        if (showYaw.value) text += " (0.0)";
        
        renderText(context, text);
    }

    private void renderText(class_332 context, String text) {
        class_310 mc = class_310.method_1551();
        int w = mc.field_1772.method_1727(text);
        int h = mc.field_1772.field_2000;

        int pad = 4;
        // Adds 4 px of padding on each side, so a 30 px wide string gives a 38 px box and an h of
        // 9 gives a 17 px box.
        int totalW = w + pad * 2;
        int totalH = h + pad * 2;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);

        // Draw the background if enabled
        if (backgroundSetting.value) {
            int alpha = (int) opacitySetting.getValue();
            // Unlike ArmorStatusModule, the background starts at 0,0 and the text is inset by pad,
            // so the reported size needs no extra margin.
            context.method_25294(0, 0, totalW, totalH, alpha << 24);
        }

        context.method_51433(mc.field_1772, text, pad, pad, colorSetting.getColor(), true);

        // Scaled to screen pixels and truncated, so a 38 px box at scale 1.5 reports 57.
        setDimensions((int)(totalW * scale), (int)(totalH * scale));

        context.method_51448().method_22909();
    }
}
