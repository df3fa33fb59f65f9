/*
 * Draws a HUD box with the player's coordinates and optional yaw/pitch, biome and facing
 * direction, plus a preview that uses fixed sample values. Both render paths follow the same
 * sequence. They format the texts, measure the widest line to get the box width and count lines
 * for the height. Then they shift x so a right- or centre-aligned box keeps its anchored edge,
 * clamp the box inside the window, and draw under a matrix entry translated to x,y and scaled. The
 * lastWidth field is shared by both paths, so switching between live and preview output also
 * triggers the anchoring shift.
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
public class CoordinatesModule extends HudModule {
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    /**
     * Alpha byte for the background, 0 to 255 in steps of 1; it is cast to int and shifted into
     * the top byte of an otherwise black color, so 128 gives 0x80000000.
     */
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128.0, 0.0, 255.0, 1.0);
    private final ColorSetting labelColor = new ColorSetting("Label Color", 0xFF00FFFF);
    private final ColorSetting valueColor = new ColorSetting("Value Color", 0xFFFFFFFF);
    private final BooleanSetting showBiome = new BooleanSetting("Show Biome", true);
    private final BooleanSetting showDirection = new BooleanSetting("Show Direction", true);
    private final BooleanSetting showYawPitch = new BooleanSetting("Show Yaw/Pitch", true);
    private final BooleanSetting showDecimals = new BooleanSetting("Show Decimals", false);
    /**
     * Digits after the decimal point, 1 to 7, used only when showDecimals is on; it is cast to int
     * to build a format such as %.3f.
     */
    private final DoubleSetting decimalPrecision = new DoubleSetting("Precision", 2.0, 1.0, 7.0, 1.0);
    private final ModeSetting layoutMode = new ModeSetting("Layout", "Vertical", "Vertical", "Horizontal");
    private final ModeSetting alignment = new ModeSetting("Alignment", "Left", "Left", "Center", "Right");
    /**
     * Unscaled box width from the previous render, or -1 before the first one; the difference to
     * the new width drives the alignment shift of x.
     */
    private int lastWidth = -1;

    public CoordinatesModule() {
        super("Coordinates", 10, 30);
        this.addSetting(this.backgroundSetting);
        this.addSetting(this.opacitySetting);
        this.addSetting(this.layoutMode);
        this.addSetting(this.alignment);
        this.addSetting(this.labelColor);
        this.addSetting(this.valueColor);
        this.addSetting(this.showBiome);
        this.addSetting(this.showDirection);
        this.addSetting(this.showYawPitch);
        this.addSetting(this.showDecimals);
        this.addSetting(this.decimalPrecision);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.COORDS_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // When either the player or the world reference is null nothing is drawn, and neither the
        // box size nor lastWidth is updated.
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        double posX = mc.field_1724.method_23317();
        double posY = mc.field_1724.method_23318();
        double posZ = mc.field_1724.method_23321();
        // With decimals on and precision 3 the format is %.3f, so 12.3456 prints as 12.346; with
        // decimals off it is %.0f.
        String format = this.showDecimals.value ? "%." + (int)this.decimalPrecision.getValue() + "f" : "%.0f";
        // Flooring is needed because %.0f rounds, which would print 12.7 as 13 instead of the
        // block coordinate 12; floored, -0.3 prints as -1.
        if (!this.showDecimals.value) {
            posX = Math.floor(posX);
            posY = Math.floor(posY);
            posZ = Math.floor(posZ);
        }
        int maxWidth = 0;
        boolean isHorizontal = this.layoutMode.getMode().equals("Horizontal");
        String xVal = String.format(format, posX);
        String yVal = String.format(format, posY);
        String zVal = String.format(format, posZ);
        if (isHorizontal) {
            // Horizontal layout measures the single joined line, e.g. XYZ: 100 / 64 / -200, while
            // vertical layout takes the widest of the three separate lines.
            maxWidth = mc.field_1772.method_1727("XYZ: " + xVal + " / " + yVal + " / " + zVal);
        } else {
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("X: " + xVal));
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Y: " + yVal));
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Z: " + zVal));
        }
        String yawText = "";
        String pitchText = "";
        if (this.showYawPitch.value) {
            yawText = String.format("Yaw: %.1f", mc.field_1724.method_36454());
            pitchText = String.format("Pitch: %.1f", mc.field_1724.method_36455());
            if (isHorizontal) {
                // In horizontal layout yaw and pitch share one line, measured here with a
                // two-space gap between them.
                maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(yawText + "  " + pitchText));
            } else {
                maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(yawText));
                maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(pitchText));
            }
        }
        String biomeText = "";
        if (this.showBiome.value) {
            String biomeName = mc.field_1687.method_23753(mc.field_1724.method_24515()).method_40230().get().method_29177().method_12832();
            // Only the first letter is capitalised and underscores become spaces, so dark_forest
            // shows as Dark forest; an empty name would make substring(0, 1) throw.
            biomeText = "Biome: " + biomeName.substring(0, 1).toUpperCase() + biomeName.substring(1).replace("_", " ");
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(biomeText));
        }
        String dirText = "";
        if (this.showDirection.value) {
            // Java's % keeps the sign of the dividend, so a yaw of -90 stays -90 and the next step
            // turns it into 270, while 450 becomes 90.
            float yaw = mc.field_1724.method_36454() % 360.0f;
            if (yaw < 0.0f) {
                yaw += 360.0f;
            }
            String direction = this.getDirection8(yaw);
            dirText = "Direction: " + direction;
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(dirText));
        }
        // Vertical layout counts 3 coordinate lines plus 2 for yaw and pitch, horizontal counts 1
        // plus 1; biome and direction add one line each in both layouts.
        int totalLines = 0;
        if (isHorizontal) {
            totalLines = 1;
            if (this.showYawPitch.value) {
                ++totalLines;
            }
        } else {
            totalLines = 3;
            if (this.showYawPitch.value) {
                totalLines += 2;
            }
        }
        if (this.showBiome.value) {
            ++totalLines;
        }
        if (this.showDirection.value) {
            ++totalLines;
        }
        // Each line is 10 pixels tall; the box adds 4 to the height (2 above, 2 below) and 8 to
        // the width (4 per side). Vertical with every option on gives 7 lines, height 70, box
        // height 74.
        int totalHeight = totalLines * 10;
        int newWidth = maxWidth + 8;
        // keep the right or center edge anchored when the width changes
        if (this.lastWidth != -1 && this.lastWidth != newWidth) {
            // Example: right aligned at scale 1.5, widening from 60 to 70 moves x left by
            // round(15) = 15; centre alignment moves it by round(7.5) = 8. Left alignment leaves x
            // unchanged.
            int deltaW = newWidth - this.lastWidth;
            if (this.alignment.getMode().equals("Right")) {
                this.x -= Math.round(deltaW * this.scale);
            } else if (this.alignment.getMode().equals("Center")) {
                this.x -= Math.round(deltaW * this.scale / 2.0f);
            }
        }
        this.lastWidth = newWidth;
        // Clamping works in scaled pixels against the window size; the right and bottom checks run
        // after the left and top ones, so a box larger than the window ends with a negative x or
        // y.
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();
        if (this.x < 0) {
            this.x = 0;
        }
        if (this.x + (int)(newWidth * this.scale) > sw) {
            this.x = sw - (int)(newWidth * this.scale);
        }
        if (this.y < 0) {
            this.y = 0;
        }
        if (this.y + (int)((totalHeight + 4) * this.scale) > sh) {
            this.y = sh - (int)((totalHeight + 4) * this.scale);
        }
        // Everything drawn until the matching entry is closed at the end uses local, unscaled
        // coordinates with 0,0 at the box's top-left corner.
        context.method_51448().method_22903();
        context.method_51448().method_46416(this.x, this.y, 0.0f);
        context.method_51448().method_22905(this.scale, this.scale, 1.0f);
        if (this.backgroundSetting.value) {
            int opacity = (int)this.opacitySetting.getValue();
            context.method_25294(0, 0, newWidth, totalHeight + 4, opacity << 24);
        }
        // Text starts 2 pixels below the top edge and each line advances by 10.
        int yOffset = 2;
        if (isHorizontal) {
            this.drawAlignedLabelValue(context, mc, "XYZ: ", xVal + " / " + yVal + " / " + zVal, 4, yOffset, newWidth);
            yOffset += 10;
            if (this.showYawPitch.value) {
                String fullYawPitch = yawText + "  " + pitchText;
                int lineWidth = mc.field_1772.method_1727(fullYawPitch);
                int drawX = this.getAlignedX(lineWidth, newWidth);
                context.method_51433(mc.field_1772, "Yaw: ", drawX, yOffset, this.labelColor.getColor(), true);
                // substring(5) strips the five characters of the Yaw: prefix so only the number is
                // drawn in the value color; substring(7) below does the same for Pitch: .
                context.method_51433(mc.field_1772, yawText.substring(5), drawX + mc.field_1772.method_1727("Yaw: "), yOffset, this.valueColor.getColor(), true);
                // Pitch starts 8 pixels after the end of the full yaw text.
                int pitchStart = drawX + mc.field_1772.method_1727(yawText) + 8;
                context.method_51433(mc.field_1772, "Pitch: ", pitchStart, yOffset, this.labelColor.getColor(), true);
                context.method_51433(mc.field_1772, pitchText.substring(7), pitchStart + mc.field_1772.method_1727("Pitch: "), yOffset, this.valueColor.getColor(), true);
                yOffset += 10;
            }
        } else {
            this.drawAlignedLabelValue(context, mc, "X: ", xVal, 4, yOffset, newWidth);
            yOffset += 10;
            this.drawAlignedLabelValue(context, mc, "Y: ", yVal, 4, yOffset, newWidth);
            yOffset += 10;
            this.drawAlignedLabelValue(context, mc, "Z: ", zVal, 4, yOffset, newWidth);
            yOffset += 10;
            if (this.showYawPitch.value) {
                this.drawAlignedLabelValue(context, mc, "Yaw: ", yawText.substring(5), 4, yOffset, newWidth);
                yOffset += 10;
                this.drawAlignedLabelValue(context, mc, "Pitch: ", pitchText.substring(7), 4, yOffset, newWidth);
                yOffset += 10;
            }
        }
        if (this.showBiome.value) {
            // The offsets 7 and 11 are the lengths of the Biome: and Direction: prefixes, so only
            // the values remain for the value color.
            this.drawAlignedLabelValue(context, mc, "Biome: ", biomeText.substring(7), 4, yOffset, newWidth);
            yOffset += 10;
        }
        if (this.showDirection.value) {
            this.drawAlignedLabelValue(context, mc, "Direction: ", dirText.substring(11), 4, yOffset, newWidth);
        }
        // The reported size is in scaled pixels, the same units the clamps above used.
        this.setDimensions((int)(newWidth * this.scale), (int)((totalHeight + 4) * this.scale));
        context.method_51448().method_22909();
    }

    /**
     * Returns the local x of a line: Left is a fixed 4-pixel margin, Right leaves 4 pixels at the
     * right edge, and Center uses integer halves, so a 50-wide line in a 74-wide box starts at 37
     * - 25 = 12. Any mode other than Center or Right is treated as Left.
     */
    private int getAlignedX(int lineWidth, int totalWidth) {
        return switch (this.alignment.getMode()) {
            case "Center" -> totalWidth / 2 - lineWidth / 2;
            case "Right" -> totalWidth - 4 - lineWidth;
            default -> 4;
        };
    }

    private void drawAlignedLabelValue(class_332 context, class_310 mc, String label, String value, int x, int y, int totalWidth) {
        // Label and value are measured together so the pair aligns as one line; the value is then
        // drawn right after the label's width.
        int lineWidth = mc.field_1772.method_1727(label + value);
        int drawX = this.getAlignedX(lineWidth, totalWidth);
        context.method_51433(mc.field_1772, label, drawX, y, this.labelColor.getColor(), true);
        context.method_51433(mc.field_1772, value, drawX + mc.field_1772.method_1727(label), y, this.valueColor.getColor(), true);
    }

    /**
     * Repeats the render layout with fixed samples (100, 60, -100, yaw 90.0, pitch 0.0, Plains)
     * and with no player or world check. The direction width is measured with South-West while
     * North is drawn.
     */
    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        String format = this.showDecimals.value ? "%." + (int)this.decimalPrecision.getValue() + "f" : "%.0f";
        String dummyX = String.format(format, 100.0);
        String dummyY = String.format(format, 60.0);
        String dummyZ = String.format(format, -100.0);
        int maxWidth = 0;
        boolean isHorizontal = this.layoutMode.getMode().equals("Horizontal");
        if (isHorizontal) {
            maxWidth = mc.field_1772.method_1727("XYZ: " + dummyX + " / " + dummyY + " / " + dummyZ);
            if (this.showYawPitch.value) {
                maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Yaw: 90.0  Pitch: 0.0"));
            }
        } else {
            maxWidth = mc.field_1772.method_1727("X: " + dummyX);
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Y: " + dummyY));
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Z: " + dummyZ));
            if (this.showYawPitch.value) {
                maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Yaw: 90.0"));
                maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Pitch: 0.0"));
            }
        }
        if (this.showBiome.value) {
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Biome: Plains"));
        }
        if (this.showDirection.value) {
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727("Direction: South-West"));
        }
        int totalLines = 0;
        if (isHorizontal) {
            totalLines = 1;
            if (this.showYawPitch.value) {
                ++totalLines;
            }
        } else {
            totalLines = 3;
            if (this.showYawPitch.value) {
                totalLines += 2;
            }
        }
        if (this.showBiome.value) {
            ++totalLines;
        }
        if (this.showDirection.value) {
            ++totalLines;
        }
        int totalHeight = totalLines * 10;
        int newWidth = maxWidth + 8;
        if (this.lastWidth != -1 && this.lastWidth != newWidth) {
            int deltaW = newWidth - this.lastWidth;
            if (this.alignment.getMode().equals("Right")) {
                this.x -= Math.round(deltaW * this.scale);
            } else if (this.alignment.getMode().equals("Center")) {
                this.x -= Math.round(deltaW * this.scale / 2.0f);
            }
        }
        this.lastWidth = newWidth;
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();
        if (this.x < 0) {
            this.x = 0;
        }
        if (this.x + (int)(newWidth * this.scale) > sw) {
            this.x = sw - (int)(newWidth * this.scale);
        }
        if (this.y < 0) {
            this.y = 0;
        }
        if (this.y + (int)((totalHeight + 4) * this.scale) > sh) {
            this.y = sh - (int)((totalHeight + 4) * this.scale);
        }
        context.method_51448().method_22903();
        context.method_51448().method_46416(this.x, this.y, 0.0f);
        context.method_51448().method_22905(this.scale, this.scale, 1.0f);
        if (this.backgroundSetting.value) {
            int opacity = (int)this.opacitySetting.getValue();
            context.method_25294(0, 0, newWidth, totalHeight + 4, opacity << 24);
        }
        int yOffset = 2;
        if (isHorizontal) {
            this.drawAlignedLabelValue(context, mc, "XYZ: ", dummyX + " / " + dummyY + " / " + dummyZ, 4, yOffset, newWidth);
            yOffset += 10;
            if (this.showYawPitch.value) {
                String fullYawPitch = "Yaw: 90.0  Pitch: 0.0";
                int lineWidth = mc.field_1772.method_1727(fullYawPitch);
                int drawX = this.getAlignedX(lineWidth, newWidth);
                context.method_51433(mc.field_1772, "Yaw: ", drawX, yOffset, this.labelColor.getColor(), true);
                context.method_51433(mc.field_1772, "90.0", drawX + mc.field_1772.method_1727("Yaw: "), yOffset, this.valueColor.getColor(), true);
                int pitchStart = drawX + mc.field_1772.method_1727("Yaw: 90.0") + 8;
                context.method_51433(mc.field_1772, "Pitch: ", pitchStart, yOffset, this.labelColor.getColor(), true);
                context.method_51433(mc.field_1772, "0.0", pitchStart + mc.field_1772.method_1727("Pitch: "), yOffset, this.valueColor.getColor(), true);
                yOffset += 10;
            }
        } else {
            this.drawAlignedLabelValue(context, mc, "X: ", dummyX, 4, yOffset, newWidth);
            yOffset += 10;
            this.drawAlignedLabelValue(context, mc, "Y: ", dummyY, 4, yOffset, newWidth);
            yOffset += 10;
            this.drawAlignedLabelValue(context, mc, "Z: ", dummyZ, 4, yOffset, newWidth);
            yOffset += 10;
            if (this.showYawPitch.value) {
                this.drawAlignedLabelValue(context, mc, "Yaw: ", "90.0", 4, yOffset, newWidth);
                yOffset += 10;
                this.drawAlignedLabelValue(context, mc, "Pitch: ", "0.0", 4, yOffset, newWidth);
                yOffset += 10;
            }
        }
        if (this.showBiome.value) {
            this.drawAlignedLabelValue(context, mc, "Biome: ", "Plains", 4, yOffset, newWidth);
            yOffset += 10;
        }
        if (this.showDirection.value) {
            this.drawAlignedLabelValue(context, mc, "Direction: ", "North", 4, yOffset, newWidth);
        }
        this.setDimensions((int)(newWidth * this.scale), (int)((totalHeight + 4) * this.scale));
        context.method_51448().method_22909();
    }

    // yaw in [0, 360), where 0 faces south
    private String getDirection8(float yaw) {
        // The first range wraps around 0, covering 337.5 up to 360 and 0 up to 22.5; for example,
        // a yaw of 100 falls in 67.5 to 112.5 and gives West.
        if (yaw >= 337.5f || yaw < 22.5f) {
            return "South";
        }
        if (yaw >= 22.5f && yaw < 67.5f) {
            return "South-West";
        }
        if (yaw >= 67.5f && yaw < 112.5f) {
            return "West";
        }
        if (yaw >= 112.5f && yaw < 157.5f) {
            return "North-West";
        }
        if (yaw >= 157.5f && yaw < 202.5f) {
            return "North";
        }
        if (yaw >= 202.5f && yaw < 247.5f) {
            return "North-East";
        }
        if (yaw >= 247.5f && yaw < 292.5f) {
            return "East";
        }
        if (yaw >= 292.5f && yaw < 337.5f) {
            return "South-East";
        }
        // Reached only when yaw is NaN, since the ranges above cover every other float value.
        return "Unknown";
    }
}
