package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootTableCapture;

import net.minecraft.class_3039;
import net.minecraft.class_52;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3039.class)
public abstract class LootCommandCaptureMixin {

	/**
	 * Records the entry's key on this thread just before the command reads the table, so identify
	 * can name it during generation. An entry without a key records nothing.
	 */
	@Redirect(
			method = "method_13180(Lcom/mojang/brigadier/context/CommandContext;Lnet/minecraft/class_6880;Lnet/minecraft/class_8567;Lnet/minecraft/class_3039$class_3041;)I",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/class_6880;comp_349()Ljava/lang/Object;"
			)
	)
	private static Object reducedloot$captureCommandLootTable(class_6880<class_52> entry) {
		entry.method_40230().ifPresent(LootTableCapture::set);
		return entry.comp_349();
	}

	/**
	 * Cleared once the table is rolled, before the command's target takes the stacks, so a target that
	 * fails does not leave the command's key to be picked up by later generation on this thread.
	 */
	@Inject(
			method = "method_13180(Lcom/mojang/brigadier/context/CommandContext;Lnet/minecraft/class_6880;Lnet/minecraft/class_8567;Lnet/minecraft/class_3039$class_3041;)I",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3039$class_3041;accept")
	)
	private static void reducedloot$clearCommandLootTable(CallbackInfoReturnable<Integer> cir) {
		LootTableCapture.clear();
	}
}
