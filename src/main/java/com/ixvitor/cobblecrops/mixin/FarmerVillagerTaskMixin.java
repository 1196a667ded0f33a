package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.villager.CobblemonVillagerCropRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.behavior.HarvestFarmland;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into the vanilla farmer task to:
 *
 * <ol>
 *   <li>gate which Cobblemon seeds count as plantable by the farm config;</li>
 *   <li>log planting and seed consumption of Cobblemon crops when
 *       villager-farming debug logging is enabled.</li>
 * </ol>
 */
@Mixin(HarvestFarmland.class)
public class FarmerVillagerTaskMixin {

    /**
     * Named descriptor of the task's {@code tick} method.
     */
    @Unique
    private static final String TICK =
            "tick(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/npc/Villager;J)V";

    /**
     * The villager whose tick is currently running, so the planting logger
     * can identify it.
     */
    @Unique
    private Villager cobblecrops$currentVillager;

    /**
     * Runs at the start of every tick so the placement logger below can name the villager; the
     * field is never cleared, so it keeps the last villager after the tick ends.
     */
    @Inject(method = TICK, at = @At("HEAD"))
    private void cobblecrops$captureVillager(
            ServerLevel world, Villager villager, long time, CallbackInfo ci) {
        cobblecrops$currentVillager = villager;
    }

    /**
     * Filters which seeds the villager counts as plantable. The standard tag
     * check applies first; for the villager-plantable-seeds tag, Cobblemon
     * items additionally need farming enabled. All non-Cobblemon seeds pass
     * through unchanged.
     */
    @Redirect(method = TICK,
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/tags/TagKey;)Z"))
    private boolean cobblecrops$filterPlantableSeedsByConfig(ItemStack stack, TagKey<Item> tag) {
        // Honor the standard tag check first.
        if (!stack.getItemHolder().is(tag)) return false;
        // For the villager-plantable-seeds tag only, apply the Cobblemon
        // farm-enabled gate on top. Other tags pass through.
        if (!tag.equals(ItemTags.VILLAGER_PLANTABLE_SEEDS)) {
            // Other tag checks in the tick get the plain tag result, so the gate below affects
            // only the choice of seeds to plant.
            return true;
        }
        if (!CobblemonVillagerCropRules.isCobblemonItem(stack)) {
            return true; // non-Cobblemon seed — vanilla behavior
        }
        // A Cobblemon seed with farming disabled returns false, so the villager treats it as not
        // plantable and skips it.
        return CobblemonVillagerCropRules.isFarmEnabled(stack);
    }

    /**
     * Places the block as vanilla does and, in debug mode, logs placements of
     * farm-enabled Cobblemon crops.
     */
    @Redirect(method = TICK,
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/server/level/ServerLevel;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"))
    private boolean cobblecrops$logVanillaPlanting(ServerLevel world,
            BlockPos pos,
            BlockState state) {
        // The placement always happens and its result is returned unchanged; logging only observes
        // it.
        boolean placed = world.setBlockAndUpdate(pos, state);
        // Only successful placements are logged, and only for blocks the farm config enables.
        if (placed && CobbleCrops.getConfig().debugVillagerFarming
                && cobblecrops$currentVillager != null
                && CobblemonVillagerCropRules.isFarmEnabled(state.getBlock())) {
            CobbleCrops.LOGGER.info(
                    "[VillagerFarming][vanilla] villager={} placed {} at {}",
                    cobblecrops$currentVillager.getStringUUID(),
                    BuiltInRegistries.BLOCK.getKey(state.getBlock()),
                    pos.toShortString());
        }
        return placed;
    }

    /**
     * Decrements the seed stack as vanilla does and, in debug mode, logs the
     * consumption of Cobblemon items with the counts before and after.
     */
    @Redirect(method = TICK,
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"))
    private void cobblecrops$logVanillaSeedConsumption(ItemStack stack, int amount) {
        if (CobbleCrops.getConfig().debugVillagerFarming
                && CobblemonVillagerCropRules.isCobblemonItem(stack)) {
            // The id is read before shrinking, since a stack shrunk to zero counts as empty and no
            // longer reports its item.
            ResourceLocation id =
                    BuiltInRegistries.ITEM.getKey(stack.getItem());
            // The count must be captured before shrink mutates the stack, e.g. 3 before, 2 after.
            int before = stack.getCount();
            stack.shrink(amount);
            CobbleCrops.LOGGER.info("[VillagerFarming][vanilla] consumed {} x{} -> {}",
                    id, before, stack.getCount());
        } else {
            // Every path still shrinks, so redirecting never skips vanilla seed consumption.
            stack.shrink(amount);
        }
    }

}
