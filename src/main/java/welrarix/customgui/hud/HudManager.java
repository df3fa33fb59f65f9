/*
 * Holds the single, eagerly created registry of HUD modules, kept in registration order. The
 * private constructor adds twelve modules. That list order is the order in which ConfigManager
 * saves and loads them, and the order in which both lookups find their first match.
 */
package welrarix.customgui.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import welrarix.customgui.hud.modules.ArmorStatusModule;
import welrarix.customgui.hud.modules.CompassModule;
import welrarix.customgui.hud.modules.CoordinatesModule;
import welrarix.customgui.hud.modules.CpsModule;
import welrarix.customgui.hud.modules.CrosshairIndicatorModule;
import welrarix.customgui.hud.modules.EffectStatusModule;
import welrarix.customgui.hud.modules.FpsModule;
import welrarix.customgui.hud.modules.KeystrokesModule;
import welrarix.customgui.hud.modules.MemoryModule;
import welrarix.customgui.hud.modules.PingModule;
import welrarix.customgui.hud.modules.TimeModule;
import welrarix.customgui.hud.modules.ToggleSprintModule;

@Environment(EnvType.CLIENT)
public class HudManager {
    /**
     * Created during class initialisation, so the twelve default modules exist as soon as any code
     * touches INSTANCE.
     */
    public static final HudManager INSTANCE = new HudManager();
    private final List<HudModule> modules = new ArrayList<>();
    
    private HudManager() {
        addModule(new FpsModule());
        addModule(new CoordinatesModule());
        addModule(new PingModule());
        addModule(new MemoryModule());
        addModule(new CpsModule());
        addModule(new KeystrokesModule());
        addModule(new EffectStatusModule());
        addModule(new ArmorStatusModule());
        addModule(new CompassModule());
        addModule(new ToggleSprintModule());
        addModule(new TimeModule());
        addModule(new CrosshairIndicatorModule());
    }
    
    /**
     * There is no duplicate check. Adding a module whose name already exists keeps both, and
     * getModuleByName still returns the earlier one.
     */
    public void addModule(HudModule module) {
        modules.add(module);
    }
    
    /**
     * Returns the internal list itself, so changes made through it alter the registry.
     */
    public List<HudModule> getModules() {
        return modules;
    }
    
    /**
     * Compares names ignoring case, so "armor status" finds a module named "Armor Status". Returns
     * null when nothing matches.
     */
    public HudModule getModuleByName(String name) {
        for (HudModule mod : modules) {
            if (mod.name.equalsIgnoreCase(name)) return mod;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends HudModule> T getModule(Class<T> clazz) {
        for (HudModule mod : modules) {
            if (clazz.isInstance(mod)) return (T) mod;
        }
        return null;
    }
}
