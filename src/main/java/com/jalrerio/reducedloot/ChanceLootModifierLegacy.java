/*
 * Reduces loot only for tables that LootReduction treats as fallback containers, and passes all
 * other loot through unchanged. doApply takes the queried table id and checks the blacklist first,
 * so a blacklisted table is never reduced even if it is also a fallback container table. Each of
 * the three branches reports through log. CODEC rebuilds the modifier from the conditions alone,
 * and codec() returns it.
 */
package com.jalrerio.reducedloot;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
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

public class ChanceLootModifierLegacy extends LootModifier {
    /**
     * Read once when the class loads, so setting the property later has no effect;
     * Boolean.getBoolean is false unless the system property exists and equals true, ignoring
     * case.
     */
    private static final boolean DEBUG_LOGGING = Boolean.getBoolean("reducedloot.debug");
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final Codec<ChanceLootModifierLegacy> CODEC =
            RecordCodecBuilder.create(inst -> LootModifier.codecStart(inst)
                    .apply(inst, ChanceLootModifierLegacy::new));

    public ChanceLootModifierLegacy(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();

        if (LootReduction.isBlacklisted(tableId)) {
            // Before and after are both the original size because the list is returned as it came
            // in.
            log("skipped blacklist", tableId, generatedLoot.size(), generatedLoot.size());
            return generatedLoot;
        }

        // Only fallback container loot tables are reduced; everything else passes through unchanged.
        if (LootReduction.isFallbackContainerLootTable(tableId)) {
            // The list and the value from context.m_230907_() are handed to LootReduction, which
            // decides what survives and returns the list that replaces the generated loot.
            ObjectArrayList<ItemStack> reducedLoot = LootReduction.reduceGeneratedLoot(generatedLoot, context.m_230907_());
            // Logs input and output stack counts, for example before=10 after=4 when four of ten
            // stacks were kept.
            log("applied", tableId, generatedLoot.size(), reducedLoot.size());
            return reducedLoot;
        }

        log("ignored non-container table", tableId, generatedLoot.size(), generatedLoot.size());
        return generatedLoot;
    }

    /**
     * Nothing is logged unless debug logging is on, and namespace and Config.chance are only read
     * inside that check.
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
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
