/*
 * Mod entry point: on startup it loads the shared config, registers the morecarry command with
 * every command registration event, and logs the override in use. Any exception here is logged
 * rather than thrown.
 */
package net.cysario;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.cysario.command.MoreCarryCommand;
import net.cysario.config.MoreCarryConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoreCarry implements ModInitializer {
	public static final String MOD_ID = "morecarry";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing MoreCarry mod...");
		
		try {
			// Load config
			MoreCarryConfig.getInstance();
			
			// Register command
			CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
				MoreCarryCommand.register(dispatcher);
			});
			
			LOGGER.info("MoreCarry mod initialized - enjoy your increased stack sizes!");
			// getInstance here returns the instance loaded above, so the file is not read a second
			// time.
			LOGGER.info("Maximum stack size set to: " + MoreCarryConfig.getInstance().getMaxStackSizeOverride());
		} catch (Exception e) {
			LOGGER.error("Error initializing MoreCarry mod: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
