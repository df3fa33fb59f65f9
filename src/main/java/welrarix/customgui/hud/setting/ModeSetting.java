package welrarix.customgui.hud.setting;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One choice out of a fixed list of modes.
 */
@Environment(EnvType.CLIENT)
public class ModeSetting extends Setting {
    private final List<String> modes;
    private String mode;

    public ModeSetting(String name, String defaultMode, String... modes) {
        super(name);
        this.modes = Arrays.asList(modes);
        this.mode = defaultMode;
    }

    public String getMode() {
        return mode;
    }

    /**
     * A name that is not one of the modes leaves the current mode as it is.
     */
    public void setMode(String mode) {
        if (modes.contains(mode)) {
            this.mode = mode;
        }
    }

    /**
     * Goes to the next mode, and from the last back to the first.
     */
    public void cycle() {
        mode = modes.get((modes.indexOf(mode) + 1) % modes.size());
    }
}
