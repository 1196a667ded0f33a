// Stand-in for Minecraft 1.21.1: net.minecraft.world.SimpleContainer, a fixed number of stack slots.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Takes up to {@code amount} from the slot, as a new stack. */
    public ItemStack removeItem(int slot, int amount) {
        return items[slot].split(amount);
    }

    /** Whether some of {@code stack} fits: an empty slot, or a same-item stack with room. */
    public boolean canAddItem(ItemStack stack) {
        for (ItemStack held : items) {
            if (held.isEmpty() || ItemStack.isSameItemSameComponents(held, stack) && held.getCount() < held.getMaxStackSize()) {
                return true;
            }
        }
        return false;
    }

    /** Adds {@code stack} to same-item stacks first, then to empty slots; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (ItemStack held : items) {
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, rest)) {
                held.grow(rest.split(held.getMaxStackSize() - held.getCount()).getCount());
            }
        }
        for (int slot = 0; slot < items.length && !rest.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = rest.split(rest.getMaxStackSize());
            }
        }
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
