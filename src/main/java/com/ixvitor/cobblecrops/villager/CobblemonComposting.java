/*
 * Lets a villager feed surplus Cobblemon items into the composter at its job site, up to a
 * per-session item budget. compostSurplus first checks the config switches and the mobGriefing
 * rule, and empties a full composter. compostFrom then walks the inventory, spending per-item
 * allowances from surplusOf and one shared budget. It stops early at STOP_AT_LEVEL. Afterwards a
 * level event is sent at the composter, flagged by whether the block state changed.
 */
package com.ixvitor.cobblecrops.villager;

import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.config.CobbleCropsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class CobblemonComposting {
    private static final int STOP_AT_LEVEL = 7;

    private CobblemonComposting() {}

    public static void compostSurplus(ServerLevel world, Villager villager) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        if (!config.enableVillagerFarming
            || !config.compostCobblemonCrops
            || !world.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) return;

        Optional<GlobalPos> jobSite = villager.getBrain().getMemory(MemoryModuleType.JOB_SITE);
        if (jobSite.isEmpty()) return;

        BlockPos pos = jobSite.get().pos();
        BlockState state = world.getBlockState(pos);
        if (!state.is(Blocks.COMPOSTER)) return;

        // A full composter (level 8) is emptied first, so the items inserted below can start
        // filling it again.
        if (state.getValue(ComposterBlock.LEVEL) == 8) {
            state = ComposterBlock.extractProduce(villager, state, world, pos);
        }

        BlockState before = state;
        state = compostFrom(world, villager, pos, state, config);
        // The event is sent even when nothing was composted; its data is 1 only when compostFrom
        // returned a state different from the one it was given.
        world.levelEvent(1500, pos, state != before ? 1 : 0);
    }

    /**
     * Returns the composter state after the last insertion, which compostSurplus compares against
     * the input state.
     */
    private static BlockState compostFrom(
        ServerLevel world,
        Villager villager,
        BlockPos pos,
        BlockState state,
        CobbleCropsConfig config
    ) {
        SimpleContainer inventory = villager.getInventory();
        Map<Item, Integer> allowances = new HashMap<>();
        int budget = config.maxCompostPerWorkSession;

        // Slots are scanned from last to first and the loop ends once the budget is spent; a
        // budget of zero or less composts nothing.
        for (int slot = inventory.getContainerSize() - 1; slot >= 0 && budget > 0; slot--) {
            ItemStack stack = inventory.getItem(slot);
            if (!isCompostable(villager, stack)) continue;

            Item item = stack.getItem();
            // The allowance is computed once per item and then shared by every slot holding that
            // item. Example: keep 16 and 40 items spread over two slots gives an allowance of 24.
            // With a budget of 10, a first slot of 5 uses 5 (allowance 19, budget 5), and the next
            // slot takes only 5.
            int allowance = allowances.computeIfAbsent(item, ignored -> surplusOf(villager, stack));
            int amount = Math.min(Math.min(allowance, budget), stack.getCount());
            if (amount <= 0) continue;

            allowances.put(item, allowance - amount);
            budget -= amount;

            for (int i = 0; i < amount; i++) {
                state = ComposterBlock.insertItem(villager, state, world, stack, pos);
                logComposting(villager, item, pos);
                // Returns as soon as the level reaches STOP_AT_LEVEL, leaving the rest of the
                // budget and the stacks unused.
                if (state.getValue(ComposterBlock.LEVEL) == STOP_AT_LEVEL) return state;
            }
        }

        return state;
    }

    /**
     * Only Cobblemon items qualify, and only if they are not mulch-relevant, not wanted by the
     * villager's profession, and listed as vanilla compostables.
     */
    private static boolean isCompostable(Villager villager, ItemStack stack) {
        return CobblemonVillagerCropRules.isCobblemonItem(stack)
            && !CobblemonVillagerCropRules.isMulchRelevantItem(stack)
            && !villager.getVillagerData().getProfession().requestedItems().contains(stack.getItem())
            && ComposterBlock.COMPOSTABLES.containsKey(stack.getItem());
    }

    /**
     * The keep floor is raised to the throwing keep count for throw-enabled items, so composting
     * never eats stock meant for sharing. Example: keep 4, throwing keep 16, 20 held gives a
     * surplus of 4.
     */
    private static int surplusOf(Villager villager, ItemStack stack) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        int keep = config.compostKeepCount;
        if (CobblemonVillagerCropRules.isThrowEnabled(stack)) {
            keep = Math.max(keep, config.keepCountWhenThrowing);
        }
        return Math.max(0, VillagerInventories.count(villager, stack.getItem()) - keep);
    }

    private static void logComposting(Villager villager, Item item, BlockPos pos) {
        if (!CobbleCrops.getConfig().debugVillagerFarming) return;

        CobbleCrops.LOGGER.info(
            "[VillagerFarming][cobblecrops] villager={} composted {} at {}",
            villager.getStringUUID(), BuiltInRegistries.ITEM.getKey(item), pos.toShortString()
        );
    }
}
