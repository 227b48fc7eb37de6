/*
 * Applies LootReduction to a table's output right after it is produced, with the table's id
 * resolved through LootTableCapture.identify. The list-returning generators hand their result list
 * to reduceGeneratedStacks before it reaches the caller. The inventory-filling method hands the
 * filled inventory to reduceSuppliedContainerLoot. Without an earlier recorded id, identify has
 * nothing to match this table against.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootReduction;
import com.jalrerio.reducedloot.LootTableCapture;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_52.class)
public abstract class LootTableGenerateLootLegacyMixin {
    /**
     * Injecting at RETURN gives access to the finished list through cir.getReturnValue(). That
     * list is the one handed back to the caller.
     */
    @Inject(
            method = "method_51878(Lnet/minecraft/class_8567;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN"))
    private void reducedloot$afterGenerateLoot(class_8567 context,
            CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
        reducedloot$reduce(cir.getReturnValue(), "LootTable#generateLoot(context)");
    }

    @Inject(
            method = "method_51879(Lnet/minecraft/class_8567;J)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN"))
    private void reducedloot$afterGenerateLootSeeded(class_8567 context, long seed,
            CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
        reducedloot$reduce(cir.getReturnValue(), "LootTable#generateLoot(context,seed)");
    }

    /**
     * This uses class_5819.method_43047() for randomness rather than the passed seed, and it acts
     * on the inventory only after the original method has filled it.
     */
    @Inject(
            method = "method_329(Lnet/minecraft/class_1263;Lnet/minecraft/class_8567;J)V",
            at = @At("RETURN"))
    private void reducedloot$afterSupplyInventory(class_1263 inventory,
            class_8567 parameters, long seed, CallbackInfo ci) {
        class_2960 tableId = LootTableCapture.identify((class_52) (Object) this);
        LootReduction.reduceSuppliedContainerLoot(inventory, class_5819.method_43047(), tableId,
                "LootTable#supplyInventory");
    }

    /**
     * This is the common path for both list hooks. Only the hook label differs between them.
     */
    private void reducedloot$reduce(ObjectArrayList<class_1799> stacks, String hook) {
        class_2960 tableId = LootTableCapture.identify((class_52) (Object) this);
        LootReduction.reduceGeneratedStacks(stacks, class_5819.method_43047(), tableId, hook);
    }
}
