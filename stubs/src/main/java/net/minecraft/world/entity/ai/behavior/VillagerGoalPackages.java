// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.VillagerGoalPackages, the work package:
// a Farmer composts at its job site and plants farmland.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

public final class VillagerGoalPackages {
    private VillagerGoalPackages() {
    }

    public static ImmutableList<Pair<Integer, ? extends BehaviorControl<? super Villager>>> getWorkPackage(
            VillagerProfession profession, float speedModifier) {
        if (profession != VillagerProfession.FARMER) {
            return ImmutableList.of();
        }
        return ImmutableList.of(Pair.of(5, new WorkAtComposter()), Pair.of(5, new HarvestFarmland()));
    }
}
