/*
 * Works the same way as the legacy modifier but serializes through a MapCodec and takes its
 * randomness from context.getRandom(). doApply checks the blacklist before the fallback container
 * test, so blacklisted tables always keep their loot. Only fallback container tables go to
 * LootReduction.reduceGeneratedLoot, and every branch reports before and after sizes through log.
 */
package com.jalrerio.reducedloot;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class ChanceLootModifierModern extends LootModifier {
    /**
     * Fixed when the class loads, and true only if the reducedloot.debug system property is set to
     * true.
     */
    private static final boolean DEBUG_LOGGING = Boolean.getBoolean("reducedloot.debug");
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Built with mapCodec rather than create, so codec() can return a MapCodec; the only fields
     * are the conditions that LootModifier.codecStart reads.
     */
    public static final MapCodec<ChanceLootModifierModern> CODEC =
            RecordCodecBuilder.mapCodec(inst -> LootModifier.codecStart(inst)
                    .apply(inst, ChanceLootModifierModern::new));

    public ChanceLootModifierModern(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();

        if (LootReduction.isBlacklisted(tableId)) {
            // Both sizes match here because the loot is not touched.
            log("skipped blacklist", tableId, generatedLoot.size(), generatedLoot.size());
            return generatedLoot;
        }

        // Only fallback container loot tables are reduced; everything else passes through unchanged.
        if (LootReduction.isFallbackContainerLootTable(tableId)) {
            // The random source comes from the loot context, so the result follows that context's
            // randomness.
            ObjectArrayList<ItemStack> reducedLoot = LootReduction.reduceGeneratedLoot(generatedLoot, context.getRandom());
            // A run that keeps 3 of 8 stacks logs before=8 after=3.
            log("applied", tableId, generatedLoot.size(), reducedLoot.size());
            return reducedLoot;
        }

        log("ignored non-container table", tableId, generatedLoot.size(), generatedLoot.size());
        return generatedLoot;
    }

    /**
     * Arguments fill the placeholders in order, and the message is written only when DEBUG_LOGGING
     * is true.
     */
    private static void log(String action, ResourceLocation tableId, int before, int after) {
        if (DEBUG_LOGGING) {
            LOGGER.info(
                    "ReducedLoot {} table={} namespace={} lootChance={} before={} after={}",
                    action,
                    tableId,
                    LootReduction.namespace(tableId),
                    Config.chance,
                    before,
                    after
            );
        }
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
