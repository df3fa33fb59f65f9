/*
 * Lists the player's active status effects as a column of rows, each with the effect's sprite, its
 * name plus level, and its remaining duration underneath. render builds each row from the live
 * effect collection in unscaled local coordinates, tracking the widest row and the running height,
 * then reports the scaled size through setDimensions. renderDummy draws one fixed sample row with
 * the same 24-unit spacing, background and colour settings.
 */
package welrarix.customgui.hud.modules;

import java.util.Collection;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class EffectStatusModule extends HudModule {
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    /**
     * Alpha of the background, from 0 to 255 in steps of 1. It is shifted into the top byte of an
     * otherwise black colour, so 128 gives 0x80000000.
     */
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128, 0, 255, 1);
    public final BooleanSetting hideDefaultSetting = new BooleanSetting("Hide Default Effects", true);

    public final ColorSetting nameColorSetting = new ColorSetting("Name Color", 0xFFFFFFFF);
    public final ColorSetting durationColorSetting = new ColorSetting("Duration Color", 0xFFAAAAAA);

    public EffectStatusModule() {
        super("Effect Status", 10, 150);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
        addSetting(hideDefaultSetting);
        addSetting(nameColorSetting);
        addSetting(durationColorSetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.EFFECT_STATUS_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Without a player or world, nothing is drawn and setDimensions is not called, so the last
        // reported size stays as it was.
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        Collection<class_1293> effects = mc.field_1724.method_6026();
        // An empty collection reports a zero size and returns before any drawing calls.
        if (effects.isEmpty()) {
            setDimensions(0, 0);
            return;
        }

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1);

        int yOffset = 0;
        int maxWidth = 0;

        // Each row takes 24 units. The 18 by 18 sprite sits at the left, and the name and the
        // duration start at x 22, with the duration 10 units below the name. Two effects leave
        // yOffset at 48.
        for (class_1293 effect : effects) {
            class_1291 effectType = effect.method_5579().comp_349();

            class_1058 sprite = mc.method_18505().method_18663(effect.method_5579());

            context.method_52709(loc -> class_1921.method_62277(loc), sprite, 0, yOffset, 18, 18);

            String name = class_2561.method_43471(effectType.method_5567()).getString();
            int amplifier = effect.method_5578();
            name += getLevelString(amplifier);

            int nameWidth = mc.field_1772.method_1727(name);

            String duration = class_1292.method_5577(effect, 1.0F, mc.field_1687.method_54719().method_54748()).getString();
            int durationWidth = mc.field_1772.method_1727(duration);

            // The background and the tracked width both follow the longer of the two text lines.
            int textWidth = Math.max(nameWidth, durationWidth);

            if (backgroundSetting.value) {
                int bgFinal = (int)opacitySetting.getValue() << 24;
                // The box runs from x 20, two units left of the text, to two units past its end.
                // Vertically it runs from one unit above the row to 19 below it, so it covers both
                // text lines but not the sprite.
                context.method_25294(20, yOffset - 1, 24 + textWidth, yOffset + 19, bgFinal );
            }

            context.method_51433(mc.field_1772, name, 22, yOffset, nameColorSetting.getColor(), true);
            context.method_51433(mc.field_1772, duration, 22, yOffset + 10, durationColorSetting.getColor(), true);

            maxWidth = Math.max(maxWidth, 24 + textWidth);
            yOffset += 24;
        }

        // Widths and heights were measured unscaled, so they are multiplied by scale and
        // truncated. For example, 48 tall at scale 1.5 reports 72.
        setDimensions((int)(maxWidth * scale), (int)(yOffset * scale));
        context.method_51448().method_22909();
    }

    /**
     * Amplifier 0 is the first level and gets no suffix, and 1 to 4 become II to V. Any other
     * value uses amplifier + 1 in digits, so 5 gives " 6".
     */
    private String getLevelString(int amplifier) {
        return switch (amplifier) {
            case 0 -> "";
            case 1 -> " II";
            case 2 -> " III";
            case 3 -> " IV";
            case 4 -> " V";
            default -> " " + (amplifier + 1);
        };
    }

    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1);

        String name = "Strength II";
        String duration = "1:10";
        int nameWidth = mc.field_1772.method_1727(name);
        int durationWidth = mc.field_1772.method_1727(duration);
        int textWidth = Math.max(nameWidth, durationWidth);

        if (backgroundSetting.value) {
            int bgFinal = (int)opacitySetting.getValue() << 24;
            context.method_25294(20, -1, 24 + textWidth, 19, bgFinal);
        }

        // The sample sprite is looked up by id in the registry. If the entry is absent or any
        // exception is thrown, the icon is skipped while the background and text still draw.
        if (mc.field_1724 != null) {
            try {
                mc.field_1724.method_56673().method_30530(class_7924.field_41208)
                        .method_46746(class_5321.method_29179(class_7924.field_41208,
                                class_2960.method_60656("strength")))
                        .ifPresent(strength -> {
                            class_1058 sprite = mc.method_18505().method_18663(strength);
                            context.method_52709(loc -> class_1921.method_62277(loc), sprite, 0, 0, 18, 18);
                        });
            } catch (Exception ignored) {}
        }

        context.method_51433(mc.field_1772, name, 22, 0, nameColorSetting.getColor(), true);
        context.method_51433(mc.field_1772, duration, 22, 10, durationColorSetting.getColor(), true);

        // There is a single sample row, so the reported height is one 24-unit row.
        setDimensions((int)((24 + textWidth) * scale), (int)(24 * scale));
        context.method_51448().method_22909();
    }
}
