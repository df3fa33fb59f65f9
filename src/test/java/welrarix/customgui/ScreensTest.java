/*
 * Drives the editor, the module list, the settings and the crosshair designer with scripted
 * clicks, drags, scrolls and keys, then checks each frame's draw log and the config saved
 * afterwards. Click and drag commands give x, y and a button, 0 for left and 1 for right. Key 344
 * is Right Shift, 256 Esc, 257 Enter and 259 Backspace. The shared command arrays open the editor
 * and then the list through MODS, and they reach the designer through the Crosshair Indicator
 * card's settings.
 */
package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welrarix.customgui.Game.assertDrawn;
import static welrarix.customgui.Game.assertNotDrawn;
import static welrarix.customgui.Game.frame;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The editor, the module list, the settings and the crosshair designer, driven with the mouse and
 * keys as a player drives them, on a 854 by 480 screen.
 */
class ScreensTest {
    private static final String EDITOR = "text \"CUSTOM GUI PLUS\" 382 20 #FFFFFFFF font custom-gui:logo";
    private static final String LIST = "text \"HUD MODULES\" 394 20 #FFFFFFFF font custom-gui:product_sans";
    private static final String CROSSHAIR_SETTINGS = "text \"CROSSHAIR INDICATOR SETTINGS\" 343 170 #FFFFFFFF font custom-gui:product_sans";
    private static final String DESIGNER = "text \"CROSSHAIR DESIGNER\" 373 118 #FFFFFFFF bold font custom-gui:product_sans";
    /** Right Shift, then MODS. */
    private static final String[] OPEN_LIST = {"key 344", "tick", "click 427 230 0"};
    /** From the list: the Crosshair Indicator's card, then its Drawing's EDIT. */
    private static final String[] OPEN_DESIGNER = {"key 344", "tick", "click 427 230 0", "scroll 400 300 -10",
            "click 600 350 0", "click 500 200 0"};

    /**
     * Copies the opening sequence into a new list before appending, so the shared constants are
     * never changed.
     */
    private static String[] with(String[] first, String... then) {
        List<String> commands = new ArrayList<>(Arrays.asList(first));
        commands.addAll(Arrays.asList(then));
        return commands.toArray(new String[0]);
    }

    private static long count(String frame, String fragment) {
        return frame.lines().filter(line -> line.contains(fragment)).count();
    }

    @Test
    void editorShowsPreviewsAndOutlinesTheHoveredModule() throws Exception {
        // scroll 20 15 0 scrolls by nothing over the FPS preview at its default 10, 10. Only after
        // it do four 1-pixel cyan strips outline the box from 10, 10 to 60, 23.
        String out = new Game("editor").config("{'FPS':{'enabled':true},'Toggle Sprint':{'enabled':true},"
                + "'Armor Status':{'enabled':true},'Effect Status':{'enabled':true}}")
                .run("key 344", "tick", "frame", "scroll 20 15 0", "frame");
        assertDrawn(frame(out, 0), EDITOR, "text \"Sprinting (Toggled)\" 14 184 #FFFFFFFF shadow font minecraft:default",
                "item minecraft:netherite_helmet 10 200", "text \"Strength II\" 32 150 #FFFFFFFF shadow font minecraft:default");
        assertNotDrawn(frame(out, 0), "#FF00FFFF");
        assertDrawn(frame(out, 1), "fill 9 9 61 10 #FF00FFFF", "fill 9 23 61 24 #FF00FFFF",
                "fill 9 10 10 23 #FF00FFFF", "fill 60 10 61 23 #FF00FFFF");
    }

