package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.villager.CobblemonComposting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.WorkAtComposter;
import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Composter sweep — runs after the farmer's work step and composts surplus
 * Cobblemon crops from the villager's inventory.
 */
@Mixin(WorkAtComposter.class)
public class FarmerWorkTaskMixin {

    @Inject(method = "useWorkstation", at = @At("TAIL"))
    private void cobblecrops$compostCobblemonCrops(ServerLevel world,
            Villager villager,
            CallbackInfo ci) {
        CobblemonComposting.compostSurplus(world, villager);
    }
}
