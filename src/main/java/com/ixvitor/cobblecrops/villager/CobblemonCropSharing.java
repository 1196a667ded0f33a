/*
 * Moves Cobblemon crops between villagers by throwing split-off item stacks. sharePeriodically
 * runs on a staggered 20-tick schedule and checks that the villager has something to offer. It
 * then tries reachable villagers nearest first through tryShare, which can also be called directly
 * with a source label. Inventory pressure (few free slots) loosens the rules in several ways. The
 * willing-to-breed and wantsToPickUp checks are skipped, any stack size qualifies, and at most 8
 * items are kept. A fallback search can also offload other surplus items. Each rejection is logged
 * with a reason when throwing debug is on.
 */
package com.ixvitor.cobblecrops.villager;

import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.config.CobbleCropsConfig;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class CobblemonCropSharing {
    private static final long PERIODIC_SHARE_INTERVAL_TICKS = 20L;
    private static final int PRESSURE_KEEP_COUNT = 8;
    /**
     * Divisor turning throw distance in blocks into a velocity before clamping.
     */
    private static final double BLOCKS_PER_VELOCITY_UNIT = 7.4D;
    private static final double MIN_THROW_VELOCITY = 0.3D;
    private static final double MAX_THROW_VELOCITY = 1.2D;
    private static final float THROW_Y_OFFSET = 0.3F;

    private CobblemonCropSharing() {}

    /**
     * A slot index in the giver's inventory and how many items to split off it.
     */
    private record Offer(int slot, int count) {}

    public static void sharePeriodically(ServerLevel world, Villager villager) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        if (!config.enableVillagerThrowing
            || villager.isSleeping()
            || (config.farmersOnlyShareCrops
                && villager.getVillagerData().getProfession() != VillagerProfession.FARMER)) return;

        // Adding the entity id staggers villagers across the interval. For example, id 7 acts at
        // game times 13, 33, 53 and so on.
        if (((world.getGameTime() + villager.getId()) % PERIODIC_SHARE_INTERVAL_TICKS) != 0L) return;

        boolean pressure = hasInventoryPressure(villager);
        // This offer only gates the search for receivers; tryShare recomputes its own offer.
        Offer offer = findOffer(villager, pressure);
        if (offer == null) return;

        List<Villager> receivers = findReceivers(world, villager, config.maxShareDistance);
        if (receivers.isEmpty()) {
            logSkip(villager, null, "periodic", "no_reachable_villager");
            return;
        }

        // Receivers are tried nearest first, and the loop stops after the first successful throw.
        for (Villager receiver : receivers) {
            if (tryShare(villager, receiver, "periodic")) return;
        }
    }

    /**
     * Returns true only after a stack has been split from the giver and thrown. The checks run in
     * a fixed order so the logged reason names the first one that failed.
     */
    public static boolean tryShare(Villager giver, Villager receiver, String source) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        if (!config.enableVillagerThrowing) {
            logSkip(giver, receiver, source, "throwing_disabled");
            return false;
        }

        double maxDistance = config.maxShareDistance;
        double distanceSquared = giver.distanceToSqr(receiver);
        if (distanceSquared > maxDistance * maxDistance) {
            logSkip(giver, receiver, source, "target_too_far");
            return false;
        }

        if (config.farmersOnlyShareCrops && giver.getVillagerData().getProfession() != VillagerProfession.FARMER) {
            logSkip(giver, receiver, source, "giver_not_farmer");
            return false;
        }

        if (!receiver.isAlive() || receiver.isSleeping()) {
            logSkip(giver, receiver, source, "receiver_unavailable");
            return false;
        }

        if (!BehaviorUtils.canSee(giver, receiver)) {
            logSkip(giver, receiver, source, "receiver_not_visible");
            return false;
        }

        // Pressure is read once here and used for both the willing check and the offer, so they
        // agree.
        boolean pressure = hasInventoryPressure(giver);
        if (requiresWilling(config, pressure) && !giver.canBreed()) {
            logSkip(giver, receiver, source, "not_willing_to_breed");
            return false;
        }

        Offer offer = findOffer(giver, pressure);
        if (offer == null) {
            logSkip(giver, receiver, source, "no_shareable_stack");
            return false;
        }

        ItemStack held = giver.getInventory().getItem(offer.slot());
        // A copy is tested so the held stack is not altered; under pressure the receiver's wish is
        // ignored.
        if (!pressure && !receiver.wantsToPickUp(held.copyWithCount(offer.count()))) {
            logSkip(giver, receiver, source, "receiver_cannot_gather");
            return false;
        }

        // split removes the items from the giver's slot, so the inventory shrinks by the thrown
        // count.
        ItemStack thrown = held.split(offer.count());
        throwTo(giver, thrown, receiver, Math.sqrt(distanceSquared));
        if (config.debugVillagerThrowing) {
            CobbleCrops.LOGGER.info(
                "[VillagerThrowing] villager={} gave {} x{} to villager={} (pressure={}, source={})",
                giver.getStringUUID(), BuiltInRegistries.ITEM.getKey(thrown.getItem()), thrown.getCount(),
                receiver.getStringUUID(), pressure, source
            );
        }
        return true;
    }

    public static boolean hasInventoryPressure(Villager villager) {
        return VillagerInventories.freeSlots(villager) <= CobbleCrops.getConfig().inventoryPressureFreeSlots;
    }

    /**
     * The box is inflated by the full range, then filtered by exact squared distance and line of
     * sight, and sorted nearest first.
     */
    private static List<Villager> findReceivers(ServerLevel world, Villager giver, double maxDistance) {
        double maxSquared = maxDistance * maxDistance;
        List<Villager> receivers = world.getEntitiesOfClass(
            Villager.class,
            giver.getBoundingBox().inflate(maxDistance),
            villager -> villager != giver
                && villager.isAlive()
                && !villager.isSleeping()
                && villager.distanceToSqr(giver) <= maxSquared
                && BehaviorUtils.canSee(giver, villager)
        );
        receivers.sort(Comparator.comparingDouble(giver::distanceToSqr));
        return receivers;
    }

    /**
     * True only without pressure, when the willing requirement is on, and when items count as food
     * or the ignore flag is off.
     */
    private static boolean requiresWilling(CobbleCropsConfig config, boolean pressure) {
        if (pressure) return false;
        return (config.itemsCountAsFood || !config.ignoreWillingToBreedRequirementWhenItemsDontCountAsFood)
            && config.requireWillingToBreedToThrow;
    }

    private static Offer findOffer(Villager giver, boolean pressure) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        // When willingness is required, single items qualify; otherwise stacks must reach the
        // configured minimum size.
        int minStackCount = requiresWilling(config, pressure) ? 1 : config.minStackCountToThrowWhenNotRequiringWillingToBreed;
        int keepCount = config.keepCountWhenThrowing;
        if (pressure) {
            minStackCount = 1;
            keepCount = Math.min(keepCount, PRESSURE_KEEP_COUNT);
        }

        Offer offer = findMatching(giver, CobblemonVillagerCropRules::isThrowEnabled, minStackCount, keepCount, pressure);
        // The offload fallback only runs under pressure when no throw-enabled stack yields
        // anything, and it keeps PRESSURE_KEEP_COUNT items.
        if (offer == null && pressure && config.offloadSurplusWhenFull) {
            return findMatching(
                giver, stack -> CobblemonVillagerCropRules.isOffloadable(giver, stack),
                1, PRESSURE_KEEP_COUNT, true
            );
        }
        return offer;
    }

    /**
     * Returns the first slot, scanning from slot 0, whose stack passes the filters and has a
     * positive shareable count; returns null otherwise.
     */
    private static Offer findMatching(
        Villager giver,
        Predicate<ItemStack> predicate,
        int minStackCount,
        int keepCount,
        boolean pressure
    ) {
        for (int i = 0; i < giver.getInventory().getContainerSize(); i++) {
            ItemStack stack = giver.getInventory().getItem(i);
            if (stack.isEmpty() || stack.getCount() < minStackCount || !predicate.test(stack)) continue;

            int giveCount = shareableCount(stack, keepCount, pressure);
            if (giveCount > 0) return new Offer(i, giveCount);
        }
        return null;
    }

    /**
     * Past half the max stack size, half is given; otherwise the excess over keepCount is given.
     * With a max of 64: 40 gives 20, 20 with keep 8 gives 12, and 6 gives 0. Under pressure that 0
     * becomes max(1, 6/3) = 2.
     */
    private static int shareableCount(ItemStack stack, int keepCount, boolean pressure) {
        int count = stack.getCount();
        int giveCount = 0;
        if (count > stack.getMaxStackSize() / 2) {
            giveCount = count / 2;
        } else if (count > keepCount) {
            giveCount = count - keepCount;
        }

        if (pressure && giveCount <= 0) giveCount = Math.max(1, count / 3);

        return giveCount;
    }

    private static void throwTo(Villager giver, ItemStack stack, Villager receiver, double distance) {
        // A distance of 3.7 gives 0.5. A distance of 1 gives about 0.14, which is clamped to 0.3,
        // and 20 gives 2.7, which is clamped to 1.2. The same value is used for all three velocity
        // components.
        double velocity = Mth.clamp(distance / BLOCKS_PER_VELOCITY_UNIT, MIN_THROW_VELOCITY, MAX_THROW_VELOCITY);
        BehaviorUtils.throwItem(giver, stack, receiver.position(), new Vec3(velocity, velocity, velocity), THROW_Y_OFFSET);
    }

    /**
     * A null receiver is logged as "none", and pressure is recomputed at logging time.
     */
    private static void logSkip(Villager giver, Villager receiver, String source, String reason) {
        if (!CobbleCrops.getConfig().debugVillagerThrowing) return;

        CobbleCrops.LOGGER.info(
            "[VillagerThrowing] skipped giver={} receiver={} source={} reason={} pressure={}",
            giver.getStringUUID(), receiver == null ? "none" : receiver.getStringUUID(),
            source, reason, hasInventoryPressure(giver)
        );
    }
}
