/*
 * Lets the player rearrange HUD modules on screen. It draws every enabled module from HudManager
 * over the game, with no background. Left-pressing on a module sets draggingModule, dragging moves
 * that module's x and y directly, and releasing clears it and saves the config. Right-clicking a
 * module that has settings selects it as settingsModule, which shows an EDIT button that opens
 * ModuleSettingsScreen. The MODS button opens ModuleListScreen. Button geometry is worked out in
 * both render and click, so the two must match.
 */
package welrarix.customgui.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import welrarix.customgui.hud.ConfigManager;
import welrarix.customgui.hud.HudManager;
import welrarix.customgui.hud.HudModule;
import welrarix.customgui.utils.CustomFont;
import welrarix.customgui.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class CustomGuiScreen extends class_437 {
    /**
     * Holds a module only between a left press on it and the left release.
     */
    private HudModule draggingModule = null;
    /**
     * Holds the module picked by right-click. It decides which module gets the EDIT button and a
     * constant outline.
     */
    private HudModule settingsModule = null;
    /**
     * These offsets store where inside the module the mouse grabbed it, so the module does not
     * jump to the cursor while dragging.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public CustomGuiScreen() {
        super(class_2561.method_43470("Custom GUI Editor"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
    }

    /**
     * Left empty so the world and HUD stay visible behind the editor.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Do not render background to make it transparent
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int centerX = field_22789 / 2;
        int centerY = field_22790 / 2;

        // Alignment lines logic
        boolean isSnappedX = draggingModule != null && draggingModule.x + draggingModule.width / 2 == centerX;
        boolean isSnappedY = draggingModule != null && draggingModule.y + draggingModule.height / 2 == centerY;

        int colorX = isSnappedX ? 0xFF00FFFF : 0x00000000;
        int colorY = isSnappedY ? 0xFF00FFFF : 0x00000000;

        if (isSnappedX) context.method_25294(centerX, 0, centerX + 1, field_22790, colorX);
        if (isSnappedY) context.method_25294(0, centerY, field_22789, centerY + 1, colorY);

        // Render "CUSTOM GUI PLUS" text with custom font
        String logoText = "CUSTOM GUI PLUS";
        // Pushes the pose, translates to (centerX, 20) and pops it afterwards. Drawing at minus
        // half the text width then centres the logo there.
        context.method_51448().method_22903();
        context.method_51448().method_46416(centerX, 20, 0);
        class_2561 logoComp = class_2561.method_43470(logoText).method_27694(style -> style.method_27704(CustomFont.LOGO_FONT));
        context.method_51439(field_22793, logoComp, -field_22793.method_27525(logoComp) / 2, 0, 0xFFFFFF, false);
        context.method_51448().method_22909();

        // Render "MODS" Button
        String modsText = "MODS";
        class_2561 modsComp = class_2561.method_43470(modsText).method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS));
        int modsWidth = this.field_22793.method_27525(modsComp);
        int btnWidth = 120;
        int btnHeight = 24;
        // The same 120 × 24 rectangle is worked out again in the click handler.
        int btnX = centerX - btnWidth / 2;
        int btnY = centerY - 20;

        boolean hoverMods = mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= btnY && mouseY <= btnY + btnHeight;
        RenderUtils.fillRoundedRect(context, btnX, btnY, btnWidth, btnHeight, btnHeight / 2, hoverMods ? 0x90000000 : 0x60000000);
        context.method_51439(field_22793, modsComp, centerX - modsWidth / 2, btnY + 8, 0xFFFFFF, false);

        // Render all modules
        for (HudModule module : HudManager.INSTANCE.getModules()) {
            if (module.enabled) {
                // Handle dummy rendering for specific modules
                if (module.name.equals("Effect Status")) {
                    class_310 mc = class_310.method_1551();
                    if (mc.field_1724 == null || mc.field_1724.method_6026().isEmpty()) {
                        module.renderDummy(context, delta);
                    } else {
                        module.render(context, delta);
                    }
                } else if (module.name.equals("Toggle Sprint") || module.name.equals("Armor Status")) {
                    // Always render dummy for modules that depend on real-time input/state when in GUI
                    module.renderDummy(context, delta);
                } else {
                    module.render(context, delta);
                }

                // Visual feedback: Outline if hovered, dragging or settings-open
                if (module == draggingModule || module.isHovered(mouseX, mouseY) || module == settingsModule) {
                    int c = 0xFF00FFFF; // Cyan
                    context.method_25294(module.x - 1, module.y - 1, module.x + module.width + 1, module.y, c); // Top
                    context.method_25294(module.x - 1, module.y + module.height, module.x + module.width + 1, module.y + module.height + 1, c); // Bottom
                    context.method_25294(module.x - 1, module.y, module.x, module.y + module.height, c); // Left
                    context.method_25294(module.x + module.width, module.y, module.x + module.width + 1, module.y + module.height, c); // Right
                }
            }
        }

        // Render Edit Button for Settings Module
        if (settingsModule != null && !settingsModule.getSettings().isEmpty() && settingsModule.enabled) {
            String btnText = "EDIT";
            int textW = this.field_22793.method_1727(btnText);
            int paddingX = 4;
            int paddingY = 2;
            int btnW = textW + paddingX * 2;
            int btnH = this.field_22793.field_2000 + paddingY * 2;

            // Position at the right side of the module
            int sBtnX = settingsModule.x + settingsModule.width - btnW;
            int sBtnY = settingsModule.y + settingsModule.height + 4; // Below the module

            boolean hoverBtn = mouseX >= sBtnX && mouseX <= sBtnX + btnW && mouseY >= sBtnY && mouseY <= sBtnY + btnH;

            RenderUtils.fillRoundedRect(context, sBtnX, sBtnY, btnW, btnH, btnH / 2, hoverBtn ? 0xCC444444 : 0xAA000000);
            context.method_51433(field_22793, btnText, sBtnX + paddingX, sBtnY + paddingY + 1, hoverBtn ? 0xFF00FFFF : 0xFFFFFFFF, false);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Left clicks are checked in a fixed order: EDIT, then MODS, then the module drag. The
        // selection is cleared before the drag search, so starting a drag also deselects.
        if (button == 0) { // Left click
            // Check "EDIT" button for settings module
            if (settingsModule != null && !settingsModule.getSettings().isEmpty() && settingsModule.enabled) {
                String btnText = "EDIT";
                int textW = this.field_22793.method_1727(btnText);
                int paddingX = 4;
                int paddingY = 2;
                int btnW = textW + paddingX * 2;
                int btnH = this.field_22793.field_2000 + paddingY * 2;

                int btnX = settingsModule.x + settingsModule.width - btnW;
                int btnY = settingsModule.y + settingsModule.height + 4;

                if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                    this.field_22787.method_1507(new ModuleSettingsScreen(this, settingsModule));
                    return true;
                }
            }

            // Check "MODS" button click
            int btnWidth = 120;
            int btnHeight = 24;
            int btnX = field_22789 / 2 - btnWidth / 2;
            int btnY = field_22790 / 2 - 20;
            if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= btnY && mouseY <= btnY + btnHeight) {
                this.field_22787.method_1507(new ModuleListScreen(this));
                return true;
            }

            // Clear settings module selection if clicking elsewhere
            settingsModule = null;

            // Check modules for dragging (reverse iteration for Z-order)
            for (int i = HudManager.INSTANCE.getModules().size() - 1; i >= 0; i--) {
                HudModule module = HudManager.INSTANCE.getModules().get(i);
                if (module.enabled && module.isHovered(mouseX, mouseY)) {
                    draggingModule = module;
                    // For example, a press at (105, 60) on a module at (100, 50) stores offsets of
                    // 5 and 10.
                    dragOffsetX = (int) (mouseX - module.x);
                    dragOffsetY = (int) (mouseY - module.y);
                    return true;
                }
            }
        } else if (button == 1) { // Right click
            // Check modules for settings toggle
            for (int i = HudManager.INSTANCE.getModules().size() - 1; i >= 0; i--) {
                HudModule module = HudManager.INSTANCE.getModules().get(i);
                if (module.enabled && module.isHovered(mouseX, mouseY)) {
                    // If module has settings
                    if (!module.getSettings().isEmpty()) {
                        if (settingsModule == module) {
                            settingsModule = null; // Toggle off
                        } else {
                            settingsModule = module; // Toggle on
                        }
                        return true;
                    }
                }
            }
            // Clear if clicking empty space
            settingsModule = null;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Saves once when a drag ends, rather than on every motion event. A left release with no
        // drag in progress passes through.
        if (button == 0) {
            if (draggingModule != null) {
                draggingModule = null;
                ConfigManager.save();
                return true;
            }
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingModule != null) {
            int newX = (int) (mouseX - dragOffsetX);
            int newY = (int) (mouseY - dragOffsetY);

            // Apply center snapping logic
            int centerX = field_22789 / 2;
            int moduleCenterX = newX + draggingModule.width / 2;
            // Snaps when the module's centre lies within 5 px of the screen centre. For example,
            // with a width of 80 and centerX of 240, newX 197 gives a centre of 237, which is 3 px
            // off, so newX becomes 200.
            if (Math.abs(moduleCenterX - centerX) < 6) {
                newX = centerX - draggingModule.width / 2;
            }

            int centerY = field_22790 / 2;
            int moduleCenterY = newY + draggingModule.height / 2;
            if (Math.abs(moduleCenterY - centerY) < 6) {
                newY = centerY - draggingModule.height / 2;
            }

            // Boundary check
            if (newX < 0) newX = 0;
            else if (newX + draggingModule.width > field_22789) newX = field_22789 - draggingModule.width;

            if (newY < 0) newY = 0;
            else if (newY + draggingModule.height > field_22790) newY = field_22790 - draggingModule.height;

            // The position is written straight into the module; ConfigManager.save only runs when
            // the mouse is released.
            draggingModule.x = newX;
            draggingModule.y = newY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