    @Test
    void editorDragKeepsTheGrabPointSnapsToTheCentreStaysOnScreenAndSavesOnRelease() throws Exception {
        Game game = new Game("editor-drag").config("{'FPS':{'enabled':true}}");
        // The box is grabbed at 20, 15, which is 10 and 5 inside it. The drag to 413, 100 would
        // put it at 403, 95 with its centre at 428, which snaps to 427 and gives x 402. The drag
        // to 900, 600 is clamped, so the 50 by 13 box ends in the screen's corner at 804, 467.
        String out = game.run("key 344", "tick", "frame", "click 20 15 0", "drag 413 100 0 393 85", "frame",
                "release 413 100 0", "click 412 100 0", "drag 900 600 0 488 500", "frame");
        // Grabbed 10, 5 inside; the centre 428 snaps to 427, with the guide line.
        assertDrawn(frame(out, 1), "fill 402 95 452 108 #80000000", "fill 427 0 428 480 #FF00FFFF");
        assertDrawn(frame(out, 2), "fill 804 467 854 480 #80000000");
        assertNotDrawn(frame(out, 2), "fill 427 0 428 480");
        // Only the first drag was released, so the saved position is 402, 95 and not the clamped
        // 804, 467.
        JsonObject fps = game.savedConfig().getAsJsonObject("FPS");
        assertEquals(402, fps.get("x").getAsInt());
        assertEquals(95, fps.get("y").getAsInt());
    }

    @Test
    void editorRightClickShowsEditModsOpensTheListEscCloses() throws Exception {
        // The right click on FPS brings up EDIT, which opens FPS SETTINGS. Then 420, 300 leaves
        // the settings and 427, 230 presses MODS. The first Esc returns from the list to the
        // editor, and the second closes it.
        String out = new Game("editor-buttons").config("{'FPS':{'enabled':true}}").run("key 344", "tick", "frame",
                "click 20 15 1", "frame", "click 40 33 0", "frame", "click 420 300 0", "click 427 230 0", "frame",
                "key 256", "frame", "key 256", "frame");
        assertNotDrawn(frame(out, 0), "EDIT");
        assertDrawn(frame(out, 1), "text \"EDIT\" 32 30 #FFFFFFFF font minecraft:default");
        assertDrawn(frame(out, 2), "text \"FPS SETTINGS\" 391 170 #FFFFFFFF font custom-gui:product_sans");
        assertDrawn(frame(out, 3), LIST);
        assertDrawn(frame(out, 4), EDITOR);
        assertNotDrawn(frame(out, 5), "CUSTOM GUI PLUS", "HUD MODULES");
    }

    @Test
    void moduleListTogglesOpensSettingsScrollsAndReturns() throws Exception {
        Game game = new Game("module-list");
        // 200, 160 turns the FPS card on and saves at once. Scrolling 10 down brings the Crosshair
        // Indicator card to 552, 333, and its click opens its settings. 420, 300 returns to the
        // list at the same scroll.
        String out = game.run(with(OPEN_LIST, "frame", "click 200 160 0", "frame", "scroll 400 300 -10", "frame",
                "click 600 350 0", "frame", "click 420 300 0", "frame", "key 256", "frame"));
        String cards = frame(out, 0);
        assertEquals(12, count(cards, "text \"DISABLED\""));
        // Time's title at y 481 lies below the 480-pixel screen before any scroll, yet it is in
        // the log.
        assertDrawn(cards, "text \"FPS\" 236 70 #FFFFFFFF font custom-gui:product_sans",
                "texture custom-gui:textures/gui/fps.png 213 85 277 149",
                "text \"Ping\" 597 70 #FFFFFFFF font custom-gui:product_sans",
                "text \"Time\" 415 481 #FFFFFFFF font custom-gui:product_sans");
        assertFalse(out.contains("MISSING"), out);
        assertDrawn(frame(out, 1), "text \"ENABLED\" 224 161 #FFFFFFFF font custom-gui:product_sans");
        assertTrue(game.savedConfig().getAsJsonObject("FPS").get("enabled").getAsBoolean());
        assertDrawn(frame(out, 2), "text \"Crosshair Indicator\" 552 333 #FFFFFFFF font custom-gui:product_sans");
        assertDrawn(frame(out, 3), CROSSHAIR_SETTINGS);
        assertDrawn(frame(out, 4), LIST, "text \"Crosshair Indicator\" 552 333 #FFFFFFFF font custom-gui:product_sans");
        assertDrawn(frame(out, 5), EDITOR);
    }

