/*
 * Shows whether the local player is sprinting or sneaking, and whether the matching key option is
 * in toggle or hold mode. render builds the label from the player's state and the two options on
 * field_1690. When neither state applies it reports zero size and draws nothing; otherwise it
 * passes the label to renderText. renderDummy always previews "Sprinting (Toggled)".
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
public class ToggleSprintModule extends HudModule {

    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);
    private final ColorSetting colorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);

    public ToggleSprintModule() {
        super("Toggle Sprint", 10, 180);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(colorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.TOGGLE_SPRINT_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // With no player nothing is drawn and setDimensions is not called, so the last reported
        // size stays in place.
        if (mc.field_1724 == null) return;

        String text = "";
        boolean isSprinting = mc.field_1724.method_5624();
        boolean isSneaking = mc.field_1724.method_5715();
        boolean isSprintToggled = mc.field_1690.method_42450().method_41753();
        boolean isSneakToggled = mc.field_1690.method_42449().method_41753();

        // Sprinting is tested first, so a player who is both sprinting and sneaking shows only the
        // sprint label.
        if (isSprinting) {
            text = "Sprinting (" + (isSprintToggled ? "Toggled" : "Held") + ")";
        } else if (isSneaking) {
            text = "Sneaking (" + (isSneakToggled ? "Toggled" : "Held") + ")";
        }

        // Reporting zero size, and not just skipping the draw, makes the module's reported area
        // empty while nothing is shown.
        if (text.isEmpty()) {
            setDimensions(0,0);
            return;
        }

        renderText(context, text);
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        String dummyText = "Sprinting (Toggled)";
        renderText(context, dummyText);
    }

    private void renderText(class_332 context, String text) {
        class_310 mc = class_310.method_1551();
        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;
        int padding = 4;
        // Padding 4 goes on all four sides, so the box is the text size plus 8 in each direction.
        // That size is then scaled for setDimensions after drawing.
        int totalWidth = textWidth + padding * 2;
        int totalHeight = textHeight + padding * 2;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);

        if (backgroundSetting.value) {
            int alpha = (int) opacitySetting.getValue();
            // The alpha from the 0-255 setting goes into the top byte only; for example, 255 gives
            // 0xFF000000.
            int color = alpha << 24;
            context.method_25294(0, 0, totalWidth, totalHeight, color);
        }

        context.method_51433(mc.field_1772, text, padding, padding, colorSetting.getColor(), true);
        setDimensions((int) (totalWidth * scale), (int) (totalHeight * scale));
        context.method_51448().method_22909();
    }
}
