package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.villager.CobblemonVillagerCropRules;

import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3489;
import net.minecraft.class_4217;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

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
@Mixin(class_4217.class)
public class FarmerVillagerTaskMixin {

    /**
     * Named descriptor of the task's {@code keepRunning} method.
     */
    @Unique
    private static final String KEEP_RUNNING =
            "keepRunning(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/passive/VillagerEntity;J)V";

    /**
     * The villager whose tick is currently running, so the planting logger
     * can identify it.
     */
    @Unique
    private class_1646 cobblecrops$currentVillager;

    @Inject(method = "method_19565", at = @At("HEAD"))
    private void cobblecrops$captureVillager(
            class_3218 world, class_1646 villager, long time, CallbackInfo ci) {
        cobblecrops$currentVillager = villager;
    }

    /**
     * Filters which seeds the villager counts as plantable. The standard tag
     * check applies first; for the villager-plantable-seeds tag, Cobblemon
     * items additionally need farming enabled. All non-Cobblemon seeds pass
     * through unchanged.
     */
    @Redirect(method = "method_19565",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/class_1799;method_31573(Lnet/minecraft/class_6862;)Z"))
    private boolean cobblecrops$filterPlantableSeedsByConfig(class_1799 stack, class_6862<class_1792> tag) {
        // Honor the standard tag check first.
        if (!stack.method_41409().method_40220(tag)) return false;
        // For the villager-plantable-seeds tag only, apply the Cobblemon
        // farm-enabled gate on top. Other tags pass through.
        if (!tag.equals(class_3489.field_44591)) {
            return true;
        }
        if (!CobblemonVillagerCropRules.isCobblemonItem(stack)) {
            return true; // non-Cobblemon seed — vanilla behavior
        }
        return CobblemonVillagerCropRules.isFarmEnabled(stack);
    }

    /**
     * Places the block as vanilla does and, in debug mode, logs placements of
     * farm-enabled Cobblemon crops.
     */
    @Redirect(method = "method_19565",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/class_3218;method_8501(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;)Z"))
    private boolean cobblecrops$logVanillaPlanting(class_3218 world,
            class_2338 pos,
            class_2680 state) {
        boolean placed = world.method_8501(pos, state);
        if (placed && CobbleCrops.getConfig().debugVillagerFarming
                && cobblecrops$currentVillager != null
                && CobblemonVillagerCropRules.isFarmEnabled(state.method_26204())) {
            CobbleCrops.LOGGER.info(
                    "[VillagerFarming][vanilla] villager={} placed {} at {}",
                    cobblecrops$currentVillager.method_5845(),
                    class_7923.field_41175.method_10221(state.method_26204()),
                    pos.method_23854());
        }
        return placed;
    }

    /**
     * Decrements the seed stack as vanilla does and, in debug mode, logs the
     * consumption of Cobblemon items with the counts before and after.
     */
    @Redirect(method = "method_19565",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/class_1799;method_7934(I)V"))
    private void cobblecrops$logVanillaSeedConsumption(class_1799 stack, int amount) {
        if (CobbleCrops.getConfig().debugVillagerFarming
                && CobblemonVillagerCropRules.isCobblemonItem(stack)) {
            class_2960 id =
                    class_7923.field_41178.method_10221(stack.method_7909());
            int before = stack.method_7947();
            stack.method_7934(amount);
            CobbleCrops.LOGGER.info("[VillagerFarming][vanilla] consumed {} x{} -> {}",
                    id, before, stack.method_7947());
        } else {
            stack.method_7934(amount);
        }
    }

}