    @Test
    void settingsToggleCycleSlideResetAndBackSaves() throws Exception {
        Game game = new Game("settings");
        String check = "text \"✔\" 305 198 #FF00FFFF font minecraft:default";
        // This runs on the Keystrokes settings. The check at 305, 200 clears the first option, and
        // 340, 200 sets it again. 500, 250 cycles Layout to Arrows, 477, 225 sets the opacity
        // slider, the drag moves it 50 pixels right and 420, 222 resets it.
        String out = game.run(with(OPEN_LIST, "click 600 230 0", "frame", "click 305 200 0", "frame", "click 340 200 0",
                "click 500 250 0", "click 477 225 0", "frame", "drag 527 225 0 50 0", "release 527 225 0", "frame",
                "click 420 222 0", "frame", "click 420 300 0", "frame"));
        assertDrawn(frame(out, 0), "text \"KEYSTROKES SETTINGS\" 370 170 #FFFFFFFF font custom-gui:product_sans", check,
                "text \"WASD\" 500 247 #FF00FFFF font custom-gui:product_sans");
        assertNotDrawn(frame(out, 1), "✔\" 305 198");
        assertDrawn(frame(out, 2), check, "text \"Arrows\" 494 247 #FF00FFFF font custom-gui:product_sans",
                "text \"64.0\" 424 223 #FFAAAAAA font custom-gui:product_sans");
        // 50 pixels of drag raise the opacity by 127, from 64 to 191. The wider text moves left,
        // from x 424 to 418.
        assertDrawn(frame(out, 3), "text \"191.0\" 418 223 #FFAAAAAA font custom-gui:product_sans");
        assertDrawn(frame(out, 4), "text \"128.0\" 418 223 #FFAAAAAA font custom-gui:product_sans");
        assertDrawn(frame(out, 5), LIST);
        JsonObject keystrokes = game.savedConfig().getAsJsonObject("Keystrokes");
        assertEquals("Arrows", keystrokes.get("Layout").getAsString());
        assertTrue(keystrokes.get("Background").getAsBoolean());
        assertEquals(128.0, keystrokes.get("Background Opacity").getAsDouble());
    }

    @Test
    void colourPickerTakesTheBoxTheHueStripAndSixHexDigits() throws Exception {
        Game game = new Game("colour-picker").config("{'Keystrokes':{'enabled':true}}");
        String hex = "text \"%s\" 599 314 #FFFFFFFF font minecraft:default";
        // Scrolling 2 brings Press BG Color to 300, 265, and its click opens the picker. The box
        // click sets saturation and brightness, and the strip click sets hue. After six
        // Backspaces, five typed digits change nothing until a sixth digit and Enter apply them.
        // Clicking the label again closes the picker.
        String out = game.run(with(OPEN_LIST, "click 600 230 0", "scroll 400 250 -2", "click 300 265 0", "frame",
                "click 637 210 0", "release 637 210 0", "frame", "click 637 295 0", "release 637 295 0", "frame",
                "click 600 315 0", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "type 00ff0", "frame",
                "type 0", "key 257", "frame", "click 300 265 0", "frame", "key 256", "down 87", "tick", "frame"));
        assertDrawn(frame(out, 0), "text \"COLOR PICKER\" 601 168 #FFFFFFFF font custom-gui:product_sans",
                "text \"Press BG Color\" 302 265 #FF00FFFF font custom-gui:product_sans", String.format(hex, "FFFFFF"));
        // Saturation 0.5 and brightness 0.75 at hue 0, then hue 0.5.
        assertDrawn(frame(out, 1), String.format(hex, "BF6060"));
        assertDrawn(frame(out, 2), String.format(hex, "60BFBF"));
        assertDrawn(frame(out, 3), "fill 540 262 550 263 #FF60BFBF");
        assertDrawn(frame(out, 4), String.format(hex, "00FF00"), "fill 540 262 550 263 #FF00FF00");
        assertNotDrawn(frame(out, 5), "COLOR PICKER");
        // Holding W (87) after Esc and a tick shows the new green in the HUD's Keystrokes at 32,
        // 110.
        assertDrawn(frame(out, 6), "fill 32 110 52 130 #FF00FF00");
        // The saved value is the full ARGB int, with alpha FF.
        assertEquals(0xFF00FF00, game.savedConfig().getAsJsonObject("Keystrokes").get("Press BG Color").getAsInt());
    }

