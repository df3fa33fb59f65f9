/*
 * Runs the game once per scenario with a config file that enables the modules under test, feeds it
 * input commands, and checks the frame's draw log line by line. Each expected line fixes a
 * module's exact box, text, colour and pixel position, so layout changes in any module surface
 * here. text() builds a whole shadowed text line and count() counts matching lines. The first test
 * also opens the screens to check that the HUD stops drawing modules there.
 */
package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welrarix.customgui.Game.assertDrawn;
import static welrarix.customgui.Game.assertNotDrawn;
import static welrarix.customgui.Game.frame;
import static welrarix.customgui.Game.lineOf;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Each HUD module as a player sees it: enabled in the config, drawn by the mod's HUD callback.
 */
class HudModulesTest {
    /**
     * Every shadowed HUD string is expected in opaque white in the vanilla font.
     */
    private static final String SHADOW = " #FFFFFFFF shadow font minecraft:default";

    /**
     * For example, text("0 ms", 14, 52) gives: text "0 ms" 14 52 #FFFFFFFF shadow font
     * minecraft:default.
     */
    private static String text(String text, int x, int y) {
        return "text \"" + text + "\" " + x + " " + y + SHADOW;
    }

    /**
     * Counting lines catches a module drawn twice in one frame.
     */
    private static long count(String frame, String fragment) {
        return frame.lines().filter(line -> line.contains(fragment)).count();
    }

    @Test
    void hudDrawsEnabledModulesOnceInManagerOrderAndNoneUnderTheScreens() throws Exception {
        // Frame 0 is the bare HUD and frame 1 follows key 344 and a tick. Frame 2 follows the
        // click at 427 230, which shows the module list, and frame 3 the click at 200 100, which
        // shows FPS settings.
        String out = new Game("hud").config("{'Ping':{'enabled':true},'FPS':{'enabled':true,'y':120}}")
                .run("frame", "key 344", "tick", "frame", "click 427 230 0", "frame", "click 200 100 0", "frame");
        String hud = frame(out, 0);
        // FPS sits lower than Ping (y 120 against 50) yet is drawn first, so drawing follows the
        // manager's order rather than position.
        assertTrue(lineOf(hud, text("[1 FPS]", 14, 122)) < lineOf(hud, text("0 ms", 14, 52)));
        assertEquals(1, count(hud, "FPS]"));
        // Memory is not enabled in this config, so none of its text appears.
        assertNotDrawn(hud, "Mem: ");
        // The editor draws the modules itself; the HUD does not draw them again.
        assertEquals(1, count(frame(out, 1), "FPS]"));
        assertDrawn(frame(out, 2), "text \"HUD MODULES\" 394 20 #FFFFFFFF font custom-gui:product_sans");
        assertDrawn(frame(out, 3), "text \"FPS SETTINGS\" 391 170 #FFFFFFFF font custom-gui:product_sans");
        // No shadowed vanilla-font text under either screen means no module is drawn there.
        for (int i = 2; i <= 3; i++) {
            assertNotDrawn(frame(out, i), "shadow font minecraft:default");
        }
    }

    @Test
    void fpsShowsTheFramesOfTheLastSecond() throws Exception {
        String out = new Game("fps").config("{'FPS':{'enabled':true}}").run("frame", "frame", "frame");
        // Default FPS box at 10,10 with 4 pixels of padding left and 2 on top, over a
        // half-transparent black fill.
        assertDrawn(frame(out, 2), "fill 10 10 60 23 #80000000", text("[3 FPS]", 14, 12));
    }

    @Test
    void fpsStyleOpacityBackgroundAndColour() throws Exception {
        String styled = frame(new Game("fps-styled").config("{'FPS':{'enabled':true,'Style':'120 FPS','Background Opacity':64}}")
                .run("frame"), 0);
        // A Background Opacity of 64 shows as alpha 0x40 in the fill colour.
        assertDrawn(styled, "fill 10 10 48 23 #40000000", text("1 FPS", 14, 12));

        String plain = frame(new Game("fps-plain").config("{'FPS':{'enabled':true,'Style':'120','Background':false,'Text Color':-65536}}")
                .run("frame"), 0);
        // -65536 is the int form of #FFFF0000, used as the text colour; Background false leaves no
        // fill.
        assertDrawn(plain, "text \"1\" 14 12 #FFFF0000 shadow font minecraft:default");
        assertNotDrawn(plain, "fill 10 10 ");
    }

