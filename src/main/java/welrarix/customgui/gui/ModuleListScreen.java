/*
 * Shows every module from HudManager.INSTANCE as a card in a centred three-column grid that
 * scrolls vertically over a semi-transparent backdrop. Init rebuilds the cards from the module
 * list and screen width. Render clips to y 50 and below and shifts the cards by scrollAmount,
 * handing them the mouse Y shifted back by the same amount. Clicks are shifted the same way, so
 * hit tests match what is drawn. A card's bottom button toggles its module, a click elsewhere on
 * it opens a ModuleSettingsScreen, and closing returns to parent.
 */
package welrarix.customgui.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import welrarix.customgui.hud.HudManager;
import welrarix.customgui.hud.HudModule;
import welrarix.customgui.utils.CustomFont;
import welrarix.customgui.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class ModuleListScreen extends class_437 {

    private final class_437 parent;
    private final List<ModuleCard> cards = new ArrayList<>();
    /**
     * Scroll offset in pixels, kept at zero or below by the wheel handler; render adds it to card
     * Y, and both render and the click handler subtract it from mouse Y.
     */
    private double scrollAmount = 0;

    private static final int CARD_WIDTH = 170;
    private static final int CARD_HEIGHT = 125;
    private static final int SPACING = 12;
    private static final int TOP_MARGIN = 60;

    public ModuleListScreen(class_437 parent) {
        super(class_2561.method_43470("Modules"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Emptied first so that running init again rebuilds the grid instead of appending a second
        // copy of every card; scrollAmount is not reset here.
        cards.clear();
        int columns = 3;
        int gridWidth = columns * CARD_WIDTH + (columns - 1) * SPACING;
        // With three columns gridWidth is 3*170 + 2*12 = 534, so on an 854-wide screen startX is
        // 427 - 267 = 160.
        int startX = (field_22789 / 2) - (gridWidth / 2);
        int startY = TOP_MARGIN;

        List<HudModule> modules = HudManager.INSTANCE.getModules();
        for (int i = 0; i < modules.size(); i++) {
            // Cards fill row by row: index 4 gives row 1, col 1, so x = startX + 182 and y = 60 +
            // 137 = 197.
            int row = i / columns;
            int col = i % columns;
            int x = startX + col * (CARD_WIDTH + SPACING);
            int y = startY + row * (CARD_HEIGHT + SPACING);
            cards.add(new ModuleCard(modules.get(i), x, y, CARD_WIDTH, CARD_HEIGHT));
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Skip the default background; render draws its own
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw semi-transparent background manually
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x90000000);

        // Header
        context.method_51448().method_22903();
        class_2561 titleComp = class_2561.method_43470("HUD MODULES").method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
        context.method_51439(this.field_22793, titleComp, this.field_22789 / 2 - this.field_22793.method_27525(titleComp) / 2, 20, 0xFFFFFF, false);

        // Scroll handling
        context.method_44379(0, 50, this.field_22789, this.field_22790);
        // This translation sits inside the pushed matrix, so it moves only the cards and is undone
        // by the pop below; flooring keeps them on whole pixels.
        context.method_51448().method_46416(0, (float) Math.floor(scrollAmount), 0);

        for (ModuleCard card : cards) {
            // Subtracting the (negative) offset maps the pointer into unscrolled card space: with
            // scrollAmount -100, a pointer at y 150 is tested as y 250.
            card.render(context, mouseX, (int) (mouseY - scrollAmount));
        }

        // Clipping is switched off and the matrix popped before super runs, so anything super
        // draws is neither scrolled nor clipped.
        context.method_44380();
        context.method_51448().method_22909();

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int columns = 3;
        // Rounds up so a partial last row still counts: 7 modules give 3 rows and totalHeight 60 +
        // 3*137 = 471.
        int rows = (int) Math.ceil((double) cards.size() / columns);
        int totalHeight = TOP_MARGIN + rows * (CARD_HEIGHT + SPACING);
        int viewHeight = this.field_22790;

        // If everything fits, the cards go back to the top and the event goes on to super.
        if (totalHeight > viewHeight) {
            // A positive verticalAmount raises scrollAmount toward 0, which moves the cards down.
            scrollAmount += verticalAmount * 25; // Speed

            // Clamp
            if (scrollAmount > 0) scrollAmount = 0;
            // The lowest offset lets the last row rise 20 pixels above the bottom edge: viewHeight
            // 400 and totalHeight 471 give minScroll -91.
            double minScroll = viewHeight - totalHeight - 20; // Bottom padding
            if (scrollAmount < minScroll) scrollAmount = minScroll;

            return true;
        }

        scrollAmount = 0;
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Cards are tested in list order and the first hit consumes the click; grid cells do not
        // overlap, so at most one card matches.
        for (ModuleCard card : cards) {
            // Need to account for scroll offset in click detection
            // Above the clipped area (y 50) the cards are hidden, so they take no click there.
            if (mouseY >= 50 && card.mouseClicked(mouseX, mouseY - scrollAmount, button)) {
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Closing reopens the screen this one was built with instead of leaving the screen.
        this.field_22787.method_1507(parent);
    }

    @Environment(EnvType.CLIENT)
    private class ModuleCard {
        private final HudModule module;
        private final int x, y, width, height;

        public ModuleCard(HudModule module, int x, int y, int width, int height) {
            this.module = module;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public void render(class_332 context, int mouseX, int mouseY) {
            // Bounds are inclusive on both edges, matching the tests in mouseClicked.
            boolean hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;

            // Card Background
            RenderUtils.fillRoundedRect(context, x, y, width, height, 8, 0xAA101010);

            // Border Color
            int baseColor = module.enabled ? 0xFF27AE60 : 0xFFC0392B;
            // The hover shades are the same ones the toggle button uses below.
            int outlineColor = hovered ? (module.enabled ? 0xFF2ECC71 : 0xFFE74C3C) : baseColor;

            // Draw Outline
            RenderUtils.drawRoundedOutline(context, x, y, width, height, 8, 1, outlineColor);

            // Module Name
            class_2561 nameComp = class_2561.method_43470(module.name).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
            context.method_51439(ModuleListScreen.this.field_22793, nameComp,
                    x + (width - ModuleListScreen.this.field_22793.method_27525(nameComp)) / 2, y + 10, 0xFFFFFF, false);

            // Icon/Image
            class_2960 icon = module.getIcon();
            if (icon != null) {
                int iconWidth = 64;
                int iconHeight = 64;

                // Custom sizes for specific modules
                if (module.name.equalsIgnoreCase("Keystrokes") || module.name.equalsIgnoreCase("Effect Status")) {
                    iconWidth = 76;
                    iconHeight = 76;
                } else if (module.name.equalsIgnoreCase("Time")) {
                    iconWidth = 105;
                    iconHeight = 84;
                } else if (module.name.equalsIgnoreCase("Toggle Sprint")) {
                    iconWidth = 100;
                    iconHeight = 80;
                } else if (module.name.equalsIgnoreCase("Crosshair Indicator") || module.name.equalsIgnoreCase("Compass") || module.name.equalsIgnoreCase("Armor Status")) {
                    iconWidth = 110;
                    iconHeight = 84;
                }

                // Centred horizontally, so a 110-wide icon in a 170-wide card starts at x + 30.
                int iconX = x + (width - iconWidth) / 2;

                // Center vertically between header (y+25) and button (y+height-35)
                int titleAreaBottom = y + 25;
                int buttonAreaTop = y + height - 35;
                int availableHeight = buttonAreaTop - titleAreaBottom;
                // With height 125 the band is 65 pixels tall, so a 64-tall icon sits at y + 25,
                // while an 84-tall one gets (65 - 84) / 2 = -9 and starts at y + 16, spilling past
                // both ends of the band.
                int iconY = titleAreaBottom + (availableHeight - iconHeight) / 2;

                RenderSystem.enableBlend();
                // The shader colour is set to plain white both before and after the draw, so no
                // tint is applied to the icon or carried into later draws.
                RenderSystem.setShaderColor(1, 1, 1, 1);
                context.method_25302(class_1921::method_62277, icon, iconX, iconY, 0, 0, iconWidth, iconHeight, iconWidth, iconHeight, iconWidth, iconHeight);
                RenderSystem.setShaderColor(1, 1, 1, 1);
            }

            // Enable/Disable Button
            int toggleWidth = width - 20;
            int toggleHeight = 20;
            int toggleX = x + 10;
            // The button is 150 by 20 at (x + 10, y + 95), ending 10 pixels above the card's
            // bottom; mouseClicked repeats this geometry, so both places must change together.
            int toggleY = y + height - 30;

            boolean toggleHovered = mouseX >= toggleX && mouseX <= toggleX + toggleWidth &&
                    mouseY >= toggleY && mouseY <= toggleY + toggleHeight;

            int color = module.enabled ?
                    (toggleHovered ? 0xFF2ECC71 : 0xFF27AE60) : // Green
                    (toggleHovered ? 0xFFE74C3C : 0xFFC0392B); // Red

            RenderUtils.fillRoundedRect(context, toggleX, toggleY, toggleWidth, toggleHeight, 6, color);

            class_2561 toggleText = class_2561.method_43470(module.enabled ? "ENABLED" : "DISABLED").method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
            context.method_51439(ModuleListScreen.this.field_22793, toggleText,
                    toggleX + (toggleWidth - ModuleListScreen.this.field_22793.method_27525(toggleText)) / 2, toggleY + 6, 0xFFFFFF, false);
        }

        /**
         * The toggle is tested before the card body because the button lies inside the card
         * rectangle; the reverse order would open settings whenever the button was clicked.
         */
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Check toggle button
            int toggleWidth = width - 20;
            int toggleHeight = 20;
            int toggleX = x + 10;
            int toggleY = y + height - 30;

            if (mouseX >= toggleX && mouseX <= toggleX + toggleWidth &&
                    mouseY >= toggleY && mouseY <= toggleY + toggleHeight) {
                // Flips the current state through setEnabled rather than assigning the field, so
                // the card's colours and label follow on the next frame.
                module.setEnabled(!module.enabled);
                return true;
            }

            // Check card click (for settings)
            if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                // Passes this screen as the parent of the settings screen.
                ModuleListScreen.this.field_22787.method_1507(new ModuleSettingsScreen(ModuleListScreen.this, module));
                return true;
            }

            return false;
        }
    }
}
