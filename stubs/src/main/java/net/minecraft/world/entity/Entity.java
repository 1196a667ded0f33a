// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.Entity, with position, motion, size and removal.
// Physics and collisions are left out.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final float width;
    private final float height;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;

    /** An entity of the given size in {@code level}; its eyes are at 85% of its height. */
    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    /** One game tick of this entity. */
    public void tick() {
    }

    public int getId() {
        return id;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + height * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - width / 2, getY(), getZ() - width / 2, getX() + width / 2, getY() + height, getZ() + width / 2);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Living entities here stay alive until discarded, since health is not kept; in the game
     * LivingEntity.isAlive also needs health above zero.
     */
    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }
}
