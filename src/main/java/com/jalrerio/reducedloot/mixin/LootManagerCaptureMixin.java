/*
 * Pairs each table returned by getLootTable with the id it was requested by, handing both to
 * LootTableCapture.remember once the lookup returns. The table mixins can then recover an id from
 * the table object alone through LootTableCapture.identify.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootTableCapture;

import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_8489;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8489.class)
public interface LootManagerCaptureMixin {
    @Inject(method = "getLootTable(Lnet/minecraft/class_2960;)Lnet/minecraft/class_52;", at = @At("RETURN"))
    private void reducedloot$rememberLootTableId(class_2960 id, CallbackInfoReturnable<class_52> cir) {
        LootTableCapture.remember(cir.getReturnValue(), id);
    }
}
