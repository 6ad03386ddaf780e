/*
 * Defines the /morecarry command tree, whose reload and info subcommands act on the shared
 * MoreCarryConfig. The whole tree requires the source to pass method_9259(2).
 */
package net.cysario.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.cysario.config.MoreCarryConfig;

/**
 * Command system for MoreCarry
 */
public class MoreCarryCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("morecarry")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("reload")
                    .executes(MoreCarryCommand::reloadConfig))
                .then(class_2170.method_9247("info")
                    .executes(MoreCarryCommand::showInfo))
        );
    }

    /**
     * Swaps in a freshly read config through MoreCarryConfig.reloadConfig, which, unlike
     * getInstance, does not write the file back. It returns 1 as the brigadier result count for
     * one successful run.
     */
    private static int reloadConfig(CommandContext<class_2168> context) {
        MoreCarryConfig.reloadConfig();
        context.getSource().method_9226(() -> class_2561.method_43470("MoreCarry config reloaded!"), true);
        return 1;
    }

    private static int showInfo(CommandContext<class_2168> context) {
        // Fetched once, so all three messages describe the same instance.
        MoreCarryConfig config = MoreCarryConfig.getInstance();
        context.getSource().method_9226(() -> class_2561.method_43470("MoreCarry config:"), false);
        context.getSource().method_9226(() -> class_2561.method_43470("- Enabled: " + config.isEnableStackSizeOverride()), false);
        context.getSource().method_9226(() -> class_2561.method_43470("- Max Stack Size: " + config.getMaxStackSizeOverride()), false);
        return 1;
    }
}
