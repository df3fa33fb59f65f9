/*
 * Draws a pixel pattern from an editable 9 by 9 grid, centred on a given screen point. The
 * constructor registers the settings and then seeds the grid with four L-shaped corner marks.
 * renderIndicator draws one screen pixel for each set cell, and renderDummy calls it at the screen
 * centre. render itself draws nothing and reports a zero size.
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
import welrarix.customgui.hud.setting.GridSetting;
import welrarix.customgui.utils.CustomFont;
import welrarix.customgui.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class CrosshairIndicatorModule extends HudModule {
    public final GridSetting drawingSetting = new GridSetting("Drawing", 9);

    public final BooleanSetting playersSetting = new BooleanSetting("Players", true);
    public final BooleanSetting mobsSetting = new BooleanSetting("Mobs", true);

    public final BooleanSetting alwaysShowSetting = new BooleanSetting("Always Show", false);
    public final BooleanSetting adaptiveColorSetting = new BooleanSetting("Adaptive Color", true);

    public final ColorSetting colorSetting = new ColorSetting("Indicator Color", 0xFFFFFFFF);

    public CrosshairIndicatorModule() {
        super("Crosshair Indicator", 0, 0);
        addSetting(drawingSetting);
        addSetting(playersSetting);
        addSetting(mobsSetting);
        addSetting(alwaysShowSetting);
        addSetting(adaptiveColorSetting);
        addSetting(colorSetting);

        setupDefaultDesign();
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.CROSSHAIR_ICON;
    }

    /**
     * With size 9, mid is 4 and offset is 3, so the corners sit on cells 1 and 7. Each corner gets
     * two extra cells pointing outward, for example (0,1) and (1,0) for the top-left corner. These
     * reach cells 0 and 8, the edges of the grid, so a smaller grid or a larger offset would push
     * the indices past the edge.
     */
    private void setupDefaultDesign() {
        int size = drawingSetting.size;
        int mid = size / 2;
        int offset = 3;
        int len = 2;

        drawingSetting.setPixel(mid - offset, mid - offset, true);
        drawingSetting.setPixel(mid - offset - 1, mid - offset, true);
        drawingSetting.setPixel(mid - offset, mid - offset - 1, true);

        drawingSetting.setPixel(mid + offset, mid - offset, true);
        drawingSetting.setPixel(mid + offset + 1, mid - offset, true);
        drawingSetting.setPixel(mid + offset, mid - offset - 1, true);

        drawingSetting.setPixel(mid - offset, mid + offset, true);
        drawingSetting.setPixel(mid - offset - 1, mid + offset, true);
        drawingSetting.setPixel(mid - offset, mid + offset + 1, true);

        drawingSetting.setPixel(mid + offset, mid + offset, true);
        drawingSetting.setPixel(mid + offset + 1, mid + offset, true);
        drawingSetting.setPixel(mid + offset, mid + offset + 1, true);
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        setDimensions(0, 0);
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        int guiWidth = mc.method_22683().method_4486();
        int guiHeight = mc.method_22683().method_4502();

        // Subtracting 15, halving and adding 7 lands on the true centre or one to the left of it.
        // A width of 427 gives 206 + 7 = 213, and a width of 428 also gives 213.
        int centerX = (guiWidth - 15) / 2 + 7;
        int centerY = (guiHeight - 15) / 2 + 7;

        renderIndicator(context, centerX, centerY, colorSetting.getColor());

        setDimensions(0, 0);
    }

    public void renderIndicator(class_332 context, int x, int y, int color) {
        int mid = drawingSetting.size / 2;
        // With adaptive colour on, the color argument is ignored and 0xAAFFFFFF is used instead.
        // The inversion must be switched off again after the loop, so both RenderUtils calls
        // depend on this one flag.
        boolean invert = adaptiveColorSetting.value;

        if (invert) RenderUtils.enableInversion(true);

        for (int i = 0; i < drawingSetting.size; i++) {
            for (int j = 0; j < drawingSetting.size; j++) {
                if (drawingSetting.getPixel(i, j)) {
                    // Cell (i, j) is offset from the point by its distance to the middle cell.
                    // With mid 4, cell (1,1) lands at x - 3, y - 3.
                    int pX = x + (i - mid);
                    int pY = y + (j - mid);

                    context.method_25294(pX, pY, pX + 1, pY + 1,
                            invert ? 0xAAFFFFFF : color);
                }
            }
        }

        if (invert) RenderUtils.enableInversion(false);
    }
}
