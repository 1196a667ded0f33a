// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.item.ItemEntity, a dropped stack that flies,
// falls and stops where a solid block meets it.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's item entity, this one never despawns or merges, and it halts on entering a
 * solid block instead of colliding.
 */
public class ItemEntity extends Entity {
    private static final double GRAVITY = 0.04;
    private static final double DRAG = 0.98;

    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25F, 0.25F);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setDefaultPickUpDelay() {
        pickupDelay = 10;
    }

    public boolean hasPickUpDelay() {
        return pickupDelay > 0;
    }

    @Override
    public void tick() {
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        Vec3 next = position().add(getDeltaMovement());
        if (level().getBlockState(BlockPos.containing(next.x, next.y, next.z)).isSolid()) {
            setDeltaMovement(Vec3.ZERO);
        } else {
            setPos(next.x, next.y, next.z);
            setDeltaMovement(getDeltaMovement().add(0, -GRAVITY, 0).scale(DRAG));
        }
    }
}
