/*
 * Tests crop sharing. A Farmer holding 40 hearty grains gives half of them to a nearby villager,
 * either when they gossip or within 20 ticks. With debugVillagerThrowing on, it logs why a throw
 * was skipped. Both villagers stand at z 0.5: the giver at x 0.5 and the receiver at x 3.5 or 9.5,
 * so 3 or 9 blocks apart. A successful share is checked as one thrown stack moving toward larger
 * x, then as the receiver's count after 20 ticks.
 */
package com.ixvitor.cobblecrops;

import static com.ixvitor.cobblecrops.TestFarm.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonItems;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 7: villagers share crops on gossip and every 20 ticks. */
class CobblemonCropSharingTest {
    @TempDir
    Path dir;

    private TestFarm farm;

    @BeforeEach
    void setUp() {
        farm = new TestFarm(dir);
        // Set after new TestFarm because its constructor re-runs CobbleCrops.init, which replaces
        // the config. The skip tests need this flag to get their log lines.
        CobbleCrops.getConfig().debugVillagerThrowing = true;
    }

    private Villager farmerWithGrains() {
        return farm.villager(VillagerProfession.FARMER, 0.5, 0.5, new ItemStack(CobblemonItems.HEARTY_GRAINS, 40));
    }

    private Villager receiverAt(double x) {
        return farm.villager(VillagerProfession.NONE, x, 0.5);
    }

    /** The farmer threw half its 40 grains toward the receiver, which then picks them up. */
    private void assertShared(Villager farmer, Villager receiver) {
        // 40 grains halved: 20 stay with the farmer and the other 20 leave as a single thrown
        // stack.
        assertEquals(20, count(farmer, CobblemonItems.HEARTY_GRAINS));
        List<ItemEntity> thrown = farm.drops();
        assertEquals(1, thrown.size());
        assertEquals(20, thrown.get(0).getItem().getCount());
        // The receiver stands at larger x than the farmer, so the stack must be moving in the
        // positive x direction.
        assertTrue(thrown.get(0).getDeltaMovement().x > 0);
        // Twenty ticks let the thrown stack land near the receiver and be picked up.
        farm.tick(20);
        assertEquals(20, count(receiver, CobblemonItems.HEARTY_GRAINS));
    }

    @Test
    void farmerSharesOnGossip() {
        Villager farmer = farmerWithGrains();
        Villager receiver = receiverAt(3.5);

        farmer.gossip(farm.level, receiver, 0);

        assertShared(farmer, receiver);
    }

    @Test
    void farmerSharesEveryTwentyTicks() {
        Villager farmer = farmerWithGrains();
        Villager receiver = receiverAt(3.5);

        // Ticks one at a time, for at most 20 ticks, and stops at the first throw, so assertShared
        // sees the stack before anyone picks it up.
        for (int tick = 0; tick < 20 && farm.drops().isEmpty(); tick++) {
            farm.tick(1);
        }

        assertShared(farmer, receiver);
    }

    private void assertSkipped(String reason, VillagerProfession profession, double receiverX,
            BiConsumer<Villager, Villager> setup) {
        // Each case builds its own farm and villagers, so a throw or a sleeping villager from one
        // case cannot affect the next. The debug flag is set again because init replaced the
        // config.
        farm = new TestFarm(dir);
        CobbleCrops.getConfig().debugVillagerThrowing = true;
        Villager giver = farm.villager(profession, 0.5, 0.5, new ItemStack(CobblemonItems.HEARTY_GRAINS, 40));
        Villager receiver = receiverAt(receiverX);
        setup.accept(giver, receiver);

        // Only System.err output written during this gossip call is captured.
        String log = TestFarm.log(() -> giver.gossip(farm.level, receiver, 0));

        assertTrue(log.contains("[VillagerThrowing] skipped giver=" + giver.getStringUUID()), log);
        assertTrue(log.contains("reason=" + reason), log);
        // A skipped throw must leave all 40 grains with the giver.
        assertEquals(40, count(giver, CobblemonItems.HEARTY_GRAINS));
    }

    @Test
    void skippedThrowsAreLoggedWithTheirReason() {
        BiConsumer<Villager, Villager> asIs = (giver, receiver) -> { };
        // The cases, in order: 9 blocks apart is too far; an unemployed giver is not a farmer; a
        // sleeping receiver is unavailable; a stone block at (2, 2, 0), between the two villagers,
        // blocks sight; a sleeping giver is not willing to breed.
        assertSkipped("target_too_far", VillagerProfession.FARMER, 9.5, asIs);
        assertSkipped("giver_not_farmer", VillagerProfession.NONE, 3.5, asIs);
        assertSkipped("receiver_unavailable", VillagerProfession.FARMER, 3.5,
                (giver, receiver) -> receiver.startSleeping(receiver.blockPosition()));
        assertSkipped("receiver_not_visible", VillagerProfession.FARMER, 3.5,
                (giver, receiver) -> farm.level.setBlockAndUpdate(new BlockPos(2, 2, 0), Blocks.STONE.defaultBlockState()));
        assertSkipped("not_willing_to_breed", VillagerProfession.FARMER, 3.5,
                (giver, receiver) -> giver.startSleeping(giver.blockPosition()));
    }

    @Test
    void fullInventoryThrowsWhileUnwillingAndOffloadsNonThrowCrops() {
        // Seven single wheat slots plus the leek stack in slot 7 fill all eight slots of a vanilla
        // villager inventory.
        Villager farmer = farm.villager(VillagerProfession.FARMER, 0.5, 0.5);
        for (int slot = 0; slot < 7; slot++) {
            farmer.getInventory().setItem(slot, new ItemStack(Items.WHEAT));
        }
        farmer.getInventory().setItem(7, new ItemStack(CobblemonItems.MEDICINAL_LEEK, 20));
        // Putting the farmer to sleep makes it unwilling to breed, so any throw here comes from
        // the full-inventory path.
        farmer.startSleeping(farmer.blockPosition());
        Villager receiver = receiverAt(3.5);

        CobbleCrops.getConfig().offloadSurplusWhenFull = false;
        farmer.gossip(farm.level, receiver, 0);
        // With offloading off, the full and unwilling farmer throws no leeks at all.
        assertEquals(0, farm.dropped(CobblemonItems.MEDICINAL_LEEK));

        CobbleCrops.getConfig().offloadSurplusWhenFull = true;
        farmer.gossip(farm.level, receiver, 0);
        // With offloading on, the farmer keeps 8 of its 20 leeks and throws the other 12.
        assertEquals(8, count(farmer, CobblemonItems.MEDICINAL_LEEK));
        assertEquals(12, farm.dropped(CobblemonItems.MEDICINAL_LEEK));
    }
}