    @Test
    void coordinatesShowPositionRotationBiomeAndDirection() throws Exception {
        String frame = frame(new Game("coordinates").config("{'Coordinates':{'enabled':true}}")
                .run("player 12.7 64 -0.4 -90 10", "biome dark_forest", "frame"), 0);
        // -0.4 shows as -1 and 12.7 as 12, so whole coordinates are floored, not cut toward zero;
        // yaw -90 reads East.
        assertDrawn(frame, "fill 10 30 126 104 #80000000",
                "text \"X: \" 14 32 #FF00FFFF shadow font minecraft:default", text("12", 32, 32),
                text("64", 32, 42), text("-1", 32, 52), text("-90.0", 44, 62), text("10.0", 56, 72),
                text("Dark forest", 56, 82), text("East", 80, 92));
    }

    @Test
    void directionFollowsTheYaw() throws Exception {
        String out = new Game("directions").config("{'Coordinates':{'enabled':true}}").run(
                "player 0 0 0 0 0", "frame", "player 0 0 0 90 0", "frame", "player 0 0 0 180 0", "frame",
                "player 0 0 0 -450 0", "frame", "player 0 0 0 22.5 0", "frame", "player 0 0 0 337.5 0", "frame");
        // Yaw 0 is South and each 90 turns to West, then North, and -450 wraps to 270, East.
        // Sectors are 45 wide and start at their lower bound: 22.5 already reads South-West, while
        // 337.5 reads South.
        String[] expected = {"South", "West", "North", "East", "South-West", "South"};
        for (int i = 0; i < expected.length; i++) {
            assertDrawn(frame(out, i), text(expected[i], 80, 92));
        }
    }

    @Test
    void coordinatesDecimalsAndHorizontalLayout() throws Exception {
        String frame = frame(new Game("coordinates-horizontal").config("{'Coordinates':{'enabled':true,'Show Decimals':true,"
                + "'Precision':3,'Layout':'Horizontal','Show Biome':false,'Show Direction':false}}")
                .run("player 12.7 64 -0.4 45 -30", "frame"), 0);
        // Precision 3 gives three decimals, Horizontal puts x / y / z on one line, and yaw and
        // pitch share the next.
        assertDrawn(frame, text("12.700 / 64.000 / -0.400", 44, 32), text("45.0", 44, 42), text("-30.0", 118, 42));
        assertNotDrawn(frame, "Y: ", "Biome", "Direction");
    }

    @Test
    void rightAndCenterAlignmentKeepTheirEdgeAndTheBoxStaysOnScreen() throws Exception {
        // Only the X, Y and Z rows remain, so the box spans 30..64.
        String only = "'enabled':true,'x':200,'Show Yaw/Pitch':false,'Show Biome':false,'Show Direction':false";
        String right = new Game("coordinates-right").config("{'Coordinates':{" + only + ",'Alignment':'Right'}}")
                .run("frame", "player 12345 0 0 0 0", "frame");
        assertDrawn(frame(right, 0), "fill 200 30 232 64 #80000000");
        // Right alignment holds the right edge at 232 while the text widens, so the box grows left
        // from 200 to 176.
        assertDrawn(frame(right, 1), "fill 176 30 232 64 #80000000", text("12345", 198, 32));

        String center = new Game("coordinates-center").config("{'Coordinates':{" + only + ",'Alignment':'Center'}}")
                .run("frame", "player 12345 0 0 0 0", "frame");
        // Centre alignment splits the same 24 extra pixels, 12 on each side: 200 becomes 188 and
        // 232 becomes 244.
        assertDrawn(frame(center, 1), "fill 188 30 244 64 #80000000");

        String edge = frame(new Game("coordinates-edge").config("{'Coordinates':{'enabled':true,'x':9000,'y':9000}}")
                .run("frame"), 0);
        // An x and y of 9000 are pulled back so the box ends at 854, 480 and stays on screen.
        assertDrawn(edge, "fill 750 406 854 480 #80000000");
    }

    @Test
    void pingShowsTheLatencyOfThePlayersOwnEntry() throws Exception {
        String frame = frame(new Game("ping").config("{'Ping':{'enabled':true}}").run("ping 42", "frame"), 0);
        // "ping 42" sets the latency of the player's own list entry.
        assertDrawn(frame, "fill 10 50 48 63 #80000000", text("42 ms", 14, 52));
    }

    @Test
    void memoryShowsTheUsedShareOfTheMaximumHeap() throws Exception {
        String frame = frame(new Game("memory").config("{'Memory':{'enabled':true}}").run("frame"), 0);
        Matcher matcher = Pattern.compile("text \"Mem: (\\d+)%\" 14 72 #FFFFFFFF").matcher(frame);
        assertTrue(matcher.find(), frame);
        // The share depends on the test JVM's heap, so only the form and the ceiling of 100 are
        // checked.
        assertTrue(Integer.parseInt(matcher.group(1)) <= 100);
    }

