/*
 * Holds one colour setting as an ARGB int; getColor and setColor read and replace it with no range
 * check, so any int is kept.
 */
package welrarix.customgui.hud.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A colour as one ARGB int.
 */
@Environment(EnvType.CLIENT)
public class ColorSetting extends Setting {
    private int color;

    public ColorSetting(String name, int color) {
        super(name);
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
