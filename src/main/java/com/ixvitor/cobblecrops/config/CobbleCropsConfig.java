package com.ixvitor.cobblecrops.config;

/**
 * Gson model for {@code cobblecrops.json}.
 * <p>
 * Field declaration order matches the default JSON layout.
 */
public class CobbleCropsConfig {

    /** Current config schema version. */
    public static final int CURRENT_VERSION = 4;

    /** Schema version of the config; reset to {@link #CURRENT_VERSION} by {@link #validate()}. */
    public int configVersion = CURRENT_VERSION;

    /** Master switch for villager farming. */
    public boolean enableVillagerFarming = true;

    /** Master switch for villagers throwing crops. */
    public boolean enableVillagerThrowing = true;

    // ----- Per-role logging -----

    /** Enables debug logging for villager farming. */
    public boolean debugVillagerFarming = false;

    /** Enables debug logging for villager throwing. */
    public boolean debugVillagerThrowing = false;

    // ----- Per-crop farm and throw flags -----

    public boolean farmHeartyGrains = true;
    public boolean throwHeartyGrains = true;

    public boolean farmVivichoke = true;
    public boolean throwVivichoke = true;

    public boolean farmRevivalHerb = true;
    public boolean throwRevivalHerb = true;

    /**
     * Pep-Up Flowers have only a throw flag here, with no farm counterpart.
     */
    public boolean throwPepUpFlowers = true;

    public boolean farmMedicinalLeek = false;
    public boolean throwMedicinalLeek = false;

    public boolean farmBigRoot = false;
    public boolean throwBigRoot = false;

    public boolean farmEnergyRoot = false;
    public boolean throwEnergyRoot = false;

    public boolean farmMints = true;
    public boolean throwMints = false;

    public boolean farmBerries = false;
    public boolean throwBerries = false;

    /** Throw-enabled crops count as villager food and may be eaten. */
    public boolean itemsCountAsFood = true;

    /** Villagers only throw crops when willing to breed. */
    public boolean requireWillingToBreedToThrow = true;

    public boolean ignoreWillingToBreedRequirementWhenItemsDontCountAsFood = true;

    public boolean farmersOnlyShareCrops = true;

    /** Baseline stack to throw when {@link #requireWillingToBreedToThrow} is off. */
    public int minStackCountToThrowWhenNotRequiringWillingToBreed = 25;

    /** Items kept back when throwing. */
    public int keepCountWhenThrowing = 24;

    /** Horizontal radius for farm scans. */
    public int farmSearchRadius = 6;

    /** Blocks searched below for farm scans. */
    public int farmSearchDown = 2;

    /** Blocks searched above for farm scans. */
    public int farmSearchUp = 4;

    /** Ticks between farmer actions. */
    public int farmActionIntervalTicks = 20;

    /** Nearby roots required before harvesting conservation roots. */
    public int rootConservationMinCount = 1;

    /** Radius for nearby root conservation checks. */
    public int rootConservationRadius = 4;

    /** Farmers shear energy roots. */
    public boolean shearEnergyRoots = true;

    // ----- Mulch -----

    /** Farmers apply mulch. */
    public boolean applyMulch = true;

    /** Farmers craft mulch. */
    public boolean craftMulch = true;

    /** Farmers gather mulch. */
    public boolean gatherMulch = true;

    /** Max mulch items farmers will hoard per resource. */
    public int maxMulchStockPerItem = 8;

    // ----- Composting -----

    /** Farmers compost Cobblemon crops. */
    public boolean compostCobblemonCrops = true;

    /** Crops kept per item when composting. */
    public int compostKeepCount = 10;

    /** Max items composted per work session. */
    public int maxCompostPerWorkSession = 20;

    // ----- Distribution / inventory hygiene -----

    /**
     * Max Cobblemon crop stock per item. Clamped 1..512.
     */
    public int maxCropStockPerItem = 64;

    /**
     * Free inventory slots villagers keep. Clamped 0..7.
     */
    public int reservedFreeSlots = 1;

    /**
     * Free slot threshold below which the inventory counts as under pressure. Clamped 0..8.
     */
    public int inventoryPressureFreeSlots = 1;

    /**
     * Max distance between villagers sharing crops. Clamped 1..16.
     */
    public double maxShareDistance = 6.0;

    /**
     * Offload surplus crops when the inventory is full.
     */
    public boolean offloadSurplusWhenFull = true;

    /** Clamp values after load or edit. */
    public void validate() {
        // Overwritten without checking the loaded value, so an older version number in the file is
        // replaced and saved back as the current one.
        configVersion = CURRENT_VERSION;
        // Only a floor: 0 or a negative value becomes 1, while large values pass through
        // unchanged.
        if (minStackCountToThrowWhenNotRequiringWillingToBreed < 1) {
            minStackCountToThrowWhenNotRequiringWillingToBreed = 1;
        }
        // Only a floor: -5 becomes 0, and there is no upper limit.
        if (keepCountWhenThrowing < 0) {
            keepCountWhenThrowing = 0;
        }
        // Out-of-range values move to the nearest bound, e.g. a radius of 20 becomes 16 and 0
        // becomes 1.
        farmSearchRadius = clamp(farmSearchRadius, 1, 16);
        farmSearchDown = clamp(farmSearchDown, 0, 8);
        farmSearchUp = clamp(farmSearchUp, 0, 8);
        // A floor of 1 means the interval is never zero; 0 or a negative value becomes 1.
        farmActionIntervalTicks = clamp(farmActionIntervalTicks, 1, 200);
        rootConservationMinCount = clamp(rootConservationMinCount, 0, 64);
        rootConservationRadius = clamp(rootConservationRadius, 0, 16);
        compostKeepCount = clamp(compostKeepCount, 0, 512);
        maxCompostPerWorkSession = clamp(maxCompostPerWorkSession, 1, 64);
        maxMulchStockPerItem = clamp(maxMulchStockPerItem, 1, 64);
        maxCropStockPerItem = clamp(maxCropStockPerItem, 1, 512);
        // The two slot limits are clamped independently; nothing here keeps one above or below the
        // other.
        reservedFreeSlots = clamp(reservedFreeSlots, 0, 7);
        inventoryPressureFreeSlots = clamp(inventoryPressureFreeSlots, 0, 8);
        // Clamped by hand because clamp only takes ints; 0.5 becomes 1.0 and 20.0 becomes 16.0.
        if (maxShareDistance < 1.0) {
            maxShareDistance = 1.0;
        }
        if (maxShareDistance > 16.0) {
            maxShareDistance = 16.0;
        }
    }

    /**
     * Assumes min <= max; otherwise min wins, because Math.max is applied last.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
