/*
 * Maps Cobblemon mulch variants to their item forms and per-variant craft ingredients, and sorts
 * item stacks into mulch items or mulch ingredients. The two switch methods are the single source
 * of these mappings. The stack checks loop over every MulchVariant and call those switches, so
 * they stay in step with them. The class holds no state beyond its constant fields.
 */
package com.ixvitor.cobblecrops.villager;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.berry.Berry;
import com.cobblemon.mod.common.api.mulch.MulchVariant;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Cobblemon-specific mulch knowledge for villager farmers. */
public final class CobblemonMulch {
    /** Conventional item tag for fertilizer items. */
    public static final TagKey<Item> FERTILIZERS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "fertilizers"));

    /** Mulch base produced by one base craft. */
    public static final int MULCH_BASE_YIELD = 3;

    /**
     * Consulted only by isMulchIngredient. Set.of gives an immutable set.
     */
    private static final Set<Item> BASE_INGREDIENTS = Set.of(Items.ROTTEN_FLESH, Items.DIRT, Items.PAPER);

    /**
     * Static-only holder, so instantiation is blocked.
     */
    private CobblemonMulch() {
    }

    /** The item form of a variant, or null for {@code NONE}. */
    public static Item item(MulchVariant variant) {
        // This switch expression has no default and must cover every MulchVariant constant, so a
        // new variant fails to compile here until a case is added.
        return switch (variant) {
            case NONE -> null;
            case COARSE -> CobblemonItems.COARSE_MULCH;
            case GROWTH -> CobblemonItems.GROWTH_MULCH;
            case HUMID -> CobblemonItems.HUMID_MULCH;
            case LOAMY -> CobblemonItems.LOAMY_MULCH;
            case PEAT -> CobblemonItems.PEAT_MULCH;
            case RICH -> CobblemonItems.RICH_MULCH;
            case SANDY -> CobblemonItems.SANDY_MULCH;
            case SURPRISE -> CobblemonItems.SURPRISE_MULCH;
        };
    }

    /** The per-variant craft ingredient added to a {@link CobblemonItems#MULCH_BASE},
     * or null for NONE and for GROWTH, which uses the fertilizer tag instead. */
    public static Item extraIngredient(MulchVariant variant) {
        return switch (variant) {
            // Callers such as isMulchIngredient must null-check the result, because these two
            // cases yield no item.
            case NONE, GROWTH -> null;
            case COARSE -> Items.COARSE_DIRT;
            case HUMID -> Items.MUD;
            case LOAMY -> Items.DIRT;
            case PEAT -> Items.MOSS_BLOCK;
            case RICH -> Items.BLAZE_POWDER;
            case SANDY -> Items.SAND;
            case SURPRISE -> Items.GLISTERING_MELON_SLICE;
        };
    }

    /**
     * Matches the GROWTH case that extraIngredient leaves null, so callers use the fertilizer tag
     * instead.
     */
    public static boolean usesFertilizerTag(MulchVariant variant) {
        return variant == MulchVariant.GROWTH;
    }

    /**
     * True for GROWTH and for LOAMY, whose extra ingredient, dirt, is also one of
     * BASE_INGREDIENTS.
     */
    public static boolean sharesBaseIngredient(MulchVariant variant) {
        return usesFertilizerTag(variant) || extraIngredient(variant) == Items.DIRT;
    }

    public static boolean isMulchItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // The mulch base is not the item of any variant, so it needs its own check.
        if (stack.getItem() == CobblemonItems.MULCH_BASE) {
            return true;
        }
        // NONE maps to null, which never equals the item of a non-empty stack, so it matches
        // nothing.
        for (MulchVariant variant : MulchVariant.values()) {
            if (stack.getItem() == item(variant)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMulchIngredient(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // The fertilizer tag covers GROWTH, whose extra ingredient is null and is skipped by the
        // loop below.
        if (BASE_INGREDIENTS.contains(stack.getItem()) || stack.is(FERTILIZERS)) {
            return true;
        }
        for (MulchVariant variant : MulchVariant.values()) {
            Item extra = extraIngredient(variant);
            if (extra != null && stack.getItem() == extra) {
                return true;
            }
        }
        return false;
    }

    /** A berry's first favoured mulch, or null when it has none. */
    public static MulchVariant favourite(Berry berry) {
        // A missing berry yields null instead of failing on the lookup.
        if (berry == null) {
            return null;
        }
        EnumSet<MulchVariant> favourites = berry.getFavoriteMulches();
        // EnumSet iterates in declaration order, so "first" means the favoured variant declared
        // earliest in MulchVariant.
        return favourites.isEmpty() ? null : favourites.iterator().next();
    }
}
