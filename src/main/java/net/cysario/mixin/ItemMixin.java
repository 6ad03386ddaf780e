/*
 * Mixin on class_1792 that rewrites the result of its getMaxCount after the original body runs.
 * When the override is enabled and the original result is above 1, the configured value is
 * returned instead: with the default config, 16 becomes 99, while 1 stays 1.
 */
package net.cysario.mixin;

import net.minecraft.class_1792;
import net.cysario.MoreCarry;
import net.cysario.config.MoreCarryConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public class ItemMixin {

    @Inject(method = "getMaxCount", at = @At("RETURN"), cancellable = true)
    private void getMaxCount(CallbackInfoReturnable<Integer> cir) {
        try {
            if (MoreCarryConfig.getInstance().isEnableStackSizeOverride()) {
                int originalValue = cir.getReturnValueI();
                // Only override if the original value is greater than 1
                if (originalValue > 1) {
                    int newMax = MoreCarryConfig.getInstance().getMaxStackSizeOverride();
                    MoreCarry.LOGGER.info("Overriding item max count from " + originalValue + " to " + newMax);
                    cir.setReturnValue(newMax);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an error while loading the config, is logged, and the original
            // return value stands.
            MoreCarry.LOGGER.error("Error in ItemMixin: " + e.getMessage());
        }
    }
}
