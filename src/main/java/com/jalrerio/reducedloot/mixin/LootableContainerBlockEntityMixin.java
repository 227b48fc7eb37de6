/*
 * Reduces a container's contents once its stored loot table id has been turned into items. At HEAD
 * of method_11289, the id in field_12037 is copied into a per-instance field unless it is null or
 * blacklisted. At RETURN, if field_12037 has since become null, the loot was rolled, so
 * reduceContainerLoot runs on this container with the saved id. The saved id is reset afterwards
 * in every case.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootReduction;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2621.class)
public abstract class LootableContainerBlockEntityMixin {
    @Shadow
    @Nullable
    protected class_2960 field_12037;

    /**
     * This field holds an id only between HEAD and RETURN of one method_11289 call. Null means
     * there is nothing to reduce.
     */
    @Unique
    private class_2960 reducedloot$capturedLootTable;

    @Inject(method = "method_11289(Lnet/minecraft/class_1657;)V", at = @At("HEAD"))
    private void reducedloot$beforeCheckLootInteraction(@Nullable class_1657 player,
            CallbackInfo ci) {
        class_2960 tableId = field_12037;
        // Blacklisted ids are stored as null, so the RETURN hook skips them just like containers
        // without a table.
        reducedloot$capturedLootTable = tableId != null && !LootReduction.isBlacklisted(tableId) ? tableId : null;
    }

    @Inject(method = "method_11289(Lnet/minecraft/class_1657;)V", at = @At("RETURN"))
    private void reducedloot$afterCheckLootInteraction(@Nullable class_1657 player,
            CallbackInfo ci) {
        try {
            // The loot table id is cleared once the loot has actually been rolled into the container.
            if (reducedloot$capturedLootTable != null && field_12037 == null) {
                LootReduction.reduceContainerLoot((class_1263) this,
                        class_5819.method_43047(), reducedloot$capturedLootTable,
                        "LootableContainerBlockEntity#checkLootInteraction RETURN", this.getClass().getName());
            }
        } finally {
            // Because the reset is in a finally block, it happens even if reduceContainerLoot
            // throws. A later call then cannot reuse a stale id.
            reducedloot$capturedLootTable = null;
        }
    }
}
