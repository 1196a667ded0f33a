// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.WorkAtComposter, the Farmer's work at its
// composter every 300 ticks.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Every 300 game ticks the villager may use its job-site composter if it is within 1.73 blocks of
 * the composter's centre, emptying it when full and feeding it spare wheat seeds; unlike the game,
 * there is no coin flip or dimension check, and no bread making.
 */
public class WorkAtComposter extends Behavior<Villager> {
    private static final int CHECK_COOLDOWN = 300;
    private static final double WORK_DISTANCE = 1.73;

    /** The stand-in's levels start at time 0, so the first check may pass at once. */
    private long lastCheck = -CHECK_COOLDOWN;

    public WorkAtComposter() {
        super(ImmutableMap.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        if (level.getGameTime() - lastCheck < CHECK_COOLDOWN) {
            return false;
        }
        lastCheck = level.getGameTime();
        BlockPos site = owner.getBrain().getMemory(MemoryModuleType.JOB_SITE).get().pos();
        return Vec3.atCenterOf(site).distanceTo(owner.position()) < WORK_DISTANCE;
    }

    @Override
    protected void start(ServerLevel level, Villager entity, long gameTime) {
        useWorkstation(level, entity);
    }

    protected void useWorkstation(ServerLevel level, Villager villager) {
        BlockPos pos = villager.getBrain().getMemory(MemoryModuleType.JOB_SITE).get().pos();
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.COMPOSTER)) {
            compostItems(level, villager, pos, state);
        }
    }

    /** Empties a full composter, then composts wheat seeds above ten, at most twenty, stopping at level 7. */
    private void compostItems(ServerLevel level, Villager villager, BlockPos pos, BlockState state) {
        if (state.getValue(ComposterBlock.LEVEL) == 8) {
            state = ComposterBlock.extractProduce(villager, state, level, pos);
        }
        SimpleContainer inventory = villager.getInventory();
        int seeds = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            seeds += inventory.getItem(slot).getItem() == Items.WHEAT_SEEDS ? inventory.getItem(slot).getCount() : 0;
        }
        int toCompost = Math.min(seeds - 10, 20);
        for (int slot = inventory.getContainerSize() - 1; slot >= 0; slot--) {
            ItemStack stack = inventory.getItem(slot);
            while (toCompost > 0 && stack.getItem() == Items.WHEAT_SEEDS) {
                state = ComposterBlock.insertItem(villager, state, level, stack, pos);
                toCompost--;
                if (state.getValue(ComposterBlock.LEVEL) == 7) {
                    return;
                }
            }
        }
    }
}
