/*
 * Starts the game with no commands and checks what a first start leaves behind: the mod's log
 * line, the Right Shift key binding, and a default config with all 12 modules off. It then checks
 * that Right Shift opens the editor.
 */
package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welrarix.customgui.Game.assertDrawn;
import static welrarix.customgui.Game.assertNotDrawn;
import static welrarix.customgui.Game.frame;

import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startLogsWritesTheDefaultConfigAndRegistersRightShift() throws Exception {
        Game game = new Game("start");
        String out = game.run();
        assertTrue(out.contains("INFO custom-gui - Hello Fabric world!"), out);
        assertTrue(out.contains("keybinding key.customgui.open \"Open Custom GUI\" key 344 category.customgui.main \"Custom GUI\""), out);

        JsonObject config = game.savedConfig();
        // There is one object per module, each off at first. The Crosshair Indicator's Drawing has
        // 9 entries, matching the 9 cells on each side of the designer's canvas.
        assertEquals(12, config.size());
        for (Map.Entry<String, com.google.gson.JsonElement> module : config.entrySet()) {
            assertFalse(module.getValue().getAsJsonObject().get("enabled").getAsBoolean(), module.getKey());
        }
        JsonObject fps = config.getAsJsonObject("FPS");
        assertEquals(10, fps.get("x").getAsInt());
        assertEquals(10, fps.get("y").getAsInt());
        assertEquals(1.0f, fps.get("scale").getAsFloat());
        assertEquals("[120 FPS]", fps.get("Style").getAsString());
        assertEquals(128.0, fps.get("Background Opacity").getAsDouble());
        assertEquals(9, config.getAsJsonObject("Crosshair Indicator").getAsJsonArray("Drawing").size());
    }

    @Test
    void rightShiftInGameOpensTheEditor() throws Exception {
        // Right Shift (344) is followed by a tick before the frame in which the editor and its
        // MODS button are expected.
        String out = new Game("open-editor").run("frame", "key 344", "tick", "frame");
        assertNotDrawn(frame(out, 0), "CUSTOM GUI PLUS");
        assertDrawn(frame(out, 1),
                "text \"CUSTOM GUI PLUS\" 382 20 #FFFFFFFF font custom-gui:logo",
                "text \"MODS\" 415 228 #FFFFFFFF font custom-gui:product_sans");
        assertFalse(out.contains("MISSING"), out);
    }
}
