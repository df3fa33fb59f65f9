/*
 * Counts left and right clicks over the last second and shows them as a small HUD label, with a
 * preview that uses the fixed counts 8 and 12. A tick listener registered in the constructor
 * appends a timestamp for each press to the two lists. Rendering prunes entries older than 1000 ms
 * through getCps and shows how many remain. The lists are therefore written by the tick callback
 * and trimmed only by render, so they keep growing while render is not called.
 */
package welrarix.customgui.hud.modules;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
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
public class CpsModule extends HudModule {
    /**
     * Wall-clock millisecond times of presses. They are pruned only when getCps reads them.
     */
    private final List<Long> leftClicks = new ArrayList<>();
    private final List<Long> rightClicks = new ArrayList<>();
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128.0, 0.0, 255.0, 1.0);
    private final ColorSetting textColorSetting = new ColorSetting("Text Color", 0xFFFFFFFF);
    private final BooleanSetting showLeft = new BooleanSetting("Show Left", true);
    private final BooleanSetting showRight = new BooleanSetting("Show Right", true);
    /**
     * The bracketed mode wraps the text in square brackets; any other mode shows it bare.
     */
    private final ModeSetting styleSetting = new ModeSetting("Style", "[8 | 12 CPS]", "[8 | 12 CPS]", "8 | 12 CPS");
    /**
     * Key state from the previous tick, used to detect a fresh press.
     */
    private boolean wasLeftPressed = false;
    private boolean wasRightPressed = false;

    public CpsModule() {
        super("CPS", 10, 90);
        this.addSetting(this.backgroundSetting);
        this.addSetting(this.opacitySetting);
        this.addSetting(this.textColorSetting);
        this.addSetting(this.showLeft);
        this.addSetting(this.showRight);
        this.addSetting(this.styleSetting);
        // record a click for each press of the attack/use keys
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The tick is skipped while the options reference is null, and the previous-press
            // flags stay unchanged.
            if (client.field_1690 == null) {
                return;
            }
            boolean isLeftPressed = client.field_1690.field_1886.method_1434();
            boolean isRightPressed = client.field_1690.field_1904.method_1434();
            long time = System.currentTimeMillis();
            // The bindings count each press, so one let go before this tick is not missed; the
            // press edge is counted only when the game has already taken those presses.
            boolean leftCounted = false;
            boolean rightCounted = false;
            // Each queued press adds one timestamp, so two presses within one tick give two
            // entries with the same time.
            while (client.field_1690.field_1886.method_1436()) {
                this.leftClicks.add(time);
                leftCounted = true;
            }
            while (client.field_1690.field_1904.method_1436()) {
                this.rightClicks.add(time);
                rightCounted = true;
            }
            if (isLeftPressed && !this.wasLeftPressed && !leftCounted) {
                this.leftClicks.add(time);
            }
            if (isRightPressed && !this.wasRightPressed && !rightCounted) {
                this.rightClicks.add(time);
            }
            this.wasLeftPressed = isLeftPressed;
            this.wasRightPressed = isRightPressed;
        });
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.CPS_ICON;
    }

    /**
     * Removes timestamps older than 1000 ms from the list itself and returns how many remain; a
     * click exactly 1000 ms old is still counted.
     */
    private int getCps(List<Long> clicks) {
        long time = System.currentTimeMillis();
        clicks.removeIf(t -> time - t > 1000L);
        return clicks.size();
    }

    /**
     * Returns an empty string when both sides are hidden, which makes both render paths report
     * size 0 and draw nothing. With only the left side shown and 8 clicks the text is 8 CPS, or [8
     * CPS] in the bracket style.
     */
    private String getFormattedText(int left, int right) {
        if (!this.showLeft.value && !this.showRight.value) {
            return "";
        }
        String base = this.showLeft.value && this.showRight.value ? left + " | " + right + " CPS" : (this.showLeft.value ? left + " CPS" : right + " CPS");
        if (this.styleSetting.getMode().equals("[8 | 12 CPS]")) {
            return "[" + base + "]";
        }
        return base;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        int lCps = this.getCps(this.leftClicks);
        int rCps = this.getCps(this.rightClicks);
        String text = this.getFormattedText(lCps, rCps);
        if (text.isEmpty()) {
            this.setDimensions(0, 0);
            return;
        }
        int textWidth = mc.field_1772.method_1727(text);
        // The box is the text width plus 4 pixels per side and the font height plus 2 above and
        // below, in unscaled units; setDimensions receives the scaled size.
        int textHeight = mc.field_1772.field_2000;
        context.method_51448().method_22903();
        context.method_51448().method_46416(this.x, this.y, 0.0f);
        context.method_51448().method_22905(this.scale, this.scale, 1.0f);
        if (this.backgroundSetting.value) {
            int opacity = (int)this.opacitySetting.getValue();
            context.method_25294(0, 0, textWidth + 8, textHeight + 4, opacity << 24);
        }
        context.method_51433(mc.field_1772, text, 4, 2, this.textColorSetting.getColor(), true);
        this.setDimensions((int)((textWidth + 8) * this.scale), (int)((textHeight + 4) * this.scale));
        context.method_51448().method_22909();
    }

    /**
     * Draws the same box as render with the fixed counts 8 and 12 and leaves the click lists
     * untouched.
     */
    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        String text = this.getFormattedText(8, 12);
        if (text.isEmpty()) {
            this.setDimensions(0, 0);
            return;
        }
        int textWidth = mc.field_1772.method_1727(text);
        int textHeight = mc.field_1772.field_2000;
        context.method_51448().method_22903();
        context.method_51448().method_46416(this.x, this.y, 0.0f);
        context.method_51448().method_22905(this.scale, this.scale, 1.0f);
        if (this.backgroundSetting.value) {
            int opacity = (int)this.opacitySetting.getValue();
            context.method_25294(0, 0, textWidth + 8, textHeight + 4, opacity << 24);
        }
        context.method_51433(mc.field_1772, text, 4, 2, this.textColorSetting.getColor(), true);
        this.setDimensions((int)((textWidth + 8) * this.scale), (int)((textHeight + 4) * this.scale));
        context.method_51448().method_22909();
    }
}
