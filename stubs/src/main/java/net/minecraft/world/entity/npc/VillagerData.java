// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.npc.VillagerData, a villager's profession.
package net.minecraft.world.entity.npc;

public final class VillagerData {
    private final VillagerProfession profession;

    public VillagerData(VillagerProfession profession) {
        this.profession = profession;
    }

    public VillagerProfession getProfession() {
        return profession;
    }

    /**
     * Minecraft's copy also keeps the villager type and level.
     */
    public VillagerData setProfession(VillagerProfession profession) {
        return new VillagerData(profession);
    }
}
