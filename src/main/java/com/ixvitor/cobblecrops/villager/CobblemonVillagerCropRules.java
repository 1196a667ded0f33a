package com.ixvitor.cobblecrops.villager;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.tags.CobblemonBlockTags;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.ixvitor.cobblecrops.CobbleCrops;
import com.ixvitor.cobblecrops.config.CobbleCropsConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stateless rules that read the config on every call, so a config change applies on the next
 * check.
 */
public final class CobblemonVillagerCropRules {
    private static final String COBBLEMON_NAMESPACE = "cobblemon";

    private static final TagKey<Item> MINT_LEAVES =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(COBBLEMON_NAMESPACE, "mint_leaves"));

    /**
     * Static helpers only, so no instances are made.
     */
    private CobblemonVillagerCropRules() {}

    /**
     * Whether {@code villager} should scoop a dropped {@code stack} into storage.
     *
     * <p>A drop is gathered only if throwing, farming or the Farmer's mulch gathering wants it,
     * the per-item stock cap has room, and the drop can fit — onto an existing non-full stack,
     * or into a new slot while more than {@code reservedFreeSlots} slots are free.
     */
    public static boolean canGather(Villager villager, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        CobbleCropsConfig config = CobbleCrops.getConfig();
        // Each path needs its master switch plus that item's own switch.
        boolean fromThrowing = config.enableVillagerThrowing && isThrowEnabled(stack);
        boolean fromFarming = config.enableVillagerFarming && isFarmEnabled(stack);
        boolean fromMulchRestock = !fromThrowing && !fromFarming && isGatherableMulch(villager, stack);
        if (!fromThrowing && !fromFarming && !fromMulchRestock) {
            return false;
        }

        // Per-item stock cap: a villager holds at most this many of any one item
        // (component-for-component) across its whole inventory. Drops gathered only as
        // mulch use the mulch stock cap instead of the crop stock cap.
        int maxPerItem = fromMulchRestock ? config.maxMulchStockPerItem : config.maxCropStockPerItem;
        // Only the count already held is compared, not the size of the drop. A cap of 0 or less
        // refuses every drop of this kind.
        if (countSimilar(villager, stack) >= maxPerItem) {
            return false;
        }

        // Slot fit: a drop that tops up an existing stack never needs a new slot. Only a drop
        // that would occupy a NEW slot must leave {@code reservedFreeSlots} untouched.
        if (!needsNewSlot(villager, stack)) {
            return true;
        }
        // Strictly greater, so the reserve stays empty. With reservedFreeSlots 2, three free slots
        // allow a new slot, but exactly two refuse it.
        return VillagerInventories.freeSlots(villager) > config.reservedFreeSlots;
    }

    /**
     * Whether {@code villager} should open a chest to stow this exact {@code stack}: Cobblemon
     * items and mulch-relevant items, except those its profession requests.
     */
    public static boolean isOffloadable(Villager villager, ItemStack stack) {
        // Mulch ingredients from outside the cobblemon namespace still qualify through the second
        // test.
        if (!isCobblemonItem(stack) && !isMulchRelevantItem(stack)) {
            return false;
        }
        // Items the villager's profession requests are kept rather than stowed.
        return !villager.getVillagerData().getProfession().requestedItems().contains(stack.getItem());
    }

    /** Mulch itself or one of its ingredients, for a Farmer with farming, mulch gathering and berry farming on. */
    private static boolean isGatherableMulch(Villager villager, ItemStack stack) {
        CobbleCropsConfig config = CobbleCrops.getConfig();
        // All three switches and the Farmer profession are required, so turning off berry farming
        // also stops mulch gathering.
        return config.enableVillagerFarming
                && config.gatherMulch
                && config.farmBerries
                && villager.getVillagerData().getProfession() == VillagerProfession.FARMER
                && isMulchRelevantItem(stack);
    }

    /** Total item count of stacks in the inventory similar to {@code stack}, component for component. */
    private static int countSimilar(Villager villager, ItemStack stack) {
        return VillagerInventories.count(villager, held -> ItemStack.isSameItemSameComponents(held, stack));
    }

    /** Whether no existing non-full stack could absorb {@code stack} — i.e. a drop needs a slot. */
    private static boolean needsNewSlot(Villager villager, ItemStack stack) {
        SimpleContainer inventory = villager.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack existing = inventory.getItem(i);
            // Any non-full matching stack counts, even if the drop is larger than the room left on
            // it.
            if (!existing.isEmpty()
                    && existing.getCount() < existing.getMaxStackSize()
                    && ItemStack.isSameItemSameComponents(existing, stack)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Per-item throwing switch. Empty stacks and items not listed below return false.
     */
    public static boolean isThrowEnabled(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        CobbleCropsConfig config = CobbleCrops.getConfig();

        if (!config.enableVillagerThrowing) {
            return false;
        }

        // Mint leaves are tested before berries, so an item in both tags follows throwMints.
        if (stack.is(MINT_LEAVES)) {
            return config.throwMints;
        }

        if (stack.is(CobblemonItemTags.BERRIES)) {
            return config.throwBerries;
        }

        Item item = stack.getItem();

        if (item == CobblemonItems.HEARTY_GRAINS) {
            return config.throwHeartyGrains;
        }

        if (item == CobblemonItems.VIVICHOKE) {
            return config.throwVivichoke;
        }

        if (item == CobblemonItems.REVIVAL_HERB) {
            return config.throwRevivalHerb;
        }

        if (item == CobblemonItems.PEP_UP_FLOWER) {
            return config.throwPepUpFlowers;
        }

        if (item == CobblemonItems.MEDICINAL_LEEK) {
            return config.throwMedicinalLeek;
        }

        if (item == CobblemonItems.BIG_ROOT) {
            return config.throwBigRoot;
        }

        if (item == CobblemonItems.ENERGY_ROOT) {
            return config.throwEnergyRoot;
        }

        return false;
    }

    /**
     * Per-block farming switch. Blocks not listed below return false.
     */
    public static boolean isFarmEnabled(Block block) {
        CobbleCropsConfig config = CobbleCrops.getConfig();

        if (!config.enableVillagerFarming) {
            return false;
        }

        // Tags belong to the block as a whole, so the default state gives the same answer as any
        // other state.
        BlockState state = block.defaultBlockState();

        // Mints are tested before berries, so a block in both tags follows farmMints.
        if (state.is(CobblemonBlockTags.MINTS)) {
            return config.farmMints;
        }

        if (state.is(CobblemonBlockTags.BERRIES)) {
            return config.farmBerries;
        }

        if (block == CobblemonBlocks.VIVICHOKE_SEEDS) {
            return config.farmVivichoke;
        }

        if (block == CobblemonBlocks.HEARTY_GRAINS) {
            return config.farmHeartyGrains;
        }

        if (block == CobblemonBlocks.REVIVAL_HERB) {
            return config.farmRevivalHerb;
        }

        if (block == CobblemonBlocks.MEDICINAL_LEEK) {
            return config.farmMedicinalLeek;
        }

        if (block == CobblemonBlocks.BIG_ROOT) {
            return config.farmBigRoot;
        }

        if (block == CobblemonBlocks.ENERGY_ROOT) {
            return config.farmEnergyRoot;
        }

        return false;
    }

    /** Item form of {@link #isFarmEnabled(Block)} — for stacks held or picked up by a villager. */
    public static boolean isFarmEnabled(ItemStack stack) {
        // Only block items map to a crop block. Any other item is never farm-enabled.
        if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem) {
            return isFarmEnabled(blockItem.getBlock());
        }
        return false;
    }

    public static boolean isBerryBlock(BlockState state) {
        // A null state returns false rather than throwing.
        return state != null && state.is(CobblemonBlockTags.BERRIES);
    }

    /** Whether {@code state} is in the {@code #cobblemon:roots} block tag. */
    public static boolean isRootBlock(BlockState state) {
        return state != null && state.is(CobblemonBlockTags.ROOTS);
    }

    public static boolean isCobblemonItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return COBBLEMON_NAMESPACE.equals(id.getNamespace());
    }

    /** Whether {@code stack} is Mulch or one of its ingredients. */
    public static boolean isMulchRelevantItem(ItemStack stack) {
        return CobblemonMulch.isMulchItem(stack) || CobblemonMulch.isMulchIngredient(stack);
    }
}
