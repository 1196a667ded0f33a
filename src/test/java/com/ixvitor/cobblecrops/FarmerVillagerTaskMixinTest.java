/*
 * Tests the vanilla farming behaviour with a Farmer holding 5 medicinal leeks and 5 wheat seeds
 * above farmland at SPOT (1, 1, 0). One tick later, the block on SPOT shows which seed was
 * planted. plantedWith builds a fresh farm, sets farmMedicinalLeek and debug logging after init
 * (which replaces the config), and keeps the farmer for the count checks.
 */
package com.ixvitor.cobblecrops;

import static com.ixvitor.cobblecrops.TestFarm.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: the vanilla farm task plants only the Cobblemon seeds whose farming is on, and logs it. */
class FarmerVillagerTaskMixinTest {
    private static final BlockPos SPOT = new BlockPos(1, 1, 0);

    @TempDir
    Path dir;

    private Villager farmer;

    private Block plantedWith(boolean farmMedicinalLeek) {
        TestFarm farm = new TestFarm(dir);
        CobbleCrops.getConfig().farmMedicinalLeek = farmMedicinalLeek;
        CobbleCrops.getConfig().debugVillagerFarming = true;
        farm.level.setBlockAndUpdate(SPOT.below(), Blocks.FARMLAND.defaultBlockState());
        farmer = farm.villager(VillagerProfession.FARMER, 0.5, 0.5,
                new ItemStack(CobblemonItems.MEDICINAL_LEEK, 5), new ItemStack(Items.WHEAT_SEEDS, 5));
        // The test expects the planting to happen within this single tick.
        farm.tick(1);
        return farm.level.getBlockState(SPOT).getBlock();
    }

    @Test
    void leeksArePassedOverWhileTheirFarmingIsOff() {
        // With leeks off, wheat is planted instead: the seeds go from 5 to 4 and all 5 leeks stay.
        assertEquals(Blocks.WHEAT, plantedWith(false));
        assertEquals(5, count(farmer, CobblemonItems.MEDICINAL_LEEK));
        assertEquals(4, count(farmer, Items.WHEAT_SEEDS));
    }

    @Test
    void leeksArePlantedAndLoggedWhenTheirFarmingIsOn() {
        // The whole setup and tick run inside log capture, so the placement and consumption lines
        // written during them are recorded.
        String log = TestFarm.log(() -> assertEquals(CobblemonBlocks.MEDICINAL_LEEK, plantedWith(true)));

        assertEquals(4, count(farmer, CobblemonItems.MEDICINAL_LEEK));
        assertTrue(log.contains("[VillagerFarming][vanilla] villager=" + farmer.getStringUUID()
                + " placed cobblemon:medicinal_leek at 1, 1, 0"), log);
        assertTrue(log.contains("[VillagerFarming][vanilla] consumed cobblemon:medicinal_leek x5 -> 4"), log);
    }
}
