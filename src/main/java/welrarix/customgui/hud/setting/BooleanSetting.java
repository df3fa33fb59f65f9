/*
 * An on/off setting whose public value starts at the given default; toggle() flips it in place.
 */
package welrarix.customgui.hud.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BooleanSetting extends Setting {
    public boolean value;

    public BooleanSetting(String name, boolean defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    public void toggle() {
        this.value = !this.value;
    }
}
