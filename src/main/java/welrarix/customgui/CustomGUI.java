package welrarix.customgui;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point; it only logs, and all HUD, keybinding and screen setup lives in
 * CustomGUIClient.
 */
public class CustomGUI implements ModInitializer {
	public static final String MOD_ID = "custom-gui";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
