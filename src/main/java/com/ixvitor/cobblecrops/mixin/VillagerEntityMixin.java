package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.villager.CobblemonCropSharing;
import com.ixvitor.cobblecrops.villager.CobblemonVillagerCropRules;

import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3489;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into the villager entity to:
 *
 * <ol>
 *   <li>Override {@code method_19623} (has seed to plant) so Cobblemon
 *       seeds only count when farming them is enabled.</li>
 *   <li>Hook {@code method_19177} (talking to another villager) and
 *       {@code method_5958} (entity tick) to share Cobblemon crops with
 *       other villagers.</li>
 *   <li>Hook {@code method_20820} (can gather) and {@code method_19189}
 *       (available food) to widen what villagers pick up and count as food.</li>
 *   <li>Hook {@code method_19185} (food consumption) so still-hungry
 *       villagers eat Cobblemon crops.</li>
 * </ol>
 */
@Mixin(class_1646.class)
public abstract class VillagerEntityMixin {

    /**
     * Vanilla food level, raised for each crop eaten.
     */
    @Shadow private int field_18533;

    /**
     * Whether the villager still needs food.
     */
    @Shadow
    private boolean method_20698() {
        throw new AssertionError();
    }

    // ---- hasSeedToPlant override ----

    /**
     * Return {@code true} if the villager holds a plantable seed. Cobblemon
     * seeds only count when farming them is enabled.
     */
    @Inject(method = "method_19623", at = @At("HEAD"), cancellable = true)
    private void cobblecrops$hasSeedToPlant(CallbackInfoReturnable<Boolean> cir) {
        class_1646 self = (class_1646) (Object) this;
        for (int i = 0; i < self.method_35199().method_5439(); i++) {
            class_1799 stack = self.method_35199().method_5438(i);
            boolean plantable = !stack.method_7960()
                    && stack.method_31573(class_3489.field_44591)
                    && (!CobblemonVillagerCropRules.isCobblemonItem(stack)
                        || CobblemonVillagerCropRules.isFarmEnabled(stack));
            if (plantable) {
                cir.setReturnValue(true);
                return;
            }
        }
        cir.setReturnValue(false);
    }

    // ---- Crop sharing ----

    /**
     * After talking to another villager, try to share Cobblemon crops with it.
     */
    @Inject(method = "method_19177", at = @At("TAIL"))
    private void cobblecrops$shareOnTalk(class_3218 world, class_1646 other, long time, CallbackInfo ci) {
        class_1646 self = (class_1646) (Object) this;
        CobblemonCropSharing.tryShare(self, other, "talk");
    }

    /**
     * Hook onto the villager's per-tick update so periodic sharing fires.
     */
    @Inject(method = "method_5958", at = @At("TAIL"))
    private void cobblecrops$sharePeriodically(CallbackInfo ci) {
        class_1646 self = (class_1646) (Object) this;
        if (self.method_37908() instanceof class_3218 serverWorld) {
            CobblemonCropSharing.sharePeriodically(serverWorld, self);
        }
    }

    // ---- Broader food + gather eligibility ----

    /**
     * Mark Cobblemon crops as gatherable when the crop rules allow it and the
     * inventory can take the stack. Otherwise the vanilla check decides.
     */
    @Inject(method = "method_20820", at = @At("HEAD"), cancellable = true)
    private void cobblecrops$canGatherCobblemonCrops(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        class_1646 self = (class_1646) (Object) this;
        if (CobblemonVillagerCropRules.canGather(self, stack)
                && self.method_35199().method_27070(stack)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Add the stack count of every throw-enabled Cobblemon crop in the
     * inventory to the villager's available food. Gated by
     * {@code itemsCountAsFood}.
     */
    @Inject(method = "method_19189", at = @At("RETURN"), cancellable = true)
    private void cobblecrops$includeCropsInAvailableFood(CallbackInfoReturnable<Integer> cir) {
        if (!CobbleCrops.getConfig().itemsCountAsFood) return;
        class_1646 self = (class_1646) (Object) this;
        int extra = 0;
        for (int i = 0; i < self.method_35199().method_5439(); i++) {
            class_1799 stack = self.method_35199().method_5438(i);
            if (!stack.method_7960() && CobblemonVillagerCropRules.isThrowEnabled(stack)) {
                extra += stack.method_7947();
            }
        }
        cir.setReturnValue(cir.getReturnValue() + extra);
    }

    /**
     * After vanilla food consumption, eat throw-enabled Cobblemon crops one
     * at a time while the villager is still hungry. Gated by
     * {@code itemsCountAsFood}.
     */
    @Inject(method = "method_19185", at = @At("TAIL"))
    private void cobblecrops$consumeCropsIfStillHungry(CallbackInfo ci) {
        if (!CobbleCrops.getConfig().itemsCountAsFood) return;
        if (!this.method_20698()) return;
        class_1646 self = (class_1646) (Object) this;
        for (int i = 0; i < self.method_35199().method_5439(); i++) {
            class_1799 stack = self.method_35199().method_5438(i);
            if (stack.method_7960() || !CobblemonVillagerCropRules.isThrowEnabled(stack)) continue;
            while (!stack.method_7960()) {
                this.field_18533++;
                self.method_35199().method_5434(i, 1);
                if (!this.method_20698()) {
                    return;
                }
            }
        }
    }
}
