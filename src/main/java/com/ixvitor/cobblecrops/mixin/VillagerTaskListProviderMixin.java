/*
 * Hooks the return of a static method on class_4129 that yields a profession's priority-paired
 * task list, and for one profession swaps in a copy with a new CobblemonFarmVillagerTask at the
 * end.
 */
package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.villager.CobblemonFarmVillagerTask;
import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import net.minecraft.class_1646;
import net.minecraft.class_3852;
import net.minecraft.class_4129;
import net.minecraft.class_7893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends {@link CobblemonFarmVillagerTask} (priority 6) to the farmer's
 * work task list. All vanilla entries are kept in their original order.
 */
@Mixin(class_4129.class)
public class VillagerTaskListProviderMixin {

    /**
     * Integer half of the added Pair, used as the new task's priority.
     */
    @Unique private static final int COBBLECROPS_PRIORITY = 6;

    @Inject(method = "method_19021", at = @At("RETURN"), cancellable = true)
    private static void cobblecrops$addCobblemonFarmTask(
            class_3852 profession, float speed,
            CallbackInfoReturnable<ImmutableList<Pair<Integer, ? extends class_7893<? super class_1646>>>> cir) {
        // Identity check against field_17056 limits the change to that one profession; any other
        // returns early and keeps the original list.
        if (profession != class_3852.field_17056) return;

        // ImmutableList cannot be changed in place, so a rebuilt list is set as the result, which
        // Mixin only permits because the injection is cancellable.
        cir.setReturnValue(
                ImmutableList.<Pair<Integer, ? extends class_7893<? super class_1646>>>builder()
                        .addAll(cir.getReturnValue())
                        .add(Pair.of(COBBLECROPS_PRIORITY, new CobblemonFarmVillagerTask()))
                        .build()
        );
    }
}
