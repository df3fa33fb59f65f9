/*
 * Shows one HUD module's settings as an editable panel, with one 24-pixel row per setting drawn
 * according to the setting's kind, and turns mouse and keyboard input into changes on those
 * settings. The draw method and the click handler repeat the same layout arithmetic, so a click
 * lands on the widget that was drawn there. The drag, release and key handlers then act on state
 * that the click left behind: the open colour picker, the slider being dragged, the two drag flags
 * and the hex text. Colour edits keep an HSB triple in step with the setting's colour.
 * ConfigManager.save runs after toggles, mode cycles, resets, leaving the screen, each complete
 * hex value and the release that ends a drag.
 */
package welrarix.customgui.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import welrarix.customgui.hud.ConfigManager;
import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.GridSetting;
import welrarix.customgui.hud.setting.ModeSetting;
import welrarix.customgui.hud.setting.Setting;
import welrarix.customgui.utils.CustomFont;
import welrarix.customgui.utils.RenderUtils;

/**
 * Holds the parent to return to and the module being edited; every other field is editing state
 * that lives only as long as this screen.
 */
@Environment(EnvType.CLIENT)
public class ModuleSettingsScreen extends class_437 {
    private final class_437 parent;
    private final HudModule module;

    /**
     * Colour setting whose picker panel is open beside the main box; null means no picker is drawn
     * and the picker hit tests are skipped.
     */
    private ColorSetting activeColorPicker = null;
    private boolean draggingPicker = false;
    private boolean draggingHue = false;
    /**
     * Hue, saturation and brightness of the open picker, in that order, each from 0 to 1. It is
     * seeded from the setting's colour when the picker opens and is the source the drags convert
     * back to RGB.
     */
    private float[] activeHsb = new float[3];
    private boolean typingHex = false;
    /**
     * Hex digits without the '#', at most six and uppercase; it is shown in the picker field and
     * parsed only when it holds exactly six digits.
     */
    private String hexInput = "";
    /**
     * Slider set by a click on a numeric row and cleared on button release; while it is non-null,
     * drags move its value.
     */
    private DoubleSetting activeSlider = null;
    /**
     * Always zero or negative, so rows move up as it falls; the scroll handler clamps it to the
     * range from -(contentHeight - viewHeight) to 0.
     */
    private float scrollOffset = 0;

    public ModuleSettingsScreen(class_437 parent, HudModule module) {
        super(class_2561.method_43470(module.name + " Settings"));
        this.parent = parent;
        this.module = module;
    }

