// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.BehaviorUtils, throwing items and line of sight.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class BehaviorUtils {
    private BehaviorUtils() {
    }

    /** Spawns {@code stack} at the thrower's eyes, less {@code yOffset}, moving toward {@code target}. */
    public static void throwItem(LivingEntity entity, ItemStack stack, Vec3 target, Vec3 speedMultiplier, float yOffset) {
        ItemEntity item = new ItemEntity(entity.level(), entity.getX(), entity.getEyeY() - yOffset, entity.getZ(), stack);
        Vec3 direction = target.subtract(entity.position()).normalize();
        item.setDeltaMovement(direction.multiply(speedMultiplier.x, speedMultiplier.y, speedMultiplier.z));
        item.setDefaultPickUpDelay();
        // No thrower is recorded, unlike Minecraft.
        entity.level().addFreshEntity(item);
    }

    /** Whether no solid block stands on the line between the two entities' eyes. */
    public static boolean canSee(LivingEntity entity, LivingEntity target) {
        Vec3 from = entity.getEyePosition();
        Vec3 to = target.getEyePosition();
        int steps = (int) Math.ceil(from.distanceTo(to) * 4);
        for (int step = 1; step < steps; step++) {
            Vec3 at = from.lerp(to, step / (double) steps);
            if (entity.level().getBlockState(BlockPos.containing(at.x, at.y, at.z)).isSolid()) {
                return false;
            }
        }
        return true;
    }
}
