/*
 * Wraps method_54873 of class_8934. At the head of the call, the table key is captured into the
 * thread-local. At the return, the container is reduced only if a key was captured and
 * method_54869 now returns null. The capture is always cleared at the end.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootReduction;
import com.jalrerio.reducedloot.LootTableCapture;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_8934;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8934.class)
public interface LootableInventoryMixin {
	@Shadow
	@Nullable
	class_5321<class_52> method_54869();

	@Inject(
			method = "method_54873(Lnet/minecraft/class_1657;)V",
			at = @At("HEAD")
	)
	private void reducedloot$beforeGenerateLoot(@Nullable class_1657 player, CallbackInfo ci) {
		class_5321<class_52> tableKey = method_54869();
		// Clearing the capture for a blacklisted or absent key makes the return hook do nothing.
		if (tableKey == null || LootReduction.isBlacklisted(tableKey)) {
			LootTableCapture.clear();
		} else {
			LootTableCapture.set(tableKey);
		}
	}

	@Inject(
			method = "method_54873(Lnet/minecraft/class_1657;)V",
			at = @At("RETURN")
	)
	private void reducedloot$afterGenerateLoot(@Nullable class_1657 player, CallbackInfo ci) {
		try {
			Object tableKey = LootTableCapture.get();
			// A call that leaves the key in place is not reduced.
			if (tableKey != null && method_54869() == null) {
				class_2960 tableId = ((class_5321<?>) tableKey).method_29177();
				LootReduction.reduceContainerLoot((class_1263) this, class_5819.method_43047(), tableId,
						"LootableInventory#generateLoot RETURN", getClass().getName());
			}
		} finally {
			// Runs in finally, so the key cannot leak to later generation on this thread even if
			// reduction throws.
			LootTableCapture.clear();
		}
	}
}