    /**
     * Scrolls only when the rows overflow the view. With 5 settings the content is 120 px against
     * a view of 160 - 45 - 30 = 85 px, so maxScroll is 35. Each notch adds verticalAmount * 15, so
     * one notch down (-1) gives -15 and a third notch is clamped to -35. When the content fits,
     * the event goes to the superclass.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int settingsCount = module.getSettings().size();
        int contentHeight = settingsCount * 24;
        int viewHeight = 160 - 45 - 30;

        if (contentHeight > viewHeight) {
            scrollOffset += verticalAmount * 15;
            float maxScroll = contentHeight - viewHeight;
            if (scrollOffset > 0) scrollOffset = 0;
            if (scrollOffset < -maxScroll) scrollOffset = -maxScroll;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Overridden with an empty body; the draw method paints its own full-screen fill as its first
     * step instead.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);

        int boxWidth = 280;
        int boxHeight = 160;
        int x = this.field_22789 / 2 - boxWidth / 2;
        int y = this.field_22790 / 2 - boxHeight / 2;

        RenderUtils.fillRoundedRect(context, x, y, boxWidth, boxHeight, 10, 0xEE101010);

        class_2561 titleComp = class_2561.method_43470(module.name.toUpperCase() + " SETTINGS")
                .method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
        context.method_51439(this.field_22793, titleComp, this.field_22789 / 2 - this.field_22793.method_27525(titleComp) / 2, y + 10, 0xFFFFFF, false);

        context.method_25294(x + 10, y + 25, x + boxWidth - 10, y + 26, 0x33FFFFFF);

        int backW = 60;
        int backH = 16;
        int backX = this.field_22789 / 2 - backW / 2;
        int backY = y + boxHeight - 24;
        boolean hoverBack = mouseX >= backX && mouseX <= backX + backW && mouseY >= backY && mouseY <= backY + backH;
        RenderUtils.fillRoundedRect(context, backX, backY, backW, backH, backH / 2, hoverBack ? 0xFF444444 : 0xFF222222);
        class_2561 backText = class_2561.method_43470("BACK").method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
        context.method_51439(this.field_22793, backText, this.field_22789 / 2 - this.field_22793.method_27525(backText) / 2, backY + 4, hoverBack ? 0xFF00FFFF : 0xFFFFFFFF, false);

        // Rows are drawn between this call and the matching call after the loop. The band passed
        // here, from y+27 to y+133, is the same vertical range in which the click handler accepts
        // row clicks.
        context.method_44379(x, y + 27, x + boxWidth, y + boxHeight - 27);
        // The first row sits 35 px below the box top and every row is 24 px tall; the click
        // handler walks the rows with the same arithmetic.
        int sY = y + 35 + (int) scrollOffset;

        for (Setting setting : module.getSettings()) {
            if (setting instanceof BooleanSetting bs) {
                int boxSize = 14;
                int btnX = x + 15;
                int textWidth = this.field_22793.method_1727(bs.name);
                // The toggle's hit area spans the box, an 8 px gap and the label, so clicking the
                // text also toggles.
                boolean hoverToggle = mouseX >= btnX && mouseX <= btnX + boxSize + 8 + textWidth && mouseY >= sY && mouseY <= sY + 16;

                RenderUtils.fillRoundedRect(context, btnX, sY + 1, boxSize, boxSize, 4, hoverToggle ? 0xFF555555 : 0xFF353535);
                RenderUtils.fillRoundedRect(context, btnX + 1, sY + 2, boxSize - 2, boxSize - 2, 3, 0xFF141414);

                if (bs.value) {
                    // The translate and 1.2 scale are placed between the paired calls before and
                    // after them, so they affect only the check glyph and not later rows.
                    context.method_51448().method_22903();
                    float scale = 1.2f;
                    context.method_51448().method_46416(btnX + 3.0f, sY + 3.0f, 0.0f);
                    context.method_51448().method_22905(scale, scale, 1.0f);
                    context.method_51433(this.field_22793, "✔", 0, 0, 0xFF00FFFF, false);
                    context.method_51448().method_22909();
                }

                class_2561 labelComp = class_2561.method_43470(bs.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, labelComp, btnX + boxSize + 8, sY + 4, hoverToggle ? 0xFFFFFFFF : 0xFFE0E0E0, false);

            } else if (setting instanceof ModeSetting ms) {
                String currentMode = ms.getMode();
                int modeW = 80;
                int modeH = 16;
                // The mode button is right-aligned, 15 px inside the box edge. Its bounds must
                // match those in the click handler, which cycles the mode.
                int btnX = x + boxWidth - 15 - modeW;
                boolean hoverMode = mouseX >= btnX && mouseX <= btnX + modeW && mouseY >= sY && mouseY <= sY + modeH;

                class_2561 labelComp = class_2561.method_43470(ms.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, labelComp, x + 15, sY + 4, 0xFFE0E0E0, false);

                RenderUtils.fillRoundedRect(context, btnX, sY, modeW, modeH, 4, hoverMode ? 0xFF444444 : 0xFF2A2A2A);
                class_2561 modeComp = class_2561.method_43470(currentMode).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, modeComp, btnX + (modeW - this.field_22793.method_27525(modeComp)) / 2, sY + 4, 0xFF00FFFF, false);

            } else if (setting instanceof ColorSetting cs) {
                int boxSize = 14;
                int btnX = x + boxWidth - 15 - boxSize;
                boolean hoverColor = mouseX >= btnX && mouseX <= btnX + boxSize && mouseY >= sY + 1 && mouseY <= sY + 15;
                boolean isActive = activeColorPicker == cs;

                // The label colour comes from the style, so the colour argument passed when
                // drawing it below does not show.
                class_2561 labelComp = class_2561.method_43470(cs.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS).method_36139(isActive ? 0xFF00FFFF : 0xFFE0E0E0));
                context.method_51439(this.field_22793, labelComp, x + 15, sY + 4, 0xFFFFFFFF, false);

                // OR-ing in the top byte makes the swatch fully opaque whatever alpha the stored
                // colour has.
                RenderUtils.fillRoundedRect(context, btnX, sY + 1, boxSize, boxSize, 4, cs.getColor() | 0xFF000000);
                if (isActive || hoverColor) {
                    // A slightly larger rounded rect is drawn, then the swatch is drawn again on
                    // top, so only a 1 px ring shows; the ring is stronger for the open picker
                    // than for hover.
                    RenderUtils.fillRoundedRect(context, btnX - 1, sY, boxSize + 2, boxSize + 2, 5, isActive ? 0xFFFFFFFF : 0x88FFFFFF);
                    RenderUtils.fillRoundedRect(context, btnX, sY + 1, boxSize, boxSize, 4, cs.getColor() | 0xFF000000);
                }
            } else if (setting instanceof DoubleSetting ds) {
                int sliderW = 100;
                int sliderH = 4;
                int btnX = x + boxWidth - 15 - sliderW;

                class_2561 labelComp = class_2561.method_43470(ds.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, labelComp, x + 15, sY + 4, 0xFFE0E0E0, false);

                int renderY = sY + 8;
                RenderUtils.fillRoundedRect(context, btnX, renderY, sliderW, sliderH, 2, 0xFF353535);

                // Fraction of the range the value covers. For example, min 0, max 10 and value 2.5
                // give 0.25, which puts the knob 25 px into the 100 px track and fills 25 px of
                // it.
                double pct = (ds.getValue() - ds.getMin()) / (ds.getMax() - ds.getMin());
                int knobX = btnX + (int)(pct * sliderW);

                int labelW = this.field_22793.method_27525(labelComp);
                // The reset glyph follows the label with a 6 px gap, so its position depends on
                // the label width. The click handler measures the label the same way to find it.
                int resetX = x + 15 + labelW + 6;

                boolean hoverReset = mouseX >= resetX - 2 && mouseX <= resetX + 12 && mouseY >= sY && mouseY <= sY + 14;

                context.method_51448().method_22903();
                context.method_51448().method_46416(resetX, sY + 2, 0.0f);
                context.method_51448().method_22905(1.4f, 1.4f, 1.0f);
                context.method_51433(this.field_22793, "↻", 0, 0, hoverReset ? 0xFF00FFFF : 0x8800FFFF, false);
                context.method_51448().method_22909();

                RenderUtils.fillRoundedRect(context, btnX, renderY, (int)(pct * sliderW), sliderH, 2, 0xFF00FFFF);
                RenderUtils.fillRoundedRect(context, knobX - 2, renderY - 4, 4, 12, 2, 0xFFFFFFFF);

                // The value is shown to one decimal place and right-aligned 4 px left of the
                // track.
                String valText = String.format("%.1f", ds.getValue());
                class_2561 valComp = class_2561.method_43470(valText).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, valComp, btnX - 4 - this.field_22793.method_27525(valComp), sY + 4, 0xFFAAAAAA, false);
            } else if (setting instanceof GridSetting gs) {
                int btnW = 80;
                int btnH = 16;
                int btnX = x + boxWidth - 15 - btnW;
                boolean hoverEdit = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= sY && mouseY <= sY + btnH;

                class_2561 labelComp = class_2561.method_43470(gs.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, labelComp, x + 15, sY + 4, 0xFFE0E0E0, false);

                // The EDIT button opens the crosshair editor from the click handler; here it only
                // reflects hover with inverted colours.
                RenderUtils.fillRoundedRect(context, btnX, sY, btnW, btnH, 4, hoverEdit ? 0xFF00FFFF : 0xFF2A2A2A);
                class_2561 editComp = class_2561.method_43470("EDIT").method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                context.method_51439(this.field_22793, editComp, btnX + (btnW - this.field_22793.method_27525(editComp)) / 2, sY + 4, hoverEdit ? 0xFF000000 : 0xFF00FFFF, false);
            }
            sY += 24;
        }
        context.method_44380();

        int settingsCount = module.getSettings().size();
        int contentHeight = settingsCount * 24;
        int viewHeight = boxHeight - 45 - 30;

        // Size and place the scrollbar thumb in proportion to the view. With 120 px of content and
        // an 85 px view, the thumb is 85/120*85 = 60 px. At the full offset of -35 it sits 85 - 60
        // = 25 px below its top position of y+35.
        if (contentHeight > viewHeight) {
            int barWidth = 2;
            int barX = x + boxWidth - 6;
            int barHeight = (int) ((float) viewHeight / contentHeight * viewHeight);
            int barY = y + 35 + (int) ((-scrollOffset / (contentHeight - viewHeight)) * (viewHeight - barHeight));

            RenderUtils.fillRoundedRect(context, barX, barY, barWidth, barHeight, 1, 0xAAFFFFFF);
        }

        // The picker sits 10 px right of the main box and shares its top edge. The click and drag
        // handlers recompute the same origin.
        if (activeColorPicker != null) {
            int pickerW = 120;
            int pickerH = 175;
            int pX = x + boxWidth + 10;
            int pY = y;

            RenderUtils.fillRoundedRect(context, pX, pY, pickerW, pickerH, 10, 0xEE101010);

            class_2561 pickerTitle = class_2561.method_43470("COLOR PICKER").method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
            context.method_51439(this.field_22793, pickerTitle, pX + (pickerW - this.field_22793.method_27525(pickerTitle)) / 2, pY + 8, 0xFFFFFF, false);

            int boxX = pX + 10;
            int boxY = pY + 25;
            RenderUtils.drawHsbBox(context, boxX, boxY, 100, 100, activeHsb[0]);

            float sat = activeHsb[1];
            float bri = activeHsb[2];
            // Saturation runs left to right and brightness top to bottom, inverted. So sat 0.4 and
            // bri 0.75 put the cursor 40 px right of and 25 px below the box corner.
            int cursorX = boxX + (int)(sat * 100);
            int cursorY = boxY + (int)((1 - bri) * 100);

            RenderUtils.fillRoundedRect(context, cursorX - 1, boxY, 2, 100, 0, 0x44FFFFFF);
            RenderUtils.fillRoundedRect(context, boxX, cursorY - 1, 100, 2, 0, 0x44FFFFFF);
            context.method_25294(cursorX - 2, cursorY - 2, cursorX + 2, cursorY + 2, 0xFFFFFFFF);

            int hueY = pY + 130;
            RenderUtils.drawHueSlider(context, boxX, hueY, 100, 10);
            int hueCursorX = boxX + (int)(activeHsb[0] * 100);
            RenderUtils.fillRoundedRect(context, hueCursorX - 2, hueY - 2, 4, 14, 2, 0xFFFFFFFF);

            int hexY = pY + 150;
            RenderUtils.fillRoundedRect(context, boxX, hexY, 100, 16, 4, typingHex ? 0xFF333333 : 0xFF222222);
            context.method_51433(this.field_22793, "#", boxX + 4, hexY + 4, 0xFF888888, false);
            // While the field is being edited, an underscore is appended on alternate half-second
            // intervals of the system clock, which makes it blink.
            context.method_51433(this.field_22793, hexInput + (typingHex && (System.currentTimeMillis() / 500) % 2 == 0 ? "_" : ""), boxX + 12, hexY + 4, 0xFFFFFFFF, false);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int boxWidth = 280;
            int boxHeight = 160;
            int x = this.field_22789 / 2 - boxWidth / 2;
            int y = this.field_22790 / 2 - boxHeight / 2;

            // Every left click first ends hex editing, so clicking anywhere other than the hex
            // field leaves it; a click on the field sets the flag back on below.
            typingHex = false;

            int backW = 60;
            int backH = 16;
            int backX = this.field_22789 / 2 - backW / 2;
            int backY = y + boxHeight - 24;
            if (mouseX >= backX && mouseX <= backX + backW && mouseY >= backY && mouseY <= backY + backH) {
                // Switches back to the parent before saving, so leaving also persists anything not
                // saved yet.
                this.field_22787.method_1507(parent);
                ConfigManager.save();
                return true;
            }

            int sY = y + 35 + (int) scrollOffset;
            for (Setting setting : module.getSettings()) {
                // Clicks above or below the row band are ignored for every row, but sY still
                // advances so the row positions stay in step.
                if (mouseY < y + 27 || mouseY > y + boxHeight - 27) { sY += 24; continue; }

                if (setting instanceof BooleanSetting bs) {
                    int boxSize = 14;
                    int btnX = x + 15;
                    class_2561 labelComp = class_2561.method_43470(bs.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                    // The hit width is measured here from the styled label.
                    int textWidth = this.field_22793.method_27525(labelComp);

                    if (mouseX >= btnX && mouseX <= btnX + boxSize + 8 + textWidth && mouseY >= sY && mouseY <= sY + 16) {
                        bs.toggle();
                        ConfigManager.save();
                        return true;
                    }
                } else if (setting instanceof ModeSetting ms) {
                    int modeW = 80;
                    int modeH = 16;
                    int btnX = x + boxWidth - 15 - modeW;
                    if (mouseX >= btnX && mouseX <= btnX + modeW && mouseY >= sY && mouseY <= sY + modeH) {
                        ms.cycle();
                        ConfigManager.save();
                        return true;
                    }
                } else if (setting instanceof ColorSetting cs) {
                    int boxSize = 14;
                    int btnX = x + boxWidth - 15 - boxSize;
                    int boxY = sY + 1;

                    // The hit area covers the whole row from 10 px inside the box out to the
                    // swatch, so clicking the label also works. Clicking the open setting again
                    // closes the picker.
                    if (mouseX >= x + 10 && mouseX <= btnX + boxSize && mouseY >= boxY && mouseY <= boxY + boxSize) {
                        if (activeColorPicker == cs) {
                            activeColorPicker = null;
                        } else {
                            activeColorPicker = cs;
                            // The picker is seeded from the stored colour. For example, 0xFF12AB34
                            // splits into r 0x12, g 0xAB and b 0x34 for the HSB conversion, and
                            // gives the hex text "12AB34", with the top byte dropped.
                            int c = cs.getColor();
                            int r = (c >> 16) & 0xFF;
                            int g = (c >> 8) & 0xFF;
                            int b = c & 0xFF;
                            RenderUtils.RGBtoHSB(r, g, b, activeHsb);
                            hexInput = String.format("%06X", (c & 0xFFFFFF));
                        }
                        return true;
                    }
                } else if (setting instanceof DoubleSetting ds) {
                    int sliderW = 100;
                    int btnX = x + boxWidth - 15 - sliderW;

                    class_2561 labelComp = class_2561.method_43470(ds.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
                    int labelW = this.field_22793.method_27525(labelComp);
                    int resetX = x + 15 + labelW + 6;
                    // The reset glyph is tested before the slider, and its 14 px-wide box sits
                    // next to the label, left of the slider area.
                    if (mouseX >= resetX - 2 && mouseX <= resetX + 12 && mouseY >= sY && mouseY <= sY + 14) {
                        ds.reset();
                        ConfigManager.save();
                        return true;
                    }

                    // The slider accepts clicks 5 px beyond either end of the track. The value
                    // jumps to the click point at once, and later drags continue from there.
                    if (mouseX >= btnX - 5 && mouseX <= btnX + sliderW + 5 && mouseY >= sY && mouseY <= sY + 16) {
                        activeSlider = ds;
                        updateSliderValue(mouseX, btnX, sliderW);
                        return true;
                    }
                } else if (setting instanceof GridSetting gs) {
                    int btnW = 80;
                    int btnH = 16;
                    int btnX = x + boxWidth - 15 - btnW;
                    if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= sY && mouseY <= sY + btnH) {
                        // This screen is passed as the editor's parent, which allows a return
                        // here.
                        this.field_22787.method_1507(new CrosshairEditorScreen(this, gs));
                        return true;
                    }
                }
                sY += 24;
            }

            // The picker parts are tested only after no row matched. Each hit starts a drag or hex
            // editing and updates at once.
            if (activeColorPicker != null) {
                int pX = x + boxWidth + 10;
                int pY = y;
                int boxX = pX + 10;
                int hsbY = pY + 25;

                if (mouseX >= boxX && mouseX <= boxX + 100 && mouseY >= hsbY && mouseY <= hsbY + 100) {
                    draggingPicker = true;
                    updateColorFromHSB(mouseX, mouseY, boxX, hsbY);
                    return true;
                }

                int hueY = pY + 130;
                if (mouseX >= boxX && mouseX <= boxX + 100 && mouseY >= hueY && mouseY <= hueY + 10) {
                    draggingHue = true;
                    updateHueFromSlider(mouseX, boxX);
                    return true;
                }

                int hexY = pY + 150;
                if (mouseX >= boxX && mouseX <= boxX + 100 && mouseY >= hexY && mouseY <= hexY + 16) {
                    typingHex = true;
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release ends every kind of drag at once and saves once. Drag updates change the
        // setting without saving, so this is where they are stored. Releases with no drag active
        // go to the superclass.
        if (button == 0 && (draggingPicker || draggingHue || activeSlider != null)) {
            draggingPicker = false;
            draggingHue = false;
            activeSlider = null;
            ConfigManager.save();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (activeColorPicker != null) {
            int boxWidth = 280;
            int x = this.field_22789 / 2 - boxWidth / 2;
            int pX = x + boxWidth + 10;
            // Equals the box top y used elsewhere, because the box height of 160 halves to 80.
            int pY = this.field_22790 / 2 - 80;
            int boxX = pX + 10;

            if (draggingPicker) {
                updateColorFromHSB(mouseX, mouseY, boxX, pY + 25);
                return true;
            }
            if (draggingHue) {
                updateHueFromSlider(mouseX, boxX);
                return true;
            }
        }

        // Only the slider's x position matters during a drag, so the row's y is not needed and the
        // cursor can leave the row while dragging.
        if (activeSlider != null) {
            int boxWidth = 280;
            int x = this.field_22789 / 2 - boxWidth / 2;
            int sliderW = 100;
            int btnX = x + boxWidth - 15 - sliderW;

            updateSliderValue(mouseX, btnX, sliderW);
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Maps the cursor inside the 100x100 box to saturation and brightness, clamped to 0..1 so
     * drags outside the box pin to its edges, then writes the colour back with the current hue.
     * The hex text follows the colour unless the user is typing in it.
     */
    private void updateColorFromHSB(double mouseX, double mouseY, int boxX, int boxY) {
        if (activeColorPicker == null) return;

        float satPct = (float)(mouseX - boxX) / 100.0f;
        float briPct = 1.0f - (float)(mouseY - boxY) / 100.0f;

        satPct = Math.max(0, Math.min(1, satPct));
        briPct = Math.max(0, Math.min(1, briPct));

        activeHsb[1] = satPct;
        activeHsb[2] = briPct;

        int newColor = RenderUtils.HSBtoRGB(activeHsb[0], activeHsb[1], activeHsb[2]);
        activeColorPicker.setColor(newColor);

        if (!typingHex) {
            hexInput = String.format("%06X", (newColor & 0xFFFFFF));
        }
    }

