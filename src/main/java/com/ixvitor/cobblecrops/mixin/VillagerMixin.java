/*
 * Hooks villager behaviour so Cobblemon crops take part in farming, pickup, food and sharing.
 * Per-item checks come from CobblemonVillagerCropRules, and the food switch comes from the mod
 * config. hasFarmSeeds is fully replaced at its head, and wantsToPickUp is overridden only when
 * its check passes. The food count is raised when it returns. Gossip and the server AI step hand
 * off to CobblemonCropSharing. Both food hooks read the villager's shadowed foodLevel and
 * hungry().
 */
package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.villager.CobblemonCropSharing;
import com.ixvitor.cobblecrops.villager.CobblemonVillagerCropRules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerMixin {
    @Shadow
    private int foodLevel;

    @Shadow
    private boolean hungry() {
        throw new AssertionError();
    }

    /**
     * Counts plantable seeds, ignoring Cobblemon items whose farming is disabled.
     */
    @Inject(method = "hasFarmSeeds()Z", at = @At("HEAD"), cancellable = true)
    private void cobblecrops$hasFarmSeeds(CallbackInfoReturnable<Boolean> cir) {
        // The mixin instance is the villager itself, so the double cast gives typed access to its
        // inventory.
        Villager self = (Villager) (Object) this;
        for (int i = 0; i < self.getInventory().getContainerSize(); i++) {
            ItemStack stack = self.getInventory().getItem(i);
            // Non-Cobblemon seeds count as plantable from the tag alone, while Cobblemon seeds
            // also need farming enabled.
            boolean plantable = !stack.isEmpty()
                    && stack.is(ItemTags.VILLAGER_PLANTABLE_SEEDS)
                    && (!CobblemonVillagerCropRules.isCobblemonItem(stack)
                    || CobblemonVillagerCropRules.isFarmEnabled(stack));
            if (plantable) {
                cir.setReturnValue(true);
                return;
            }
        }
        // The result is always set here, so vanilla's own check never runs; an inventory with no
        // match returns false.
        cir.setReturnValue(false);
    }

    /**
     * After vanilla gossip, share Cobblemon crops with the other villager.
     */
    @Inject(method = "gossip(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/npc/Villager;J)V", at = @At("TAIL"))
    private void cobblecrops$shareOnTalk(ServerLevel world, Villager other, long time, CallbackInfo ci) {
        CobblemonCropSharing.tryShare((Villager) (Object) this, other, "talk");
    }

    /**
     * Periodic crop sharing on the server AI step.
     */
    @Inject(method = "customServerAiStep()V", at = @At("TAIL"))
    private void cobblecrops$sharePeriodically(CallbackInfo ci) {
        Villager self = (Villager) (Object) this;
        // Sharing needs a ServerLevel, so any other level type skips it.
        if (self.level() instanceof ServerLevel serverLevel) {
            CobblemonCropSharing.sharePeriodically(serverLevel, self);
        }
    }

    /**
     * Picks up gatherable Cobblemon crops when they fit in the inventory.
     */
    @Inject(method = "wantsToPickUp(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true)
    private void cobblecrops$canGatherCobblemonCrops(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        Villager self = (Villager) (Object) this;
        // If either check fails, the return value is left untouched and vanilla's own pickup rules
        // decide.
        if (CobblemonVillagerCropRules.canGather(self, stack) && self.getInventory().canAddItem(stack)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Adds throw-enabled crops to the inventory food points when crops count as food.
     */
    @Inject(method = "countFoodPointsInInventory()I", at = @At("RETURN"), cancellable = true)
    private void cobblecrops$includeCropsInAvailableFood(CallbackInfoReturnable<Integer> cir) {
        // With the option off, the vanilla total is kept as it is.
        if (!CobbleCrops.getConfig().itemsCountAsFood) {
            return;
        }
        Villager self = (Villager) (Object) this;
        int extra = 0;
        for (int i = 0; i < self.getInventory().getContainerSize(); i++) {
            ItemStack stack = self.getInventory().getItem(i);
            if (!stack.isEmpty() && CobblemonVillagerCropRules.isThrowEnabled(stack)) {
                extra += stack.getCount();
            }
        }
        // Each crop item adds one point on top of vanilla's total. For example, vanilla 12 plus a
        // stack of 5 throw-enabled crops gives 17.
        cir.setReturnValue(cir.getReturnValue() + extra);
    }

    /**
     * When vanilla eating leaves the villager hungry, eat throw-enabled crops
     * (+1 foodLevel per item).
     */
    @Inject(method = "eatUntilFull()V", at = @At("TAIL"))
    private void cobblecrops$consumeCropsIfStillHungry(CallbackInfo ci) {
        // This runs after vanilla eating, so crops are eaten only when regular food did not end
        // the hunger.
        if (!CobbleCrops.getConfig().itemsCountAsFood || !this.hungry()) {
            return;
        }
        Villager self = (Villager) (Object) this;
        for (int i = 0; i < self.getInventory().getContainerSize(); i++) {
            ItemStack stack = self.getInventory().getItem(i);
            if (!stack.isEmpty() && CobblemonVillagerCropRules.isThrowEnabled(stack)) {
                // Each removeItem call takes one item from this slot, and the loop continues until
                // the stack reports empty.
                while (!stack.isEmpty()) {
                    this.foodLevel++;
                    self.getInventory().removeItem(i, 1);
                    // Eating stops as soon as the villager is no longer hungry, so leftover crops
                    // stay in the inventory.
                    if (!this.hungry()) {
                        return;
                    }
                }
            }
        }
    }
}
