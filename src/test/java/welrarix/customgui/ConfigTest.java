/*
 * Checks that ConfigManager writes every kind of module setting to customgui.json and reads it
 * back. The first test changes each value, saves, inspects the JSON, moves every value away and
 * loads again. The second loads a partial file, which must leave the fields it lacks alone and
 * pass over an unknown module. The third starts a fresh game from a saved file, toggles a module
 * through the screens, and checks both the file and the next frame.
 */
package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welrarix.customgui.Game.assertDrawn;
import static welrarix.customgui.Game.frame;
import static welrarix.customgui.SettingsTest.setting;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

import welrarix.customgui.hud.ConfigManager;
import welrarix.customgui.hud.HudManager;
import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.modules.CrosshairIndicatorModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.ColorSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.GridSetting;
import welrarix.customgui.hud.setting.ModeSetting;

class ConfigTest {
    /**
     * This is the file save writes and load reads, in Fabric's config directory.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("customgui.json");

    @Test
    void saveAndLoadKeepEveryKindOfSetting() throws Exception {
        HudModule fps = HudManager.INSTANCE.getModuleByName("FPS");
        BooleanSetting background = setting("FPS", "Background");
        ModeSetting style = setting("FPS", "Style");
        ColorSetting colour = setting("FPS", "Text Color");
        DoubleSetting opacity = setting("FPS", "Background Opacity");
        GridSetting drawing = HudManager.INSTANCE.getModule(CrosshairIndicatorModule.class).drawingSetting;
        fps.x = 123;
        fps.y = 45;
        fps.enabled = true;
        fps.scale = 1.5f;
        background.value = false;
        style.setMode("120");
        colour.setColor(0xFF112233);
        opacity.setValue(77);
        // Clearing first keeps pixels left by other tests out of the saved rows.
        drawing.clear();
        drawing.setPixel(3, 3, true);
        drawing.setPixel(0, 8, true);
        ConfigManager.save();

        JsonObject saved = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals("120", saved.getAsJsonObject("FPS").get("Style").getAsString());
        assertEquals(0xFF112233, saved.getAsJsonObject("FPS").get("Text Color").getAsInt());
        JsonArray rows = saved.getAsJsonObject("Crosshair Indicator").getAsJsonArray("Drawing");
        // The drawing is saved as an array of ints with one bit per pixel. With only (3,3) in that
        // line, entry 3 equals 1 << 3 = 8, and entry 4, with nothing set, is 0.
        assertEquals(1 << 3, rows.get(3).getAsInt());
        assertEquals(0, rows.get(4).getAsInt());

        // Each field is moved off its saved value, so the asserts below can pass only if load
        // restores it.
        fps.x = 0;
        fps.y = 0;
        fps.enabled = false;
        fps.scale = 1.0f;
        background.value = true;
        style.setMode("[120 FPS]");
        colour.setColor(-1);
        opacity.reset();
        drawing.clear();
        ConfigManager.load();

        assertEquals(123, fps.x);
        assertEquals(45, fps.y);
        assertTrue(fps.enabled);
        assertEquals(1.5f, fps.scale);
        assertFalse(background.value);
        assertEquals("120", style.getMode());
        assertEquals(0xFF112233, colour.getColor());
        assertEquals(77.0, opacity.getValue());
        assertTrue(drawing.getPixel(3, 3));
        assertTrue(drawing.getPixel(0, 8));
        // (8,0) is (0,8) with column and row swapped, so this catches a transposed load.
        assertFalse(drawing.getPixel(8, 0));
    }

    @Test
    void loadKeepsWhatTheFileLacksAndIgnoresUnknownModules() throws Exception {
        HudModule ping = HudManager.INSTANCE.getModuleByName("Ping");
        // The file gives no y, so load must keep this 50.
        ping.y = 50;
        // "Radar" names no module, and load must skip it without failing.
        Files.writeString(FILE, "{\"Ping\": {\"x\": 7, \"Text Color\": -16711936}, \"Radar\": {\"x\": 1}}");
        ConfigManager.load();
        assertEquals(7, ping.x);
        assertEquals(50, ping.y);
        assertEquals(0xFF00FF00, SettingsTest.<ColorSetting>setting("Ping", "Text Color").getColor());
        // Background is absent from the file and keeps its true value.
        assertTrue(SettingsTest.<BooleanSetting>setting("Ping", "Background").value);
    }

    @Test
    void theNextStartReadsBackWhatTheModSaved() throws Exception {
        Game game = new Game("config-restart").config("{'FPS':{'enabled':true,'x':300,'scale':2.0,'Style':'120'}}");
        // The module list's toggle enables Ping; the mod saves it at once.
        game.run("key 344", "tick", "click 427 230 0", "click 600 160 0");
        // The file is read after that run has exited, so this shows the toggle was saved to disk.
        assertTrue(game.savedConfig().getAsJsonObject("Ping").get("enabled").getAsBoolean());

        String frame = frame(game.run("frame"), 0);
        // At scale 2 the padding of 4 and 2 doubles, so text sits at 300+8, 10+4 = 308, 14. Ping,
        // enabled by the click, draws at its own place with no ping set.
        assertDrawn(frame, "fill 300 10 328 36 #80000000", "text \"1\" 308 14 #FFFFFFFF shadow font minecraft:default",
                "text \"0 ms\" 14 52 #FFFFFFFF shadow font minecraft:default");
    }
}
