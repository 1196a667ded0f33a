package com.ixvitor.cobblecrops.mixin;

import com.ixvitor.cobblecrops.villager.CobblemonComposting;

import net.minecraft.class_1646;
import net.minecraft.class_3218;
import net.minecraft.class_4983;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Composter sweep — runs after the farmer's work step and composts surplus
 * Cobblemon crops from the villager's inventory.
 */
@Mixin(class_4983.class)
public class FarmerWorkTaskMixin {

    @Inject(method = "method_26335", at = @At("TAIL"))
    private void cobblecrops$compostCobblemonCrops(class_3218 world,
            class_1646 villager,
            CallbackInfo ci) {
        CobblemonComposting.compostSurplus(world, villager);
    }
}
