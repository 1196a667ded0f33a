/*
 * Drives farmer villagers to tend Cobblemon plants. A throttled scan picks one block near the
 * villager, the brain walks the villager there, and timed actions harvest, replant, plant or mulch
 * that block. checkExtraStartConditions runs findTarget and stores the result in target. start
 * turns target into look and walk memories, and tick hands it to act once the villager is within
 * reach. act re-reads the block state and repeats the tests the scan used, so a block that changed
 * meanwhile is skipped; mulch can be crafted from inventory one step per action, and debug output
 * goes through logFarming.
 */
package com.ixvitor.cobblecrops.villager;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.mulch.MulchVariant;
import com.cobblemon.mod.common.api.mulch.Mulchable;
import com.cobblemon.mod.common.block.BerryBlock;
import com.cobblemon.mod.common.block.ShearableBlock;
import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.config.CobbleCropsConfig;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * Brain behavior that lets farmer villagers harvest, replant, plant and mulch
 * Cobblemon crops, roots and berries near them, crafting mulch from their
 * inventory when enabled.
 */
public class CobblemonFarmVillagerTask extends Behavior<Villager> {
    /**
     * Upper bound in ticks passed to Behavior, after which the run ends even if the target was
     * never reached.
     */
    private static final int MAX_RUN_TIME = 200;
    /**
     * Speed modifier used for the walk target set in start.
     */
    private static final float WALK_SPEED = 0.5f;
    // Work position tolerance (squared distance)
    private static final double REACH_SQUARED = 9.0;

    /**
     * Block chosen by the last successful scan. It is set in checkExtraStartConditions, read by
     * start and tick, and cleared when an action reports it is finished or when the behavior
     * stops; a null value makes canStillUse end the run.
     */
    private BlockPos target;
    // Game-time gates for scanning and acting
    private long nextScanTime;
    /**
     * Game time before which tick does nothing, spacing actions by the configured
     * farmActionIntervalTicks; it only advances once the villager is in reach.
     */
    private long nextActionTime;

    public CobblemonFarmVillagerTask() {
        // Requires that no look or walk target is set, so the behavior only starts when the brain
        // is not already steering the villager elsewhere.
        super(ImmutableMap.<MemoryModuleType<?>, MemoryStatus>of(
                MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT),
                MAX_RUN_TIME);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel world, Villager villager) {
        // Farming stays off unless it is enabled in config, the villager is a farmer and the
        // mobGriefing rule lets mobs change blocks.
        if (!CobbleCrops.getConfig().enableVillagerFarming
                || villager.getVillagerData().getProfession() != VillagerProfession.FARMER
                || !world.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) {
            return false;
        }

        long time = world.getGameTime();
        if (time < this.nextScanTime) {
            return false;
        }
        // The next scan time moves forward even when no target is found, so an empty search is
        // repeated once every SCAN_INTERVAL_TICKS (40) ticks rather than every tick.
        this.nextScanTime = time + SCAN_INTERVAL_TICKS;
        this.target = findTarget(world, villager);
        return this.target != null;
    }

