/*
 * Checks two setting kinds on the modules that HudManager.INSTANCE builds: a double setting that
 * is clamped and rounded on each set, and a mode setting that steps through a fixed list. The
 * modules are shared, so each test leaves the values it changes at their defaults.
 */
package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import welrarix.customgui.hud.HudManager;
import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.ModeSetting;
import welrarix.customgui.hud.setting.Setting;

/**
 * The settings' rules, on the modules as HudManager builds them.
 */
class SettingsTest {
    /**
     * An unknown setting name throws NoSuchElementException. The cast is unchecked, so a wrong
     * type fails with ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    static <T extends Setting> T setting(String module, String name) {
        HudModule hudModule = HudManager.INSTANCE.getModuleByName(module);
        return (T) hudModule.getSettings().stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    void doubleSettingClampsRoundsToItsStepAndResets() {
        DoubleSetting opacity = setting("FPS", "Background Opacity");
        // 127.6 rounds to 128.0, and 300 and -4 clamp to 255 and 0.
        opacity.setValue(127.6);
        assertEquals(128.0, opacity.getValue());
        opacity.setValue(300);
        assertEquals(255.0, opacity.getValue());
        opacity.setValue(-4);
        assertEquals(0.0, opacity.getValue());
        opacity.reset();
        assertEquals(128.0, opacity.getValue());

        DoubleSetting precision = setting("Coordinates", "Precision");
        // 0.2 is raised to 1.0, and 4.4 rounds to 4.0.
        precision.setValue(0.2);
        assertEquals(1.0, precision.getValue());
        precision.setValue(4.4);
        assertEquals(4.0, precision.getValue());
        precision.reset();
    }

    @Test
    void modeSettingCyclesBackToTheFirstAndKeepsOnlyItsModes() {
        ModeSetting alignment = setting("Coordinates", "Alignment");
        assertEquals("Left", alignment.getMode());
        alignment.cycle();
        assertEquals("Center", alignment.getMode());
        alignment.cycle();
        assertEquals("Right", alignment.getMode());
        // A mode outside the list is ignored, and cycling from Right wraps to Left.
        alignment.setMode("Diagonal");
        assertEquals("Right", alignment.getMode());
        alignment.cycle();
        assertEquals("Left", alignment.getMode());
    }
}
