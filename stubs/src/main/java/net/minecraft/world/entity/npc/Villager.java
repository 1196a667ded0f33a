// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.npc.Villager, with its inventory, food, gossip, brain,
// walking straight to its walk target, and picking items up.
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.VillagerGoalPackages;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick runs the brain, moves in a straight line toward any walk target with no pathfinding,
 * then picks up wanted drops; unlike the game, pickup ignores the mobGriefing rule.
 */
public class Villager extends LivingEntity {
    /**
     * Only bread counts as food here; the game also gives potato, carrot and beetroot one point
     * each.
     */
    public static final Map<Item, Integer> FOOD_POINTS = ImmutableMap.of(Items.BREAD, 4);
    private static final Set<Item> WANTED_ITEMS = ImmutableSet.of(Items.BREAD, Items.WHEAT, Items.WHEAT_SEEDS);
    private static final int BREEDING_FOOD_THRESHOLD = 12;
    /** Blocks walked per tick at speed modifier 1. */
    private static final double WALK_SPEED = 0.5;

    private final SimpleContainer inventory = new SimpleContainer(8);
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE);
    private int foodLevel;

    public Villager(EntityType<? extends Villager> entityType, Level level) {
        super(level, 0.6F, 1.95F);
    }

    @Override
    public Brain<Villager> getBrain() {
        return (Brain<Villager>) brain;
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    /** Sets the data; a new profession gives the brain that profession's work package, as taking a job does. */
    public void setVillagerData(VillagerData data) {
        if (data.getProfession() != villagerData.getProfession()) {
            brain = new Brain<>(VillagerGoalPackages.getWorkPackage(data.getProfession(), 0.5F));
        }
        villagerData = data;
    }

    public boolean hasFarmSeeds() {
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(ItemTags.VILLAGER_PLANTABLE_SEEDS)) {
                return true;
            }
        }
        return false;
    }

    public boolean wantsToPickUp(ItemStack stack) {
        Item item = stack.getItem();
        return (WANTED_ITEMS.contains(item) || villagerData.getProfession().requestedItems().contains(item))
                && inventory.canAddItem(stack);
    }

    /** Two villagers talk; the reputations they would pass on are not kept here. */
    public void gossip(ServerLevel level, Villager target, long gameTime) {
    }

    /**
     * The game also requires the villager to be an adult (age zero) to breed; this stub skips that
     * check.
     */
    public boolean canBreed() {
        return foodLevel + countFoodPointsInInventory() >= BREEDING_FOOD_THRESHOLD && !isSleeping();
    }

    /** Eats until full, then uses the food that breeding takes. */
    public void eatAndDigestFood() {
        eatUntilFull();
        foodLevel -= BREEDING_FOOD_THRESHOLD;
    }

    private boolean hungry() {
        return foodLevel < BREEDING_FOOD_THRESHOLD;
    }

    private int countFoodPointsInInventory() {
        int points = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            points += FOOD_POINTS.getOrDefault(stack.getItem(), 0) * stack.getCount();
        }
        return points;
    }

    private void eatUntilFull() {
        for (int slot = 0; slot < inventory.getContainerSize() && hungry(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            Integer points = FOOD_POINTS.get(stack.getItem());
            while (points != null && !stack.isEmpty() && hungry()) {
                foodLevel += points;
                inventory.removeItem(slot, 1);
            }
        }
    }

    protected void customServerAiStep() {
        getBrain().tick((ServerLevel) level(), this);
    }

    /** Runs the brain, walks toward the walk target, and picks up wanted items within reach. */
    @Override
    public void tick() {
        customServerAiStep();
        getBrain().getMemory(MemoryModuleType.WALK_TARGET).ifPresent(this::walkToward);
        for (ItemEntity drop : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.0, 1.0),
                drop -> !drop.hasPickUpDelay() && wantsToPickUp(drop.getItem()))) {
            ItemStack rest = inventory.addItem(drop.getItem());
            if (rest.isEmpty()) {
                drop.discard();
            } else {
                drop.getItem().setCount(rest.getCount());
            }
        }
    }

    private void walkToward(WalkTarget target) {
        Vec3 way = Vec3.atBottomCenterOf(target.getTarget().currentBlockPosition()).subtract(position());
        if (way.length() <= target.getCloseEnoughDist()) {
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return;
        }
        // Steps straight through any blocks, since no collision or pathfinding is applied.
        Vec3 to = position().add(way.normalize().scale(Math.min(way.length(), WALK_SPEED * target.getSpeedModifier())));
        setPos(to.x, to.y, to.z);
    }
}
