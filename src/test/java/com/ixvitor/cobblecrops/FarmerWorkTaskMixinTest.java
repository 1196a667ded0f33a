/*
 * Tests composting. A composter at (0, 1, 0) is set as the farmer's job site, the farmer stands
 * next to it at x 1.5, and one tick is run. The checks are how many Cobblemon crops were composted
 * and the composter's LEVEL. setUp gives each test a fresh farm, so a config change applies only
 * to that test.
 */
package com.ixvitor.cobblecrops;

import static com.ixvitor.cobblecrops.TestFarm.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonItems;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: after its composter work, a Farmer composts its surplus Cobblemon crops. */
class FarmerWorkTaskMixinTest {
    private static final BlockPos COMPOSTER = new BlockPos(0, 1, 0);

    @TempDir
    Path dir;

    private TestFarm farm;

    @BeforeEach
    void setUp() {
        farm = new TestFarm(dir);
    }

    /** A Farmer at its composter, at the given fill level, after one work session. */
    private Villager workedAt(int fill, ItemStack... stacks) {
        farm.level.setBlockAndUpdate(COMPOSTER, Blocks.COMPOSTER.defaultBlockState().setValue(ComposterBlock.LEVEL, fill));
        Villager farmer = farm.villager(VillagerProfession.FARMER, 1.5, 0.5, stacks);
        // The JOB_SITE memory points the farmer's work at this composter.
        farmer.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(farm.level.dimension(), COMPOSTER));
        farm.tick(1);
        return farmer;
    }

    private int fill() {
        return farm.level.getBlockState(COMPOSTER).getValue(ComposterBlock.LEVEL);
    }

    @Test
    void surplusGoesInKeepingCompostKeepCountOrTheThrowKeepCount() {
        Villager farmer = workedAt(0, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 13),
                new ItemStack(CobblemonItems.REVIVAL_HERB, 27));

        // 13 leeks drop to 10 and 27 herbs drop to 24: three of each went into the composter.
        assertEquals(10, count(farmer, CobblemonItems.MEDICINAL_LEEK));
        assertEquals(24, count(farmer, CobblemonItems.REVIVAL_HERB));
        assertTrue(fill() > 0);
    }

    @Test
    void oneSessionTakesAtMostMaxCompostPerWorkSession() {
        CobbleCrops.getConfig().maxCompostPerWorkSession = 5;

        // With the cap at 5, 30 leeks become 25 after one session.
        assertEquals(25, count(workedAt(0, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 30)), CobblemonItems.MEDICINAL_LEEK));
    }

    @Test
    void fillingStopsAtLevelSeven() {
        CobbleCrops.getConfig().maxCompostPerWorkSession = 64;

        // Even with the cap raised to 64, filling stops at level 7 and more than 10 leeks remain.
        Villager farmer = workedAt(0, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 64));

        assertEquals(7, fill());
        assertTrue(count(farmer, CobblemonItems.MEDICINAL_LEEK) > 10);
    }

    @Test
    void fullComposterIsEmptiedFirst() {
        // A level-8 composter is emptied first, dropping one bone meal. The 11 leeks then bring it
        // only to level 1.
        workedAt(8, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 11));

        assertEquals(1, fill());
        assertEquals(1, farm.dropped(Items.BONE_MEAL));
    }

    @Test
    void nothingIsCompostedWhenCompostingIsOff() {
        CobbleCrops.getConfig().compostCobblemonCrops = false;

        // With composting off, all 30 leeks stay and the composter stays empty.
        assertEquals(30, count(workedAt(0, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 30)), CobblemonItems.MEDICINAL_LEEK));
        assertEquals(0, fill());
    }
}
