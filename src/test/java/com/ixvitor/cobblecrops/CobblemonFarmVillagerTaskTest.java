/*
 * Runs a Farmer's work package tick by tick and checks what the Cobblemon farm task does to one
 * block. The block is either a crop at SPOT, on the floor, or a root at ROOT, which has a dirt
 * block placed above it. Each helper builds a fresh farm and then applies config settings, because
 * TestFarm's constructor re-runs init and replaces the config. The farmer spawns at (0.5, 0.5)
 * holding the given stacks, and results are read after a fixed number of ticks.
 */
package com.ixvitor.cobblecrops;

import static com.ixvitor.cobblecrops.TestFarm.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.mulch.MulchVariant;
import com.cobblemon.mod.common.block.BerryBlock;
import com.ixvitor.cobblecrops.config.CobbleCropsConfig;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 3, 4 and 5: a Farmer runs the task through its work package as the level ticks. */
class CobblemonFarmVillagerTaskTest {
    private static final BlockPos SPOT = new BlockPos(3, 1, 0);
    /**
     * One block above SPOT. Tests put dirt at ROOT.above(), so every root here has a solid block
     * over it.
     */
    private static final BlockPos ROOT = new BlockPos(3, 2, 0);

    @TempDir
    Path dir;

    private TestFarm farm;
    private Villager farmer;

    private TestFarm farm(Consumer<CobbleCropsConfig> settings) {
        farm = new TestFarm(dir);
        settings.accept(CobbleCrops.getConfig());
        return farm;
    }

    private void farmer(ItemStack... stacks) {
        farmer = farm.villager(VillagerProfession.FARMER, 0.5, 0.5, stacks);
    }

    private BlockState ripeHerbAfter(Consumer<CobbleCropsConfig> settings, boolean mobGriefing) {
        // Sets the mob griefing game rule for this farm; each call builds a new farm and level.
        farm(settings).level.getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(mobGriefing, null);
        farm.level.setBlockAndUpdate(SPOT.below(), Blocks.FARMLAND.defaultBlockState());
        // Farmland below and an age-7 revival herb on SPOT give the farmer a ripe crop to work on.
        farm.level.setBlockAndUpdate(SPOT, CobblemonBlocks.REVIVAL_HERB.getStateForAge(7));
        farmer(new ItemStack(CobblemonItems.REVIVAL_HERB, 5));
        farm.tick(40);
        return farm.level.getBlockState(SPOT);
    }

    @Test
    void ripeCropIsBrokenAndReplantedUnlessFarmingOrMobGriefingIsOff() {
        // With default settings the herb is broken and replanted at age 0. Of the 5 held herbs, 4
        // remain, and one herb lies on the ground.
        assertEquals(CobblemonBlocks.REVIVAL_HERB.getStateForAge(0), ripeHerbAfter(config -> { }, true));
        assertEquals(4, count(farmer, CobblemonItems.REVIVAL_HERB));
        assertEquals(1, farm.dropped(CobblemonItems.REVIVAL_HERB));
        // Turning off farmRevivalHerb, or mob griefing in the next check, leaves the age-7 herb
        // untouched.
        assertEquals(CobblemonBlocks.REVIVAL_HERB.getStateForAge(7),
                ripeHerbAfter(config -> config.farmRevivalHerb = false, true));
        assertEquals(CobblemonBlocks.REVIVAL_HERB.getStateForAge(7), ripeHerbAfter(config -> { }, false));
    }

    @Test
    void ripeBerryBushIsSheared() {
        // An age-5 oran berry bush is placed with farmBerries on.
        farm(config -> config.farmBerries = true).level.setBlockAndUpdate(SPOT,
                CobblemonBlocks.ORAN_BERRY.defaultBlockState().setValue(BerryBlock.AGE, 5));
        farmer();

        farm.tick(35);

        // Shearing drops the bush to age 3. The 3 berries are counted on the ground and in the
        // farmer's inventory together, since the farmer may have picked some up.
        assertEquals(3, farm.level.getBlockState(SPOT).getValue(BerryBlock.AGE));
        assertEquals(3, farm.dropped(CobblemonItems.ORAN_BERRY) + count(farmer, CobblemonItems.ORAN_BERRY));
    }

    @Test
    void energyRootIsSheared() {
        farm(config -> config.farmEnergyRoot = true).level.setBlockAndUpdate(ROOT.above(), Blocks.DIRT.defaultBlockState());
        farm.level.setBlockAndUpdate(ROOT, CobblemonBlocks.ENERGY_ROOT.defaultBlockState());
        farmer();

        farm.tick(35);

        // Shearing turns the energy root into a big root and drops exactly one energy root.
        assertEquals(CobblemonBlocks.BIG_ROOT.defaultBlockState(), farm.level.getBlockState(ROOT));
        assertEquals(1, farm.dropped(CobblemonItems.ENERGY_ROOT));
    }

