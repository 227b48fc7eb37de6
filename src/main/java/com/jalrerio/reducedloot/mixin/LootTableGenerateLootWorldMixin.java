/*
 * Hooks the return of three list-producing class_52 methods and of method_329, which receives a
 * class_1263. The list hooks reduce the returned list in place, while the method_329 hook reduces
 * the container and marks it so that LootableInventoryMixin's return hook skips it. In each case
 * the table id comes from LootTableCapture.identify applied to this table.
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
public abstract class LootTableGenerateLootWorldMixin {
	@Inject(
			method = "method_51878(Lnet/minecraft/class_8567;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
			at = @At("RETURN")
	)
	private void reducedloot$afterGenerateLoot(class_8567 context, CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
		// The returned list is the same object the caller receives, so the in-place reduction
		// reaches the caller.
		reducedloot$reduce(cir.getReturnValue(), "LootTable#generateLoot(worldContext)");
	}

	@Inject(
			method = "method_51879(Lnet/minecraft/class_8567;J)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
			at = @At("RETURN")
	)
	private void reducedloot$afterGenerateLootSeeded(class_8567 context, long seed,
			CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
		reducedloot$reduce(cir.getReturnValue(), "LootTable#generateLoot(worldContext,seed)");
	}

	@Inject(
			method = "method_60569(Lnet/minecraft/class_8567;Lnet/minecraft/class_5819;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
			at = @At("RETURN")
	)
	private void reducedloot$afterGenerateLootRandom(class_8567 context, class_5819 random,
			CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
		reducedloot$reduce(cir.getReturnValue(), "LootTable#generateLoot(worldContext,random)");
	}

	@Inject(
			method = "method_329(Lnet/minecraft/class_1263;Lnet/minecraft/class_8567;J)V",
			at = @At("RETURN")
	)
	private void reducedloot$afterSupplyInventory(class_1263 inventory, class_8567 context, long seed, CallbackInfo ci) {
		// The double cast is needed because the mixin class is not a class_52 at compile time.
		class_2960 tableId = LootTableCapture.identify((class_52) (Object) this);

		// Randomness comes from class_5819.method_43047(), not from the seed or context arguments,
		// so the stacks removed do not follow the seed.
		LootReduction.reduceSuppliedContainerLoot(inventory, class_5819.method_43047(), tableId,
				"LootTable#supplyInventory");
	}

	private void reducedloot$reduce(ObjectArrayList<class_1799> stacks, String hook) {
		class_2960 tableId = LootTableCapture.identify((class_52) (Object) this);

		LootReduction.reduceGeneratedStacks(stacks, class_5819.method_43047(), tableId, hook);
	}
}
