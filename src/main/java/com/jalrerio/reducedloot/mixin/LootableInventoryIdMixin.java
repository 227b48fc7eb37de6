/*
 * Uses the same before-and-after pattern for inventories whose table id comes from method_54869,
 * but keeps the id in the shared LootTableCapture rather than in a field. At HEAD it stores the
 * id, or clears the capture if the id is null or blacklisted. At RETURN it reduces the inventory
 * only when an id was captured and method_54869 now returns null, then clears the capture.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootReduction;
import com.jalrerio.reducedloot.LootTableCapture;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_8934;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8934.class)
public interface LootableInventoryIdMixin {
    @Shadow
    @Nullable
    class_2960 method_54869();

    @Inject(method = "method_54873(Lnet/minecraft/class_1657;)V", at = @At("HEAD"))
    private void reducedloot$beforeGenerateLoot(@Nullable class_1657 player, CallbackInfo ci) {
        class_2960 tableId = method_54869();
        if (tableId != null && !LootReduction.isBlacklisted(tableId)) {
            LootTableCapture.set(tableId);
        } else {
            // Clearing here matters because otherwise a value left over from an earlier capture
            // would be read at RETURN and used for the wrong inventory.
            LootTableCapture.clear();
        }
    }

    @Inject(method = "method_54873(Lnet/minecraft/class_1657;)V", at = @At("RETURN"))
    private void reducedloot$afterGenerateLoot(@Nullable class_1657 player, CallbackInfo ci) {
        try {
            Object tableId = LootTableCapture.get();
            // If method_54869 still returns an id, no loot was generated in this call, so nothing
            // is reduced.
            if (tableId != null && method_54869() == null) {
                LootReduction.reduceContainerLoot((class_1263) this,
                        class_5819.method_43047(), (class_2960) tableId,
                        "LootableInventory#generateLoot RETURN", this.getClass().getName());
            }
        } finally {
            // The capture is cleared even when reduction throws, so it never outlives this call.
            LootTableCapture.clear();
        }
    }
}
