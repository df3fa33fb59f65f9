package welrarix.customgui.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import welrarix.customgui.hud.setting.Setting;

/**
 * Base of every HUD module: its position and size in screen pixels, whether it is shown, its
 * scale and its settings. A module starts disabled and is picked in the module list.
 */
@Environment(EnvType.CLIENT)
public abstract class HudModule {
    public String name;
    public int x;
    public int y;
    /**
     * Scaled size, reported by the module each time it draws.
     */
    public int width;
    public int height;
    public boolean enabled = false;
    public float scale = 1.0f;
    private final List<Setting> settings = new ArrayList<>();

    public HudModule(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public void addSetting(Setting setting) {
        settings.add(setting);
    }

    /**
     * In the order the settings were added.
     */
    public List<Setting> getSettings() {
        return settings;
    }

    public abstract void render(class_332 context, float tickDelta);

    /**
     * The layout editor's preview.
     */
    public abstract void renderDummy(class_332 context, float tickDelta);

    /**
     * The image on the module list's card, or null where the module has none.
     */
    public class_2960 getIcon() {
        return null;
    }

    public boolean isHovered(double mouseX, double mouseY) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Saved at once, as the screens save their other changes.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ConfigManager.save();
    }
}
