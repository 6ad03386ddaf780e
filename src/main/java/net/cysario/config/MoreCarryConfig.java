/*
 * Holds the mod's stack-size settings as a lazily created singleton backed by morecarry.json in
 * the loader's config directory, read and written with Gson. getInstance loads the file on first
 * use and then writes the result back, so the file holds the values in effect, including any
 * corrections. reloadConfig replaces the instance without that write. loadConfig falls back to the
 * field defaults when the file is missing, empty or unreadable.
 */
package net.cysario.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.cysario.MoreCarry;

/**
 * Configuration system for MoreCarry mod
 * This class handles loading and saving the config file
 */
public class MoreCarryConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("morecarry.json");
    /**
     * Null until the first getInstance or reloadConfig call; both of them assign it.
     */
    private static MoreCarryConfig INSTANCE;
    
    // Config fields with default values
    private int defaultMaxStackSize = 64;
    private int maxStackSizeOverride = 99; // Default override value
    private boolean enableStackSizeOverride = true;
    
    public static MoreCarryConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = loadConfig();
            saveConfig(INSTANCE); // Always save the config after loading
            MoreCarry.LOGGER.info("MoreCarry config loaded with max stack size: " + INSTANCE.maxStackSizeOverride);
        }
        return INSTANCE;
    }
    
    // Re-reads the config file and replaces the active instance
    public static MoreCarryConfig reloadConfig() {
        INSTANCE = loadConfig();
        return INSTANCE;
    }
    
    public static MoreCarryConfig loadConfig() {
        MoreCarryConfig config = new MoreCarryConfig();
        
        try {
            if (Files.exists(CONFIG_PATH)) {
                try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
                    // Gson builds the object through the no-argument constructor, so keys missing
                    // from the file keep the field defaults above. Only IOException is caught
                    // below, so a Gson exception from a malformed file reaches the caller.
                    MoreCarryConfig loadedConfig = GSON.fromJson(reader, MoreCarryConfig.class);
                    if (loadedConfig != null) {
                        // Ensure max stack size is reasonable
                        if (loadedConfig.maxStackSizeOverride < 64) {
                            // Values below 64 are raised to 99: 32 becomes 99, while 64 or 200
                            // stay unchanged. There is no upper limit.
                            MoreCarry.LOGGER.warn("Max stack size setting too low, using default of 99");
                            loadedConfig.maxStackSizeOverride = 99;
                        }
                        config = loadedConfig;
                        MoreCarry.LOGGER.info("Loaded MoreCarry config successfully");
                    } else {
                        MoreCarry.LOGGER.warn("Loaded config was null, using defaults");
                    }
                }
            } else {
                MoreCarry.LOGGER.info("No config file found, creating default config");
                // A missing file is created with the defaults here, and getInstance then writes it
                // a second time.
                saveConfig(config);
            }
        } catch (IOException e) {
            MoreCarry.LOGGER.error("Error loading config: " + e.getMessage());
        }
        
        return config;
    }
    
    public static void saveConfig(MoreCarryConfig config) {
        try {
            // Creating the parent directories first lets the write succeed when the config
            // directory does not exist yet. Any IO failure is logged, and the in-memory config
            // stays as it is.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
                GSON.toJson(config, writer);
                MoreCarry.LOGGER.info("Saved MoreCarry config with max stack value: " + config.maxStackSizeOverride);
            }
        } catch (IOException e) {
            MoreCarry.LOGGER.error("Error saving config: " + e.getMessage());
        }
    }
    
    // Getters
    public int getDefaultMaxStackSize() {
        return defaultMaxStackSize;
    }
    
    public int getMaxStackSizeOverride() {
        return maxStackSizeOverride;
    }
    
    public boolean isEnableStackSizeOverride() {
        return enableStackSizeOverride;
    }
}
