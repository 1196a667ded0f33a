/*
 * Tests what a villager picks up, eats and counts as farm seeds. Each test starts from a fresh
 * farm with the default config, then changes config values between assertions on the same
 * villagers. This shows that each check reads the config at the moment it is called.
 */
package com.ixvitor.cobblecrops;

import static com.ixvitor.cobblecrops.TestFarm.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonItems;

import java.nio.file.Path;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 8, 9 and 10: what a villager gathers, eats and counts as seeds. */
class VillagerMixinTest {
    private static final ItemStack HERB = new ItemStack(CobblemonItems.REVIVAL_HERB);

    @TempDir
    Path dir;

    private TestFarm farm;

    @BeforeEach
    void setUp() {
        farm = new TestFarm(dir);
    }

    @Test
    void gathersCropsUpToTheStockCapWhileKeepingReservedSlotsFree() {
        Villager villager = farm.villager(VillagerProfession.NONE, 0.5, 0.5);
        // By default a villager with an empty inventory wants a revival herb.
        assertTrue(villager.wantsToPickUp(HERB));

        CobbleCrops.getConfig().maxCropStockPerItem = 10;
        villager.getInventory().addItem(new ItemStack(CobblemonItems.REVIVAL_HERB, 10));
        // With the stock cap at 10 and 10 herbs already held, one more is refused.
        assertFalse(villager.wantsToPickUp(HERB));

        Villager crowded = farm.villager(VillagerProfession.NONE, 0.5, 0.5);
        // Seven of the eight slots are filled, leaving one free. The default reserved free slots
        // refuse the pickup, and setting reservedFreeSlots to 0 allows it.
        for (int slot = 0; slot < 7; slot++) {
            crowded.getInventory().setItem(slot, new ItemStack(Items.WHEAT));
        }
        assertFalse(crowded.wantsToPickUp(HERB));
        CobbleCrops.getConfig().reservedFreeSlots = 0;
        assertTrue(crowded.wantsToPickUp(HERB));
    }

    @Test
    void onlyAFarmerWithMulchGatheringAndBerryFarmingGathersMulchIngredients() {
        ItemStack flesh = new ItemStack(Items.ROTTEN_FLESH);
        Villager farmer = farm.villager(VillagerProfession.FARMER, 0.5, 0.5);
        Villager other = farm.villager(VillagerProfession.NONE, 0.5, 0.5);
        // Rotten flesh is refused until farmBerries is on. It is then accepted only by the Farmer,
        // and refused again once gatherMulch is off.
        assertFalse(farmer.wantsToPickUp(flesh));

        CobbleCrops.getConfig().farmBerries = true;
        assertTrue(farmer.wantsToPickUp(flesh));
        assertFalse(other.wantsToPickUp(flesh));

        CobbleCrops.getConfig().gatherMulch = false;
        assertFalse(farmer.wantsToPickUp(flesh));
    }

    @Test
    void throwEnabledCropsAreFoodOnlyWhenItemsCountAsFood() {
        Villager villager = farm.villager(VillagerProfession.NONE, 0.5, 0.5, new ItemStack(CobblemonItems.REVIVAL_HERB, 20));
        // 20 held herbs make the villager able to breed, and eating leaves 8, so 12 were eaten.
        assertTrue(villager.canBreed());
        villager.eatAndDigestFood();
        assertEquals(8, count(villager, CobblemonItems.REVIVAL_HERB));

        CobbleCrops.getConfig().itemsCountAsFood = false;
        Villager unfed = farm.villager(VillagerProfession.NONE, 0.5, 0.5, new ItemStack(CobblemonItems.REVIVAL_HERB, 20));
        // With itemsCountAsFood off, the same 20 herbs give no breeding and none are eaten.
        assertFalse(unfed.canBreed());
        unfed.eatAndDigestFood();
        assertEquals(20, count(unfed, CobblemonItems.REVIVAL_HERB));
    }

    @Test
    void cobblemonSeedsCountAsFarmSeedsOnlyWhenTheirFarmingIsOn() {
        Villager villager = farm.villager(VillagerProfession.FARMER, 0.5, 0.5, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 5));
        // Held leeks count as farm seeds only once farmMedicinalLeek is turned on.
        assertFalse(villager.hasFarmSeeds());

        CobbleCrops.getConfig().farmMedicinalLeek = true;
        assertTrue(villager.hasFarmSeeds());
    }
}