    @Test
    void cpsCountsPressesOfAttackAndUse() throws Exception {
        String frame = frame(new Game("cps").config("{'CPS':{'enabled':true}}").run("down mouse0", "tick", "tick",
                "up mouse0", "tick", "down mouse0", "tick", "up mouse0", "down mouse1", "tick", "frame"), 0);
        // A press counts once, when the button goes down; holding it over two ticks still counts
        // 1, so attack totals 2 and use 1.
        assertDrawn(frame, "fill 10 90 84 103 #80000000", text("[2 | 1 CPS]", 14, 92));

        String betweenTicks = frame(new Game("cps-fast").config("{'CPS':{'enabled':true}}").run("down mouse0", "up mouse0",
                "down mouse0", "up mouse0", "down mouse1", "up mouse1", "tick", "frame"), 0);
        // Presses that both start and end between two ticks are still counted.
        assertDrawn(betweenTicks, text("[2 | 1 CPS]", 14, 92));
    }

    @Test
    void cpsStyleAndHiddenSides() throws Exception {
        String left = frame(new Game("cps-left").config("{'CPS':{'enabled':true,'Style':'8 | 12 CPS','Show Right':false}}")
                .run("down mouse0", "tick", "frame"), 0);
        // The Style with Show Right off leaves only the left count and its label.
        assertDrawn(left, text("1 CPS", 14, 92));

        String none = frame(new Game("cps-none").config("{'CPS':{'enabled':true,'Show Left':false,'Show Right':false}}")
                .run("frame"), 0);
        // With both sides hidden, neither the text nor the background is drawn.
        assertNotDrawn(none, "CPS", "fill 10 90");
    }

    @Test
    void keystrokesShowHeldKeysInThePressColours() throws Exception {
        String frame = frame(new Game("keystrokes").config("{'Keystrokes':{'enabled':true}}")
                .run("down 87", "down mouse1", "tick", "frame"), 0);
        // 87 is the W key code and mouse1 the right button. Held keys fill #AAFFFFFF with black
        // text, and idle ones keep the default fill with white text.
        assertDrawn(frame, "fill 32 110 52 130 #AAFFFFFF", "text \"W\" 39 115 #FF000000 font minecraft:default",
                "fill 10 132 30 152 #80000000", "text \"A\" 17 137 #FFFFFFFF font minecraft:default",
                "fill 10 154 41 174 #80000000", "fill 43 154 74 174 #AAFFFFFF", "text \"RMB\" 49 159 #FF000000 font minecraft:default");
    }

    @Test
    void keystrokesArrowsWithoutMouseAndIdleColour() throws Exception {
        String frame = frame(new Game("keystrokes-arrows").config("{'Keystrokes':{'enabled':true,'Layout':'Arrows',"
                + "'Show Mouse':false,'Idle BG Color':-16776961}}").run("down 83", "tick", "frame"), 0);
        // The Arrows layout shows arrows instead of letters, and 83 is S, so ↓ is drawn pressed. ↑
        // uses the Idle BG Color -16776961, which is #FF0000FF.
        assertDrawn(frame, "text \"↑\" 39 115 #FFFFFFFF font minecraft:default", "fill 32 110 52 130 #FF0000FF",
                "fill 32 132 52 152 #AAFFFFFF", "text \"↓\" 39 137 #FF000000 font minecraft:default");
        assertNotDrawn(frame, "LMB", "RMB", "\"W\"");
    }

    @Test
    void effectStatusListsEachEffectWithLevelAndTimeLeft() throws Exception {
        String out = new Game("effect-status").config("{'Effect Status':{'enabled':true}}")
                .run("effect strength 1 90", "effect speed 5 65", "effect haste 0 3600", "effect jump_boost 4 5", "frame",
                        "tick 101", "frame", "tick 1700", "frame");
        // "effect" takes name, amplifier and seconds. Amplifier 1 reads II and 4 reads V, 0 shows
        // no level, and 5 shows "6". Rows are 24 apart, and 90 seconds reads 1:30.
        assertDrawn(frame(out, 0), "sprite minecraft:mob_effect/strength 10 150 28 168", "fill 30 149 100 169 #80000000",
                text("Strength II", 32, 150), "text \"1:30\" 32 160 #FFAAAAAA shadow font minecraft:default",
                "sprite minecraft:mob_effect/speed 10 174 28 192", text("Speed 6", 32, 174),
                text("Haste", 32, 198),
                text("Jump Boost V", 32, 222));
        assertNotDrawn(frame(out, 1), "Jump Boost");
        // After 101 ticks, 1800 - 101 = 1699 ticks are left, about 84.95 s, shown as 1:24. Jump
        // Boost's 100 ticks are over.
        assertDrawn(frame(out, 1), "text \"1:24\" 32 160 #FFAAAAAA shadow font minecraft:default");
        // After 1801 ticks only Haste is left, and it moves up to the first row at 150.
        assertDrawn(frame(out, 2), text("Haste", 32, 150));
        assertNotDrawn(frame(out, 2), "Strength", "Speed");
        assertNotDrawn(frame(new Game("effect-status-none").config("{'Effect Status':{'enabled':true}}").run("frame"), 0),
                "fill 30 149", "sprite minecraft:mob_effect");
    }

