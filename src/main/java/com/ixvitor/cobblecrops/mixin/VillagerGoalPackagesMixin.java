/*
 * Extends the villager work-goal list so farmers also run CobblemonFarmVillagerTask. The hook
 * fires when getWorkPackage returns. It takes the list vanilla built and replaces it with a copy
 * that has one more priority-paired task. Every other profession keeps the vanilla list unchanged.
 */
package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.villager.CobblemonFarmVillagerTask;
import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.VillagerGoalPackages;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VillagerGoalPackages.class)
public class VillagerGoalPackagesMixin {
    /**
     * Priority number paired with the added task in the returned work package.
     */
    @Unique
    private static final int COBBLECROPS_PRIORITY = 6;

    @Inject(
            method = "getWorkPackage(Lnet/minecraft/world/entity/npc/VillagerProfession;F)Lcom/google/common/collect/ImmutableList;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void cobblecrops$addCobblemonFarmTask(VillagerProfession profession, float speed, CallbackInfoReturnable<ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>>> cir) {
        if (profession != VillagerProfession.FARMER) {
            return;
        }

        // An ImmutableList cannot be changed in place, so a new list is built from the vanilla
        // entries plus the new pair. Each call creates a fresh task instance.
        cir.setReturnValue(ImmutableList.<Pair<Integer, ? extends BehaviorControl<? super Villager>>>builder()
                .addAll(cir.getReturnValue())
                .add(Pair.of(COBBLECROPS_PRIORITY, new CobblemonFarmVillagerTask()))
                .build());
    }
}