    @Test
    void designerFlipsMirrorsPaintsErasesAndSaves() throws Exception {
        String cyan = " #FF00FFFF";
        Game game = new Game("designer").config("{'Crosshair Indicator':{'enabled':true}}");
        // Cells are 14 pixels square on a 16-pixel pitch from 356, 149, so 395, 188 falls in cell
        // (2, 2) and 411, 204 in cell (3, 3). 370, 315 turns Mir X off, the right-button drag
        // erases, and 427, 332 saves.
        String out = game.run(with(OPEN_DESIGNER, "frame", "click 395 188 0", "frame", "click 370 315 0",
                "click 411 204 0", "drag 427 156 0 0 0", "drag 395 188 1 0 0", "click 498 156 0", "click 499 156 0",
                "click 420 292 0", "frame", "click 427 332 0", "frame"));
        assertDrawn(frame(out, 0), DESIGNER);
        // Cell (2, 2) and its mirrors (6, 2), (2, 6), (6, 6); one screen pixel each in the preview.
        assertDrawn(frame(out, 1), "fill 388 181 402 195" + cyan, "fill 452 181 466 195" + cyan,
                "fill 388 245 402 259" + cyan, "fill 452 245 466 259" + cyan, "fill 537 176 538 177" + cyan);
        String edited = frame(out, 2);
        // Mir X off: (3, 3) and (3, 5) only; (4, 0) and (4, 8) painted; (2, 2) and (2, 6) erased; (8, 0) and (8, 8)
        // by a click on the last column; none by clicks on the canvas' far edges.
        assertDrawn(edited, "fill 404 197 418 211" + cyan, "fill 404 229 418 243" + cyan, "fill 420 149 434 163" + cyan,
                "fill 420 277 434 291" + cyan, "fill 452 181 466 195" + cyan, "fill 484 149 498 163" + cyan,
                "fill 484 277 498 291" + cyan);
        assertNotDrawn(edited, "fill 436 197 450 211" + cyan, "fill 388 181 402 195" + cyan, "fill 388 245 402 259" + cyan);
        assertDrawn(frame(out, 3), CROSSHAIR_SETTINGS);

        // A later run of the same Game draws the saved design around the crosshair centre (426,
        // 239). Cell (4, 0) lands at 426, 235, while the erased (2, 2) would be at 424, 237.
        String hud = frame(game.run("target mob", "frame"), 0);
        assertDrawn(hud, "fill 426 235 427 236 #AAFFFFFF blend 0307 0301 0001 0000");
        assertNotDrawn(hud, "fill 424 237 425 238");
    }

    @Test
    void designerClearsIgnoresClicksBelowSaveAndEscReturns() throws Exception {
        // 427, 355 lies below Save and leaves the default design in place, with its cell (1, 1) at
        // 372, 165. 480, 315 clears the canvas.
        String out = new Game("designer-clear").run(with(OPEN_DESIGNER, "click 427 355 0", "frame", "click 480 315 0",
                "frame", "key 256", "frame"));
        assertDrawn(frame(out, 0), DESIGNER, "fill 372 165 386 179 #FF00FFFF");
        assertDrawn(frame(out, 1), DESIGNER);
        // No cell of the canvas (a 14 by 14 fill) and no pixel of the preview (right of the canvas) is filled.
        assertEquals(0, frame(out, 1).lines().filter(line -> line.startsWith("fill ") && line.endsWith(" #FF00FFFF"))
                .map(line -> line.split(" "))
                .filter(p -> Integer.parseInt(p[3]) - Integer.parseInt(p[1]) == 14 || Integer.parseInt(p[1]) >= 529).count());
        assertDrawn(frame(out, 2), CROSSHAIR_SETTINGS);
    }
}
