/*
 * Mixin on class_1799 that takes over its getMaxCount at the start of the method. If the override
 * is enabled and field_8038.method_7882() is above 1, the configured value is returned and the
 * original body is skipped; otherwise the original body runs unchanged.
 */
package net.cysario.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.cysario.MoreCarry;
import net.cysario.config.MoreCarryConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {
    /**
     * Shadowed so the injected code can read this instance's field_8038 directly.
     */
    @Shadow
    @Final
    private class_1792 field_8038;

    @Inject(method = "getMaxCount", at = @At("HEAD"), cancellable = true)
    private void getMaxCount(CallbackInfoReturnable<Integer> cir) {
        try {
            if (MoreCarryConfig.getInstance().isEnableStackSizeOverride()) {
                // Get the default max stack size for this item
                int defaultMax = field_8038.method_7882();
                if (defaultMax > 1) { // Only modify stackable items
                    int newMax = MoreCarryConfig.getInstance().getMaxStackSizeOverride();
                    MoreCarry.LOGGER.debug("Overriding stack size for " + field_8038.toString() + 
                                         " from " + defaultMax + " to " + newMax);
                    // Setting a return value in a cancellable HEAD injection cancels the method,
                    // so this value is returned as is, for example 99 with the default config.
                    cir.setReturnValue(newMax);
                }
            }
        } catch (Exception e) {
            MoreCarry.LOGGER.error("Error in ItemStackMixin: " + e.getMessage());
        }
    }
}
