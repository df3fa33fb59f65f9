/*
 * Shows heap usage as a percentage of the JVM's maximum heap, on an optional translucent
 * background. render computes the figure from Runtime on each call and renderDummy shows a fixed
 * 45%. Both use the same padding, colours and scaled size reporting.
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
public class MemoryModule extends HudModule {
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);
    private final ColorSetting colorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);

    public MemoryModule() {
        super("Memory", 10, 70);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(colorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.MEMORY_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Used memory is the currently allocated heap minus its free part; heap not yet reserved
        // up to the maximum is not counted.
        long usedMemory = totalMemory - freeMemory;

        // Multiplying by 100 before the long division keeps precision, and the fraction is
        // dropped. For example, 1 GiB used of a 4 GiB maximum gives 25, and 3.99 GiB gives 99.
        int percent = (int)((usedMemory * 100) / maxMemory);
        String text = "Mem: " + percent + "%";

        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1f);

        if (backgroundSetting.value) {
            int opacity = (int) opacitySetting.getValue();
            // The box is 8 units wider and 4 taller than the text, which is drawn at 4, 2, so the
            // padding is even on each side. Opacity becomes the alpha byte of black.
            context.method_25294(0, 0, textWidth + 8, textHeight + 4, (opacity << 24));
        }

        context.method_51433(mc.field_1772, text, 4, 2, colorSetting.getColor(), true);
        // The size is reported scaled and truncated, matching the unscaled box drawn above.
        setDimensions((int)((textWidth + 8) * scale), (int)((textHeight + 4) * scale));
        context.method_51448().method_22909();
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // The preview uses a fixed sample text, so its width does not follow the live figure.
        String text = "Mem: 45%";
        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1f);

        if (backgroundSetting.value) {
            int opacity = (int) opacitySetting.getValue();
            context.method_25294(0, 0, textWidth + 8, textHeight + 4, (opacity << 24));
        }

        context.method_51433(mc.field_1772, text, 4, 2, colorSetting.getColor(), true);
        setDimensions((int)((textWidth + 8) * scale), (int)((textHeight + 4) * scale));
        context.method_51448().method_22909();
    }
}