    private void updateHueFromSlider(double mouseX, int sliderX) {
        if (activeColorPicker == null) return;

        // A click at 30 px along the 100 px bar gives hue 0.3. Saturation and brightness are kept
        // from activeHsb, so changing the hue does not reset them.
        float huePct = (float)(mouseX - sliderX) / 100.0f;
        huePct = Math.max(0.0f, Math.min(1.0f, huePct));

        activeHsb[0] = huePct;

        int newColor = RenderUtils.HSBtoRGB(activeHsb[0], activeHsb[1], activeHsb[2]);
        activeColorPicker.setColor(newColor);

        if (!typingHex) {
            hexInput = String.format("%06X", (newColor & 0xFFFFFF));
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (typingHex && activeColorPicker != null) {
            if (hexInput.length() < 6 && String.valueOf(chr).matches("[0-9a-fA-F]")) {
                hexInput += Character.toUpperCase(chr);
                applyHexColor();
                return true;
            }
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (typingHex && activeColorPicker != null) {
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (!hexInput.isEmpty()) {
                    hexInput = hexInput.substring(0, hexInput.length() - 1);
                    applyHexColor();
                }
                return true;
            } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_PAUSE) {
                typingHex = false;
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Applies the text only when it has exactly six digits. Six hex digits parse to 0..0xFFFFFF,
     * stored opaque as the picker stores its colours, and the HSB state is then re-derived so
     * the picker cursors follow the typed colour. Each complete value is saved straight away.
     */
    private void applyHexColor() {
        if (hexInput.length() == 6) {
            try {
                int rgb = Integer.parseInt(hexInput, 16);
                activeColorPicker.setColor(0xFF000000 | rgb);

                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                RenderUtils.RGBtoHSB(r, g, b, activeHsb);

                ConfigManager.save();
            } catch (NumberFormatException e) {}
        }
    }

    /**
     * Maps the cursor onto the track and clamps it to 0..1, then interpolates within the setting's
     * range. With the track at x and width 100, a cursor 25 px in gives 0.25, so min 0 and max 10
     * yield 2.5. Positions beyond either end give min or max.
     */
    private void updateSliderValue(double mouseX, int x, int width) {
        if (activeSlider == null) return;
        double pct = (mouseX - x) / width;
        pct = Math.max(0, Math.min(1, pct));
        double val = activeSlider.getMin() + (activeSlider.getMax() - activeSlider.getMin()) * pct;
        activeSlider.setValue(val);
    }
}
