/*
 * Builds the mod's namespaced identifiers for its two fonts and for the module list's card images,
 * all in the mod's own namespace. Font ids are bare names, while each icon id comes from icon()
 * with a folder and extension added.
 */
package welrarix.customgui.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import welrarix.customgui.CustomGUI;

/**
 * The mod's fonts (assets/custom-gui/font/) and the module list's card images
 * (assets/custom-gui/textures/gui/).
 */
@Environment(EnvType.CLIENT)
public class CustomFont {
    /**
     * The font id carries no folder or extension, and the draw log shows it as
     * custom-gui:product_sans.
     */
    public static final class_2960 LOGO_FONT = class_2960.method_60655(CustomGUI.MOD_ID, "logo");
    public static final class_2960 PRODUCT_SANS = class_2960.method_60655(CustomGUI.MOD_ID, "product_sans");

    public static final class_2960 FPS_ICON = icon("fps");
    public static final class_2960 COORDS_ICON = icon("coordinates");
    public static final class_2960 PING_ICON = icon("ping");
    public static final class_2960 MEMORY_ICON = icon("memory");
    public static final class_2960 CPS_ICON = icon("cps");
    public static final class_2960 KEYSTROKES_ICON = icon("keystrokes");
    public static final class_2960 EFFECT_STATUS_ICON = icon("effect_status");
    public static final class_2960 ARMOR_STATUS_ICON = icon("armor_status");
    public static final class_2960 COMPASS_ICON = icon("compass");
    public static final class_2960 TOGGLE_SPRINT_ICON = icon("toggle_sprint");
    public static final class_2960 TIME_ICON = icon("time");
    public static final class_2960 CROSSHAIR_ICON = icon("crosshair");

    /**
     * Adds the folder and the .png extension, so "fps" becomes custom-gui:textures/gui/fps.png.
     */
    private static class_2960 icon(String name) {
        return class_2960.method_60655(CustomGUI.MOD_ID, "textures/gui/" + name + ".png");
    }
}
