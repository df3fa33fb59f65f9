/*
 * Abstract base for HUD settings that holds only a public, mutable display name.
 */
package welrarix.customgui.hud.setting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public abstract class Setting {
    public String name;

    public Setting(String name) {
        this.name = name;
    }
}
