/*
 * Saves the position, enabled flag, scale and setting values of each module in HudManager.INSTANCE
 * to one pretty-printed JSON file in the Fabric config directory, and reads them back. The file
 * holds one object per module, keyed by module name. Each module object has the keys "x", "y",
 * "enabled" and "scale", plus one key per setting name. save walks the module list and writes each
 * setting according to its concrete type. load walks the same list and overwrites only values
 * whose keys are present, so values already in memory survive for any missing key.
 */
package welrarix.customgui.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.GridSetting;
import welrarix.customgui.hud.setting.ModeSetting;
import welrarix.customgui.hud.setting.Setting;

@Environment(EnvType.CLIENT)
public class ConfigManager {
    /**
     * Resolved once, when the class is initialised, from the loader's config directory.
     */
    private static final File FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "customgui.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The whole JSON tree is built in memory before the file is opened. An IOException while
     * writing is printed and swallowed rather than thrown.
     */
    public static void save() {
        JsonObject root = new JsonObject();
        for (HudModule module : HudManager.INSTANCE.getModules()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("x", module.x);
            obj.addProperty("y", module.y);
            obj.addProperty("enabled", module.enabled);
            obj.addProperty("scale", module.scale);
            
            // Settings of none of the five checked types are not written, and load skips them the
            // same way.
            for (Setting setting : module.getSettings()) {
                if (setting instanceof BooleanSetting bs) {
                    obj.addProperty(setting.name, bs.value);
                } else if (setting instanceof ModeSetting ms) {
                    obj.addProperty(setting.name, ms.getMode());
                } else if (setting instanceof ColorSetting cs) {
                    obj.addProperty(setting.name, cs.getColor());
                } else if (setting instanceof DoubleSetting ds) {
                    obj.addProperty(setting.name, ds.getValue());
                } else if (setting instanceof GridSetting gs) {
                    // Each row is stored as a bitmask of its pixels
                    JsonArray arr = new JsonArray();
                    // Bit c holds column c. For example, a row with pixels set at columns 0 and 2
                    // is written as 1 + 4 = 5.
                    for (int r = 0; r < gs.size; r++) {
                        int row = 0;
                        for (int c = 0; c < gs.size; c++) {
                            if (gs.getPixel(r, c)) row |= (1 << c);
                        }
                        arr.add(row);
                    }
                    obj.add(setting.name, arr);
                }
            }
            // Modules sharing a name overwrite each other's entry here, and the last one in list
            // order wins.
            root.add(module.name, obj);
        }
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        // With no file to read, the current in-memory values are written out to create it.
        if (!FILE.exists()) {
            save();
            return;
        }
        try (FileReader reader = new FileReader(FILE)) {
            // Only IOException is caught below. Malformed JSON, or a root that is not an object,
            // makes Gson throw unchecked exceptions that reach the caller.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (HudModule module : HudManager.INSTANCE.getModules()) {
                // Modules absent from the file, and keys absent from a module's object, keep their
                // current values.
                if (root.has(module.name)) {
                    JsonObject obj = root.getAsJsonObject(module.name);
                    if (obj.has("x")) module.x = obj.get("x").getAsInt();
                    if (obj.has("y")) module.y = obj.get("y").getAsInt();
                    if (obj.has("enabled")) module.enabled = obj.get("enabled").getAsBoolean();
                    if (obj.has("scale")) module.scale = obj.get("scale").getAsFloat();
                    
                    for (Setting setting : module.getSettings()) {
                        if (obj.has(setting.name)) {
                            if (setting instanceof BooleanSetting bs) {
                                bs.value = obj.get(setting.name).getAsBoolean();
                            } else if (setting instanceof ModeSetting ms) {
                                ms.setMode(obj.get(setting.name).getAsString());
                            } else if (setting instanceof ColorSetting cs) {
                                cs.setColor(obj.get(setting.name).getAsInt());
                            } else if (setting instanceof DoubleSetting ds) {
                                ds.setValue(obj.get(setting.name).getAsDouble());
                            } else if (setting instanceof GridSetting gs) {
                                JsonArray arr = obj.getAsJsonArray(setting.name);
                                // Stops at the shorter of grid size and stored row count. Extra
                                // stored rows are ignored, and grid rows beyond the array keep
                                // their current pixels. Decoding mirrors save: a stored 5 sets
                                // columns 0 and 2 and clears every other column.
                                for (int r = 0; r < gs.size && r < arr.size(); r++) {
                                    int row = arr.get(r).getAsInt();
                                    for (int c = 0; c < gs.size; c++) {
                                        gs.setPixel(r, c, (row & (1 << c)) != 0);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
