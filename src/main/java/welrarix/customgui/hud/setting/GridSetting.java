/*
 * Keeps a size-by-size square of booleans, all false when built, such as the crosshair indicator's
 * drawing, always indexed column first and row second.
 */
package welrarix.customgui.hud.setting;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A square of on/off pixels, addressed by column and row.
 */
@Environment(EnvType.CLIENT)
public class GridSetting extends Setting {
    public final int size;
    private final boolean[][] pixels;

    public GridSetting(String name, int size) {
        super(name);
        this.size = size;
        this.pixels = new boolean[size][size];
    }

    public boolean getPixel(int column, int row) {
        // Indexes outside 0..size-1 throw ArrayIndexOutOfBoundsException; nothing clamps them.
        return pixels[column][row];
    }

    public void setPixel(int column, int row, boolean value) {
        pixels[column][row] = value;
    }

    public void clear() {
        // Keeps the same arrays and only resets each column to false.
        for (boolean[] column : pixels) {
            Arrays.fill(column, false);
        }
    }
}