    @Test
    void loneRootIsKeptAndBrokenOnceAnotherRootIsNear() {
        farm(config -> config.farmBigRoot = true).level.setBlockAndUpdate(ROOT.above(), Blocks.DIRT.defaultBlockState());
        farm.level.setBlockAndUpdate(ROOT, CobblemonBlocks.BIG_ROOT.defaultBlockState());
        farmer();

        // A single big root survives 100 ticks untouched.
        farm.tick(100);
        assertEquals(CobblemonBlocks.BIG_ROOT.defaultBlockState(), farm.level.getBlockState(ROOT));

        // Adds a second big root one block east, with its own dirt above. Within 50 more ticks the
        // first root must be broken to air and drop one item.
        farm.level.setBlockAndUpdate(ROOT.offset(1, 1, 0), Blocks.DIRT.defaultBlockState());
        farm.level.setBlockAndUpdate(ROOT.offset(1, 0, 0), CobblemonBlocks.BIG_ROOT.defaultBlockState());
        farm.tick(50);

        assertTrue(farm.level.getBlockState(ROOT).isAir());
        assertEquals(1, farm.dropped(CobblemonItems.BIG_ROOT));
    }

    @Test
    void heldSeedIsPlantedOnEmptyFarmlandOnlyWhenItsFarmingIsOn() {
        // Both settings are tried, each on its own fresh farm and farmer.
        for (boolean enabled : new boolean[] {true, false}) {
            farm(config -> config.farmHeartyGrains = enabled).level.setBlockAndUpdate(SPOT.below(),
                    Blocks.FARMLAND.defaultBlockState());
            farmer(new ItemStack(CobblemonItems.HEARTY_GRAINS, 5));

            farm.tick(40);

            assertEquals(enabled, farm.level.getBlockState(SPOT).is(CobblemonBlocks.HEARTY_GRAINS));
            // Planting takes one of the 5 held grains; with farming off all 5 stay.
            assertEquals(enabled ? 4 : 5, count(farmer, CobblemonItems.HEARTY_GRAINS));
        }
    }

    /**
     * Places an age-3 oran bush and lets the farmer work for 60 ticks with the given stacks.
     * Returns whether the bush still accepts growth mulch, so false is taken to mean that some
     * mulch was applied.
     */
    private boolean bushTakesMulchAfter(boolean farmBerries, ItemStack... held) {
        farm(config -> config.farmBerries = farmBerries).level.setBlockAndUpdate(SPOT,
                CobblemonBlocks.ORAN_BERRY.defaultBlockState().setValue(BerryBlock.AGE, 3));
        farmer(held);
        farm.tick(60);
        return CobblemonBlocks.ORAN_BERRY.canHaveMulchApplied(farm.level, SPOT, farm.level.getBlockState(SPOT),
                MulchVariant.GROWTH);
    }

    @Test
    void bushGetsItsFavouriteMulchBeforeGrowthMulch() {
        // The rich mulch was used (0 left) and the growth mulch kept (1 left). With farmBerries
        // off, the rich mulch is not applied, so the bush still takes mulch.
        assertFalse(bushTakesMulchAfter(true, new ItemStack(CobblemonItems.GROWTH_MULCH),
                new ItemStack(CobblemonItems.RICH_MULCH)));
        assertEquals(0, count(farmer, CobblemonItems.RICH_MULCH));
        assertEquals(1, count(farmer, CobblemonItems.GROWTH_MULCH));

        assertTrue(bushTakesMulchAfter(false, new ItemStack(CobblemonItems.RICH_MULCH)));
    }

    @Test
    void farmerCraftsBaseThenVariantThenAppliesIt() {
        // From single stacks of bone meal, rotten flesh, dirt, paper and blaze powder, the farmer
        // ends with 2 mulch base and none of the rich mulch, blaze powder, bone meal or paper, and
        // the bush is mulched.
        assertFalse(bushTakesMulchAfter(true, new ItemStack(Items.BONE_MEAL), new ItemStack(Items.ROTTEN_FLESH),
                new ItemStack(Items.DIRT), new ItemStack(Items.PAPER), new ItemStack(Items.BLAZE_POWDER)));
        assertEquals(2, count(farmer, CobblemonItems.MULCH_BASE));
        assertEquals(0, count(farmer, CobblemonItems.RICH_MULCH) + count(farmer, Items.BLAZE_POWDER)
                + count(farmer, Items.BONE_MEAL) + count(farmer, Items.PAPER));
    }

    @Test
    void fullInventoryCraftsNothingAndKeepsTheIngredients() {
        // These eight single stacks fill every slot, so no crafting happens. Bone meal stays, no
        // mulch base appears, and the bush remains unmulched.
        assertTrue(bushTakesMulchAfter(true, new ItemStack(Items.BONE_MEAL), new ItemStack(Items.ROTTEN_FLESH),
                new ItemStack(Items.DIRT), new ItemStack(Items.PAPER), new ItemStack(Items.BLAZE_POWDER),
                new ItemStack(Items.SAND), new ItemStack(Items.MUD), new ItemStack(Items.MOSS_BLOCK)));
        assertEquals(1, count(farmer, Items.BONE_MEAL));
        assertEquals(0, count(farmer, CobblemonItems.MULCH_BASE));
    }
}
