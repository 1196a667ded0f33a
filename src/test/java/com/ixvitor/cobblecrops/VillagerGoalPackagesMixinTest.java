/*
 * Checks that the Farmer's work package from VillagerGoalPackages ends with exactly one
 * CobblemonFarmVillagerTask at priority 6. It also checks that the unemployed profession's work
 * package is still empty.
 */
package com.ixvitor.cobblecrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableList;
import com.ixvitor.cobblecrops.villager.CobblemonFarmVillagerTask;
import com.mojang.datafixers.util.Pair;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.VillagerGoalPackages;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

import org.junit.jupiter.api.Test;

class VillagerGoalPackagesMixinTest {
    @Test
    void farmerWorkPackageEndsWithTheCobblemonTaskAndOthersAreUnchanged() {
        ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> farmer =
                VillagerGoalPackages.getWorkPackage(VillagerProfession.FARMER, 0.5F);

        // Each entry pairs a priority number with a behaviour, and the task must be the last
        // entry.
        Pair<Integer, ? extends BehaviorControl<? super Villager>> last = farmer.get(farmer.size() - 1);
        assertEquals(6, last.getFirst());
        assertInstanceOf(CobblemonFarmVillagerTask.class, last.getSecond());
        // Counting every entry ensures the task was added only once.
        assertEquals(1, farmer.stream().filter(p -> p.getSecond() instanceof CobblemonFarmVillagerTask).count());
        // An empty package for NONE shows the task was not added to the unemployed profession.
        assertTrue(VillagerGoalPackages.getWorkPackage(VillagerProfession.NONE, 0.5F).isEmpty());
    }
}
