/*
 * Checks two HUD changes in the draw log of chosen frames. The Crosshair Indicator's pixels are
 * drawn just after the vanilla crosshair and appear only for the targets and options configured.
 * Effect Status hides or keeps the vanilla effect icons beside its own.
 */
package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welrarix.customgui.Game.assertDrawn;
import static welrarix.customgui.Game.assertNotDrawn;
import static welrarix.customgui.Game.frame;
import static welrarix.customgui.Game.lineOf;

import org.junit.jupiter.api.Test;

/**
 * The mixin into the HUD, applied by the launcher as at a real start.
 */
class MixinTest {
    private static final String CROSSHAIR = "sprite minecraft:hud/crosshair 419 232 434 247";
    /**
     * The colour and blend suffix of an adaptive indicator pixel. The blend part is what
     * RenderSystem.blendLabel appends when blending is on with a non-default function.
     */
    private static final String INVERTED = " #AAFFFFFF blend 0307 0301 0001 0000";

    /**
     * Counts the fill lines that end in the given suffix. Each indicator pixel is logged as its
     * own 1 by 1 fill, such as fill 422 236 423 237, so the count is the number of pixels.
     */
    private static long indicatorPixels(String frame, String colour) {
        return frame.lines().filter(line -> line.startsWith("fill ") && line.endsWith(colour)).count();
    }

    @Test
    void crosshairIndicatorIsDrawnAfterTheCrosshairOnATargetedMob() throws Exception {
        String out = new Game("indicator").config("{'Crosshair Indicator':{'enabled':true}}")
                .run("frame", "target mob", "frame");
        assertEquals(0, indicatorPixels(frame(out, 0), INVERTED));
        String frame = frame(out, 1);
        // The default design's corner brackets around the centre (426, 239), inverting what is beneath.
        assertEquals(12, indicatorPixels(frame, INVERTED));
        // The first pixel is on the line right after the crosshair sprite, so the indicator is
        // drawn just after the crosshair.
        assertEquals(lineOf(frame, CROSSHAIR) + 1, lineOf(frame, "fill 422 236 423 237" + INVERTED));
        assertDrawn(frame, "fill 430 242 431 243" + INVERTED);
    }

    @Test
    void indicatorFollowsPlayersMobsAndAlwaysShow() throws Exception {
        String out = new Game("indicator-mobs-off").config("{'Crosshair Indicator':{'enabled':true,'Mobs':false}}")
                .run("target none", "frame", "target mob", "frame", "target player", "frame");
        assertEquals(0, indicatorPixels(frame(out, 0), INVERTED));
        // With Mobs off, a targeted mob shows nothing, while a targeted player still gets all 12
        // pixels.
        assertEquals(0, indicatorPixels(frame(out, 1), INVERTED));
        assertEquals(12, indicatorPixels(frame(out, 2), INVERTED));

        // -65536 is 0xFFFF0000, opaque red. With Adaptive Color off, the pixels end in that colour
        // with no blend suffix.
        String always = frame(new Game("indicator-always").config(
                "{'Crosshair Indicator':{'enabled':true,'Always Show':true,'Adaptive Color':false,'Indicator Color':-65536}}")
                .run("target none", "frame"), 0);
        assertEquals(12, indicatorPixels(always, " #FFFF0000"));
        assertDrawn(always, "fill 422 236 423 237 #FFFF0000");
    }

    @Test
    void effectStatusHidesTheVanillaEffectIcons() throws Exception {
        String vanillaIcon = "sprite minecraft:mob_effect/speed 832 4 850 22";
        String moduleIcon = "sprite minecraft:mob_effect/speed 10 150 28 168";
        String vanilla = frame(new Game("effects-vanilla").run("effect speed 0 30", "frame"), 0);
        assertDrawn(vanilla, vanillaIcon);
        assertNotDrawn(vanilla, moduleIcon);

        String hidden = frame(new Game("effects-hidden").config("{'Effect Status':{'enabled':true}}")
                .run("effect speed 0 30", "frame"), 0);
        assertDrawn(hidden, moduleIcon);
        assertNotDrawn(hidden, vanillaIcon);

        String both = frame(new Game("effects-both").config("{'Effect Status':{'enabled':true,'Hide Default Effects':false}}")
                .run("effect speed 0 30", "frame"), 0);
        assertDrawn(both, vanillaIcon, moduleIcon);
        // The log follows draw order, so the vanilla icon is drawn before the module's.
        assertTrue(both.indexOf(vanillaIcon) < both.indexOf(moduleIcon));
    }
}
