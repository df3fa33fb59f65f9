package welrarix.customgui.hud.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A number between min and max, kept on multiples of step.
 */
@Environment(EnvType.CLIENT)
public class DoubleSetting extends Setting {
    private final double defaultValue;
    private final double min;
    private final double max;
    private final double step;
    private double value;

    public DoubleSetting(String name, double defaultValue, double min, double max, double step) {
        super(name);
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.step = step;
        setValue(defaultValue);
    }

    public double getValue() {
        return value;
    }

    /**
     * Rounds to the nearest step, then clamps to min..max. For example, 127.6 on a step of 1
     * gives 128, and 300 on 0..255 gives 255.
     */
    public void setValue(double value) {
        double rounded = Math.round(value / step) * step;
        this.value = Math.max(min, Math.min(max, rounded));
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public void reset() {
        setValue(defaultValue);
    }
}
