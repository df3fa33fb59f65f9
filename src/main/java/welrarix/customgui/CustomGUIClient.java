/*
 * Sets up the client side: it loads the saved config, registers a key binding, and registers two
 * callbacks. On each client tick, the key binding opens CustomGuiScreen, but only when
 * client.field_1755 holds no screen. On each HUD draw, every enabled module in HudManager is
 * drawn, unless one of the three editor screens is current.
 */
package welrarix.customgui;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

import welrarix.customgui.gui.CustomGuiScreen;
import welrarix.customgui.gui.ModuleListScreen;
import welrarix.customgui.gui.ModuleSettingsScreen;
import welrarix.customgui.hud.ConfigManager;
import welrarix.customgui.hud.HudManager;
import welrarix.customgui.hud.HudModule;

@Environment(EnvType.CLIENT)
public class CustomGUIClient implements ClientModInitializer {
    private static class_304 guiKeyBinding;

    @Override
    public void onInitializeClient() {
        // ConfigManager.load runs before either callback is registered.
        ConfigManager.load();

        // Register the keybinding
        guiKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.customgui.open", // Translation key
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_SHIFT, // Default key
                "category.customgui.main" // Category key
        ));

        // Handle Keybind Event
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop calls method_1436 until it returns false, so presses that queue up between
            // ticks are all handled. Once the first press has set a screen, the null check ignores
            // the rest.
            while (guiKeyBinding.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new CustomGuiScreen());
                }
            }
        });

        // Register HUD Rendering
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            class_310 mc = class_310.method_1551();

            // Don't render in our own GUI
            if (mc.field_1755 instanceof CustomGuiScreen || mc.field_1755 instanceof ModuleListScreen || mc.field_1755 instanceof ModuleSettingsScreen) {
                return;
            }

            // The partial tick is fixed at 0.0f, and the tickCounter argument is not read.
            float partialTick = 0.0f;

            for (HudModule module : HudManager.INSTANCE.getModules()) {
                if (module.enabled) {
                    module.render(guiGraphics, partialTick);
                }
            }
        });
    }
}
