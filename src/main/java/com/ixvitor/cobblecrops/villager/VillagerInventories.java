package com.ixvitor.cobblecrops.villager;

import java.util.function.Predicate;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counting, finding, inserting and removing stacks in a villager's {@link SimpleContainer}. */
public final class VillagerInventories {
    private VillagerInventories() {
    }

    /** Total count of {@code item} across the inventory. */
    public static int count(Villager villager, Item item) {
        return count(villager, stack -> stack.getItem() == item);
    }

    /** Total count of the non-empty stacks that match {@code filter}. */
    public static int count(Villager villager, Predicate<ItemStack> filter) {
        SimpleContainer inventory = villager.getInventory();
        int total = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && filter.test(stack)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /** Number of empty slots. */
    public static int freeSlots(Villager villager) {
        SimpleContainer inventory = villager.getInventory();
        int free = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).isEmpty()) {
                free++;
            }
        }
        return free;
    }

    /** First slot holding {@code item}, or -1. */
    public static int findSlot(Villager villager, Item item) {
        return findSlot(villager, stack -> stack.getItem() == item);
    }

    /** First non-empty slot whose stack matches {@code filter}, or -1. */
    public static int findSlot(Villager villager, Predicate<ItemStack> filter) {
        SimpleContainer inventory = villager.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && filter.test(stack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the whole {@code stack}, topping up same-item stacks before empty slots, or nothing when it does not all fit.
     *
     * @return whether the stack went in
     */
    public static boolean insertAll(Villager villager, ItemStack stack) {
        SimpleContainer inventory = villager.getInventory();
        int room = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack held = inventory.getItem(i);
            if (held.isEmpty()) {
                room += stack.getMaxStackSize();
            } else if (ItemStack.isSameItemSameComponents(held, stack)) {
                room += held.getMaxStackSize() - held.getCount();
            }
        }
        if (room < stack.getCount()) {
            return false;
        }
        inventory.addItem(stack);
        return true;
    }

    /** Removes up to {@code amount} of {@code item}, first slots first. */
    public static void remove(Villager villager, Item item, int amount) {
        remove(villager, stack -> stack.getItem() == item, amount);
    }

    /** Removes up to {@code amount} items from the stacks that match {@code filter}, first slots first. */
    public static void remove(Villager villager, Predicate<ItemStack> filter, int amount) {
        SimpleContainer inventory = villager.getInventory();
        for (int i = 0; i < inventory.getContainerSize() && amount > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && filter.test(stack)) {
                amount -= inventory.removeItem(i, amount).getCount();
            }
        }
    }
}
