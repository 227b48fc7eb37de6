/*
 * Records each key and class_52 pair returned by method_58295 in LootTableCapture's weak map, so
 * later generation can find the table's id without a thread-local capture.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootTableCapture;

import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_9383;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9383.class_9385.class)
public abstract class ReloadableRegistriesLookupCaptureMixin {
	@Inject(
			method = "method_58295(Lnet/minecraft/class_5321;)Lnet/minecraft/class_52;",
			at = @At("RETURN"),
			remap = false
	)
	private void reducedloot$rememberLootTableId(class_5321<class_52> key, CallbackInfoReturnable<class_52> cir) {
		// remember drops the pair when the returned table or the key is null.
		LootTableCapture.remember(cir.getReturnValue(), key);
	}
}