    @Override
    protected void start(ServerLevel world, Villager villager, long time) {
        if (this.target == null) {
            return;
        }
        villager.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(this.target));
        // Walk target with a completion range of 1, so pathing stops within one block; the range
        // for acting is checked separately in tick.
        villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new BlockPosTracker(this.target), WALK_SPEED, 1));
    }

    @Override
    protected boolean canStillUse(ServerLevel world, Villager villager, long time) {
        // Once tick or stop clears target, the run ends at the next check, and a later scan can
        // pick a fresh target.
        return this.target != null;
    }

    @Override
    protected void tick(ServerLevel world, Villager villager, long time) {
        if (time < this.nextActionTime) {
            return;
        }
        // Compares the eye position to the block centre. REACH_SQUARED of 9 means within 3 blocks:
        // eyes 2 above and 2 beside the centre give 4+4=8 and pass.
        if (villager.getEyePosition().distanceToSqr(Vec3.atCenterOf(this.target)) > REACH_SQUARED) {
            return;
        }
        // The interval is set before acting, so even a failed action waits a full interval before
        // the next attempt.
        this.nextActionTime = time + CobbleCrops.getConfig().farmActionIntervalTicks;
        // act returns true only when a crafting step or a berry shear succeeded; in that case the
        // villager stays on the same block for the follow-up action.
        if (!act(world, villager, this.target)) {
            // Drop the target; a fresh scan picks up the new situation.
            this.target = null;
        }
    }

    @Override
    protected void stop(ServerLevel world, Villager villager, long time) {
        // Both memories are erased so the villager stops walking toward and looking at a block the
        // behavior no longer tracks.
        villager.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        villager.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        this.target = null;
    }

    private static final int SCAN_INTERVAL_TICKS = 40;

    /**
     * Scans a box that extends farmSearchRadius horizontally, farmSearchDown below and
     * farmSearchUp above. The first harvestable block wins at once; otherwise the first mulch
     * target is chosen, else the first air block that some carried plant could survive in. For
     * radius 2, down 1 and up 1 the box is 5x3x5 = 75 positions.
     */
    private static BlockPos findTarget(ServerLevel world, Villager villager) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        BlockPos origin = villager.blockPosition();
        int radius = config.farmSearchRadius;
        // Built once per scan, so each air position tests only the distinct farm-enabled blocks
        // the villager carries.
        List<Block> plantables = plantableBlocks(villager);

        // Priority: harvest, then mulch, then plant.
        BlockPos mulchTarget = null;
        BlockPos plantTarget = null;
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-radius, -config.farmSearchDown, -radius),
                origin.offset(radius, config.farmSearchUp, radius))) {
            BlockState state = world.getBlockState(pos);
            if (state.isAir()) {
                if (plantTarget == null && !plantables.isEmpty() && canPlantAny(world, plantables, pos)) {
                    // immutable is needed because betweenClosed reuses one mutable position for
                    // every step.
                    plantTarget = pos.immutable();
                }
                continue;
            }
            if (canHarvest(world, state, pos)) {
                return pos.immutable();
            }
            if (mulchTarget == null && wantsMulch(world, villager, state, pos)) {
                mulchTarget = pos.immutable();
            }
        }
        // Mulching an existing berry bush takes precedence over planting a new one.
        return mulchTarget != null ? mulchTarget : plantTarget;
    }

    private static boolean canHarvest(ServerLevel world, BlockState state, BlockPos pos) {
        Block block = state.getBlock();
        if (!CobblemonVillagerCropRules.isFarmEnabled(block)) {
            return false;
        }
        if (block instanceof CropBlock) {
            // Vanilla-style crops are harvested only at their maximum age.
            return ((CropBlock) block).isMaxAge(state);
        }
        if (CobblemonVillagerCropRules.isRootBlock(state)) {
            // Energy roots may be sheared; other roots are only broken when enough remain nearby.
            return canShearRoot(block) || !shouldConserveRoots(world, pos);
        }
        if (block instanceof BerryBlock) {
            // Berry age is looked up by the property name age. A block without an integer property
            // of that name is never harvested, and age 5 or more counts as ripe.
            Property<?> ageProperty = state.getBlock().getStateDefinition().getProperty("age");
            return ageProperty instanceof IntegerProperty
                    && state.getValue((IntegerProperty) ageProperty) >= 5;
        }
        return false;
    }

    private static boolean wantsMulch(ServerLevel world, Villager villager, BlockState state, BlockPos pos) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        // Mulching needs both applyMulch and farmBerries enabled, and applies only to berry blocks
        // that also implement Mulchable.
        if (!config.applyMulch || !config.farmBerries || !(state.getBlock() instanceof BerryBlock)) {
            return false;
        }
        BerryBlock block = (BerryBlock) state.getBlock();
        if (!(block instanceof Mulchable)) {
            return false;
        }
        // A variant already carried is tried first; crafting is considered only when nothing
        // suitable is on hand.
        MulchVariant held = heldMulchFor(villager, block);
        if (held != null) {
            return block.canHaveMulchApplied(world, pos, state, held);
        }
        if (!config.craftMulch) {
            return false;
        }
        MulchVariant craftable = craftableMulchFor(villager, block);
        return craftable != null && block.canHaveMulchApplied(world, pos, state, craftable);
    }

    /**
     * Re-derives the action from the block's current state in the scan's order, with air handled
     * first by planting. Returning false tells tick to drop the target.
     */
    private static boolean act(ServerLevel world, Villager villager, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        if (state.isAir()) {
            return plant(world, villager, pos);
        }
        if (canHarvest(world, state, pos)) {
            return harvest(world, villager, state, pos);
        }
        if (wantsMulch(world, villager, state, pos)) {
            return mulch(world, villager, state, pos);
        }
        return false;
    }

    private static boolean harvest(ServerLevel world, Villager villager, BlockState state, BlockPos pos) {
        Block block = state.getBlock();
        if (CobblemonVillagerCropRules.isRootBlock(state)) {
            return harvestRoot(world, villager, state, pos);
        }
        if (block instanceof BerryBlock && block instanceof ShearableBlock) {
            // Harvest berries through Cobblemon's own shear handling.
            boolean sheared = ((ShearableBlock) block).attemptShear(world, state, pos, () -> Unit.INSTANCE);
            if (sheared) {
                logFarming(villager, "harvested berry {} at {}",
                        BuiltInRegistries.BLOCK.getKey(block), pos.toShortString());
            }
            return sheared;
        }
        // destroyBlock drops the block's loot with the villager as the breaker, then replant tries
        // to put the same block back.
        world.destroyBlock(pos, true, villager);
        logFarming(villager, "harvested crop {} at {}",
                BuiltInRegistries.BLOCK.getKey(block), pos.toShortString());
        // Replant right away if the villager carries the matching item.
        replant(world, villager, block, pos);
        // Returns false so the target is dropped and the next scan starts from the new state.
        return false;
    }

    private static boolean harvestRoot(ServerLevel world, Villager villager, BlockState state, BlockPos pos) {
        Block block = state.getBlock();
        // Energy roots are sheared in place when the config allows, leaving the block standing;
        // the target is then dropped after one shear attempt.
        if (canShearRoot(block) && block instanceof ShearableBlock) {
            ((ShearableBlock) block).attemptShear(world, state, pos, () -> Unit.INSTANCE);
            logFarming(villager, "sheared root {} at {}",
                    BuiltInRegistries.BLOCK.getKey(block), pos.toShortString());
            return false;
        }

        // Rechecked at action time because other roots nearby may have been broken since the scan.
        if (shouldConserveRoots(world, pos)) {
            return false;
        }

        world.destroyBlock(pos, true, villager);
        logFarming(villager, "harvested root {} at {}",
                BuiltInRegistries.BLOCK.getKey(block), pos.toShortString());
        replant(world, villager, block, pos);
        return false;
    }

    private static boolean canShearRoot(Block block) {
        return CobbleCrops.getConfig().shearEnergyRoots && block == CobblemonBlocks.ENERGY_ROOT;
    }

    /**
     * Applies one held mulch item. When none is held it performs a single crafting step and
     * returns true, so tick keeps the same berry block. With no base on hand this takes up to
     * three actions: craft the base, craft the variant, apply it.
     */
    private static boolean mulch(ServerLevel world, Villager villager, BlockState state, BlockPos pos) {
        if (!(state.getBlock() instanceof BerryBlock)) {
            return false;
        }
        BerryBlock block = (BerryBlock) state.getBlock();
        if (!(block instanceof Mulchable)) {
            return false;
        }

        MulchVariant variant = heldMulchFor(villager, block);
        if (variant == null) {
            MulchVariant wanted = craftableMulchFor(villager, block);
            // Nothing to apply yet: take one crafting step instead.
            return wanted != null && craftStep(villager, wanted);
        }
        if (!block.canHaveMulchApplied(world, pos, state, variant)) {
            return false;
        }
        // The slot is found by the exact mulch item, so the item consumed matches the variant
        // applied.
        int slot = VillagerInventories.findSlot(villager, CobblemonMulch.item(variant));
        if (slot < 0) {
            return false;
        }
        // Mulch is applied first, then one item is removed from the slot found above.
        block.applyMulch(world, world.getRandom(), pos, state, variant);
        villager.getInventory().removeItem(slot, 1);
        logFarming(villager, "applied {} to berry {} at {}", variant.name().toLowerCase(Locale.ROOT),
                block.berry() == null ? "unknown" : block.berry().getIdentifier(), pos.toShortString());
        return false;
    }

    private static boolean plant(ServerLevel world, Villager villager, BlockPos pos) {
        int slot = findPlantableSlot(world, villager, pos);
        if (slot < 0) {
            return false;
        }
        ItemStack stack = villager.getInventory().getItem(slot);
        // The cast holds because findPlantableSlot only matches BlockItem stacks.
        Block block = ((BlockItem) stack.getItem()).getBlock();
        BlockState toPlace = placementState(world, block, pos);
        world.setBlock(pos, toPlace, Block.UPDATE_ALL);
        world.gameEvent(GameEvent.BLOCK_PLACE, pos, GameEvent.Context.of(villager, toPlace));
        world.playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1f, 1f);
        // The stack returned by getItem is shrunk in place to consume one seed.
        stack.shrink(1);
        logFarming(villager, "planted {} at {}",
                BuiltInRegistries.BLOCK.getKey(block), pos.toShortString());
        return false;
    }

    /**
     * Picks the first inventory slot whose block item is farm-enabled and whose placement state
     * could survive at pos, matching the test canPlantAny ran during the scan.
     */
    private static int findPlantableSlot(ServerLevel world, Villager villager, BlockPos pos) {
        return VillagerInventories.findSlot(villager, stack -> {
            Item item = stack.getItem();
            return item instanceof BlockItem
                    && CobblemonVillagerCropRules.isFarmEnabled(((BlockItem) item).getBlock())
                    && placementState(world, ((BlockItem) item).getBlock(), pos).canSurvive(world, pos);
        });
    }

    private static List<Block> plantableBlocks(Villager villager) {
        List<Block> blocks = new ArrayList<>();
        for (int i = 0; i < villager.getInventory().getContainerSize(); i++) {
            ItemStack stack = villager.getInventory().getItem(i);
            if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem)) {
                continue;
            }
            Block block = ((BlockItem) stack.getItem()).getBlock();
            // contains keeps each block once, so several stacks of the same seed add one entry.
            if (CobblemonVillagerCropRules.isFarmEnabled(block) && !blocks.contains(block)) {
                blocks.add(block);
            }
        }
        return blocks;
    }

    private static boolean canPlantAny(ServerLevel world, List<Block> blocks, BlockPos pos) {
        for (Block block : blocks) {
            if (placementState(world, block, pos).canSurvive(world, pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the default state and, for waterloggable blocks, sets waterlogged to whether a
     * fluid is present at pos.
     */
    private static BlockState placementState(ServerLevel world, Block block, BlockPos pos) {
        BlockState state = block.defaultBlockState();
        if (state.hasProperty(BlockStateProperties.WATERLOGGED)) {
            state = state.setValue(BlockStateProperties.WATERLOGGED, !world.getFluidState(pos).isEmpty());
        }
        return state;
    }

    private static void replant(ServerLevel world, Villager villager, Block block, BlockPos pos) {
        // Skips when the harvested spot is not air, for example if something filled it after
        // destroyBlock.
        if (!world.getBlockState(pos).isAir()) {
            return;
        }
        // Only an item of exactly the harvested block is used, so a crop is never replaced by a
        // different one.
        int slot = VillagerInventories.findSlot(villager, stack -> {
            Item item = stack.getItem();
            return item instanceof BlockItem && ((BlockItem) item).getBlock() == block;
        });
        if (slot < 0) {
            return;
        }
        BlockState toPlace = placementState(world, block, pos);
        if (!toPlace.canSurvive(world, pos)) {
            return;
        }
        world.setBlock(pos, toPlace, Block.UPDATE_ALL);
        villager.getInventory().removeItem(slot, 1);
        logFarming(villager, "replanted {} at {}",
                BuiltInRegistries.BLOCK.getKey(block), pos.toShortString());
    }

    /**
     * Returns true, keeping the root, unless more than rootConservationMinCount roots lie in the
     * cube of side 2*radius+1 around rootPos, the root itself included. With minCount 2, a root
     * with two neighbours counts 3 and may be broken, while a root with one neighbour counts 2 and
     * is kept. A minCount of zero or less disables conservation.
     */
    private static boolean shouldConserveRoots(ServerLevel world, BlockPos rootPos) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        if (config.rootConservationMinCount <= 0) {
            return false;
        }

        int radius = config.rootConservationRadius;
        int count = 0;

        for (BlockPos pos : BlockPos.betweenClosed(
                rootPos.offset(-radius, -radius, -radius),
                rootPos.offset(radius, radius, radius))) {
            if (CobblemonVillagerCropRules.isRootBlock(world.getBlockState(pos))) {
                count++;

                // Stops scanning as soon as the count is exceeded, since the answer can no longer
                // change.
                if (count > config.rootConservationMinCount) {
                    return false;
                }
            }
        }

        return true;
    }

    private static EnumSet<MulchVariant> favourites(BerryBlock block) {
        // A berry block with no berry has no favourites, so only Growth Mulch is considered for
        // it.
        return block.berry() == null ? EnumSet.noneOf(MulchVariant.class) : block.berry().getFavoriteMulches();
    }

    /** A favoured variant on hand, else plain Growth Mulch. */
    private static MulchVariant heldMulchFor(Villager villager, BerryBlock block) {
        // EnumSet iterates in enum declaration order, so the earliest declared favourite the
        // villager holds is chosen.
        for (MulchVariant variant : favourites(block)) {
            if (holds(villager, variant)) {
                return variant;
            }
        }
        return holds(villager, MulchVariant.GROWTH) ? MulchVariant.GROWTH : null;
    }

    /** A favoured variant is craftable, else plain Growth Mulch. */
    private static MulchVariant craftableMulchFor(Villager villager, BerryBlock block) {
        for (MulchVariant variant : favourites(block)) {
            if (canCraft(villager, variant)) {
                return variant;
            }
        }
        return canCraft(villager, MulchVariant.GROWTH) ? MulchVariant.GROWTH : null;
    }

    private static boolean holds(Villager villager, MulchVariant variant) {
        Item item = CobblemonMulch.item(variant);
        // A variant with no item counts as not held.
        return item != null && VillagerInventories.findSlot(villager, item) >= 0;
    }

    /** Craftable now: a base on hand or craftable, plus enough of the extra ingredient. */
    private static boolean canCraft(Villager villager, MulchVariant variant) {
        // Crafting is refused when craftMulch is off or the variant has no item to produce.
        if (!CobbleCrops.getConfig().craftMulch || CobblemonMulch.item(variant) == null) {
            return false;
        }
        boolean hasBase = VillagerInventories.count(villager, CobblemonItems.MULCH_BASE) >= 1;
        if (!hasBase && !canCraftBase(villager)) {
            return false;
        }

        // Crafting the base first uses one of the shared ingredient as well.
        int requiredExtra = !hasBase && CobblemonMulch.sharesBaseIngredient(variant) ? 2 : 1;
        return countExtraIngredient(villager, variant) >= requiredExtra;
    }

    private static int countExtraIngredient(Villager villager, MulchVariant variant) {
        // Tag-based variants accept any fertilizer from the tag as their extra ingredient.
        if (CobblemonMulch.usesFertilizerTag(variant)) {
            return VillagerInventories.count(villager, stack -> stack.is(CobblemonMulch.FERTILIZERS));
        }

        Item extra = CobblemonMulch.extraIngredient(variant);
        return extra == null ? 0 : VillagerInventories.count(villager, extra);
    }

    /** 1 fertilizer from the tag + 1 rotten flesh + 1 dirt + 1 paper → 3 MulchBase. */
    private static boolean canCraftBase(Villager villager) {
        return VillagerInventories.count(villager, stack -> stack.is(CobblemonMulch.FERTILIZERS)) >= 1
                && VillagerInventories.count(villager, Items.ROTTEN_FLESH) >= 1
                && VillagerInventories.count(villager, Items.DIRT) >= 1
                && VillagerInventories.count(villager, Items.PAPER) >= 1;
    }

    /** One craft action: make base first if none is on hand, otherwise the variant. */
    private static boolean craftStep(Villager villager, MulchVariant variant) {
        // Each call crafts only one thing, so each farm action performs a single step.
        if (VillagerInventories.count(villager, CobblemonItems.MULCH_BASE) < 1) {
            return craftBase(villager);
        }
        return craftVariant(villager, variant);
    }

    private static boolean craftBase(Villager villager) {
        // Output is inserted before any input is removed; if the inventory cannot take the whole
        // yield, nothing is consumed.
        if (!canCraftBase(villager)
                || !VillagerInventories.insertAll(villager, new ItemStack(CobblemonItems.MULCH_BASE, CobblemonMulch.MULCH_BASE_YIELD))) {
            return false;
        }

        VillagerInventories.remove(villager, stack -> stack.is(CobblemonMulch.FERTILIZERS), 1);
        VillagerInventories.remove(villager, Items.ROTTEN_FLESH, 1);
        VillagerInventories.remove(villager, Items.DIRT, 1);
        VillagerInventories.remove(villager, Items.PAPER, 1);
        logFarming(villager, "crafted mulch_base x{}", CobblemonMulch.MULCH_BASE_YIELD);
        return true;
    }

    private static boolean craftVariant(Villager villager, MulchVariant variant) {
        Item result = CobblemonMulch.item(variant);
        // The same insert-before-remove order applies: the result must fit and both the base and
        // an extra ingredient must be present before anything is taken.
        if (result == null || countExtraIngredient(villager, variant) < 1
                || VillagerInventories.count(villager, CobblemonItems.MULCH_BASE) < 1
                || !VillagerInventories.insertAll(villager, new ItemStack(result, 1))) {
            return false;
        }

        VillagerInventories.remove(villager, CobblemonItems.MULCH_BASE, 1);
        if (CobblemonMulch.usesFertilizerTag(variant)) {
            VillagerInventories.remove(villager, stack -> stack.is(CobblemonMulch.FERTILIZERS), 1);
        } else {
            VillagerInventories.remove(villager, CobblemonMulch.extraIngredient(variant), 1);
        }
        logFarming(villager, "crafted {}", variant.name().toLowerCase(Locale.ROOT));
        return true;
    }

    private static void logFarming(Villager villager, String format, Object... args) {
        if (!CobbleCrops.getConfig().debugVillagerFarming) {
            return;
        }
        // The villager UUID is prepended so it fills the villager={} placeholder ahead of the
        // caller's own arguments.
        Object[] all = new Object[args.length + 1];
        all[0] = villager.getStringUUID();
        System.arraycopy(args, 0, all, 1, args.length);
        CobbleCrops.LOGGER.info("[VillagerFarming][cobblecrops] villager={} " + format, all);
    }
}