    @Test
    void armorStatusShowsArmourThenHandsWithDurability() throws Exception {
        String frame = frame(new Game("armor").config("{'Armor Status':{'enabled':true}}").run("item feet netherite_boots",
                "item head netherite_helmet 7", "item mainhand netherite_sword 31", "item offhand totem_of_undying", "frame"), 0);
        // Rows are 20 apart, head before feet and then the main hand, with no gap for empty slots.
        // The number is durability left: the helmet with 7 damage shows 400 and the sword with 31
        // shows 2000.
        assertDrawn(frame, "fill 8 198 56 258 #80000000",
                "item minecraft:netherite_helmet 10 200", text("400", 28, 204),
                "item minecraft:netherite_boots 10 220", text("481", 28, 224),
                "item minecraft:netherite_sword 10 240", text("2000", 28, 244));
        assertTrue(lineOf(frame, "item minecraft:netherite_helmet 10 200") < lineOf(frame, "item minecraft:netherite_boots 10 220"));
        // The offhand is hidden unless Show Offhand is set.
        assertNotDrawn(frame, "totem");

        String horizontal = frame(new Game("armor-horizontal").config("{'Armor Status':{'enabled':true,'Orientation':'Horizontal',"
                + "'Show Offhand':true}}").run("item chest netherite_chestplate", "item offhand totem_of_undying", "frame"), 0);
        // Horizontal puts the number under each item and the next item 28 to the right.
        assertDrawn(horizontal, "fill 8 198 56 229 #80000000", "item minecraft:netherite_chestplate 10 200", text("592", 9, 217),
                "item minecraft:totem_of_undying 38 200");

        // With nothing equipped, nothing is drawn, not even the fill.
        assertNotDrawn(frame(new Game("armor-none").config("{'Armor Status':{'enabled':true}}").run("frame"), 0), "item ", "fill 8 198");
    }

    @Test
    void compassShowsTheEightWayDirection() throws Exception {
        String out = new Game("compass").config("{'Compass':{'enabled':true,'Show Yaw':true}}")
                .run("player 0 0 0 45 0", "frame", "player 0 0 0 -90 0", "frame");
        assertDrawn(frame(out, 0), "fill 10 150 120 167 #80000000", text("South-West (45.0)", 14, 154));
        // Yaw -90 is shown as 270.0, in 0..360.
        assertDrawn(frame(out, 1), text("East (270.0)", 14, 154));
    }

    @Test
    void toggleSprintTellsHowSprintOrSneakIsHeld() throws Exception {
        String out = new Game("toggle-sprint").config("{'Toggle Sprint':{'enabled':true}}").run(
                "sprint toggled", "sneak held", "frame", "sprint held", "frame", "sprint off", "sneak toggled", "frame",
                "sneak off", "frame");
        // With sprint toggled and sneak held, only sprinting is reported.
        assertDrawn(frame(out, 0), "fill 10 180 132 197 #80000000", text("Sprinting (Toggled)", 14, 184));
        assertDrawn(frame(out, 1), text("Sprinting (Held)", 14, 184));
        assertDrawn(frame(out, 2), text("Sneaking (Toggled)", 14, 184));
        // With neither sprint nor sneak active, no box is drawn.
        assertNotDrawn(frame(out, 3), "fill 10 180", "Sneaking");
    }

    @Test
    void timeShowsTheLocalTimeInTheChosenFormat() throws Exception {
        for (String hours : List.of("false", "true")) {
            DateTimeFormatter format = DateTimeFormatter.ofPattern(hours.equals("true") ? "HH:mm" : "hh:mm a");
            String before = LocalTime.now().format(format);
            String frame = frame(new Game("time").config("{'Time':{'enabled':true,'24 Hour Format':" + hours + "}}").run("frame"), 0);
            String after = LocalTime.now().format(format);
            // The minute can change during the run, so a time read either before or after it is
            // accepted.
            assertTrue(frame.contains(text(before, 14, 214)) || frame.contains(text(after, 14, 214)), frame);
        }
    }
}
