/*
 * Hooks the unpacking of a randomizable container's loot table so that LootReduction can shrink
 * the contents once a table that is not blacklisted has filled the container. The head hook
 * records the table and opens a generation window. The return hook passes the container to
 * reduceContainerLoot only if the table field has been cleared, then closes the window. The two
 * unique fields carry state from the head hook to the return hook of the same call.
 */
package com.jalrerio.reducedloot.mixin;

import com.jalrerio.reducedloot.LootReduction;

import java.lang.reflect.Field;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RandomizableContainerBlockEntity.class)
public abstract class RandomizableContainerBlockEntityMixin {
    @Unique
    private Object reducedloot$capturedLootTable;

    @Unique
    private boolean reducedloot$trackingContainerLoot;

    @Inject(method = "unpackLootTable", at = @At("HEAD"))
    private void reducedloot$beforeUnpackLootTable(@Nullable Player player, CallbackInfo ci) {
        Object tableId = reducedloot$getLootTable();
        // Both fields are reset so a value left from an earlier call cannot trigger reduction or
        // an unmatched end call.
        if (tableId == null || LootReduction.isBlacklisted(tableId)) {
            reducedloot$capturedLootTable = null;
            reducedloot$trackingContainerLoot = false;
            return;
        }

        reducedloot$capturedLootTable = tableId;
        reducedloot$trackingContainerLoot = true;
        // Only reached when tracking is set, so begin and end stay paired.
        LootReduction.beginContainerLootGeneration();
    }

    @Inject(method = "unpackLootTable", at = @At("RETURN"))
    private void reducedloot$afterUnpackLootTable(@Nullable Player player, CallbackInfo ci) {
        try {
            // The loot table is cleared once it has actually been unpacked into the container
            if (reducedloot$capturedLootTable != null && reducedloot$getLootTable() == null) {
                LootReduction.reduceContainerLoot((Container) (Object) this);
            }
        } finally {
            // Inside finally, so the window is closed even if reduction throws.
            if (reducedloot$trackingContainerLoot) {
                LootReduction.endContainerLootGeneration();
            }

            reducedloot$capturedLootTable = null;
            reducedloot$trackingContainerLoot = false;
        }
    }

    // Reads the "lootTable" field reflectively, walking up the class hierarchy until it is found
    @Unique
    private Object reducedloot$getLootTable() {
        Class<?> currentClass = this.getClass();

        while (currentClass != null) {
            try {
                // getDeclaredField only sees fields declared on that exact class, hence the walk
                // up through superclasses.
                Field field = currentClass.getDeclaredField("lootTable");
                field.setAccessible(true);
                return field.get(this);
            } catch (NoSuchFieldException ignored) {
                currentClass = currentClass.getSuperclass();
            } catch (IllegalAccessException ignored) {
                // A null here reads as "cleared" in the return hook.
                return null;
            }
        }

        return null;
    }
}
