// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.HarvestFarmland, the Farmer planting empty
// farmland next to it with the first villager-plantable seed it holds.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;

public class HarvestFarmland extends Behavior<Villager> {
    private BlockPos aboveFarmlandPos;

    public HarvestFarmland() {
        super(ImmutableMap.of(), 200);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        if (!level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)
                || owner.getVillagerData().getProfession() != VillagerProfession.FARMER) {
            return false;
        }
        BlockPos origin = owner.blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-1, -1, -1), origin.offset(1, 1, 1))) {
            // Only empty farmland counts and the first match is taken; the game also targets
            // mature crops to harvest and picks among found spots at random.
            if (level.getBlockState(pos).isAir() && level.getBlockState(pos.below()).is(Blocks.FARMLAND)) {
                aboveFarmlandPos = pos;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager entity, long gameTime) {
        return aboveFarmlandPos != null;
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        if (level.getBlockState(aboveFarmlandPos).isAir() && owner.hasFarmSeeds()) {
            SimpleContainer inventory = owner.getInventory();
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (!stack.isEmpty() && stack.is(ItemTags.VILLAGER_PLANTABLE_SEEDS)
                        && stack.getItem() instanceof BlockItem blockItem) {
                    // The seed is placed at once, with no walk; the game plants only once the
                    // villager is near the spot.
                    level.setBlockAndUpdate(aboveFarmlandPos, blockItem.getBlock().defaultBlockState());
                    stack.shrink(1);
                    break;
                }
            }
        }
        aboveFarmlandPos = null;
    }
}
