package com.ixvitor.cobblecrops;

import com.ixvitor.cobblecrops.host.StandInServer;
import com.ixvitor.cobblecrops.villager.VillagerInventories;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** A level with a dirt floor at y = 0, with the config loaded from a fresh folder. */
final class TestFarm {
    final ServerLevel level = new ServerLevel();

    TestFarm(Path configDir) {
        // Init runs before anything else, so every farm starts from a freshly loaded config that
        // tests then change.
        CobbleCrops.init(configDir);
        // This 25 by 25 floor covers every position the tests use, up to x 9.5.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-12, 0, -12), new BlockPos(12, 0, 12))) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
        }
    }

    /** A villager standing on the floor at ({@code x}, {@code z}) holding {@code stacks}. */
    Villager villager(VillagerProfession profession, double x, double z, ItemStack... stacks) {
        return StandInServer.villager(level, x, z, profession, stacks);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static int count(Villager villager, Item item) {
        return VillagerInventories.count(villager, item);
    }

    List<ItemEntity> drops() {
        // The box spans the whole test area, so drops still in flight are counted too.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-99, -99, -99, 99, 99, 99), drop -> true);
    }

    /** Count of {@code item} lying or flying in the level. */
    int dropped(Item item) {
        return drops().stream().filter(drop -> drop.getItem().getItem() == item).mapToInt(drop -> drop.getItem().getCount()).sum();
    }

    /** What the mod logs while {@code action} runs. */
    static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush sends each write straight into the buffer. The finally block restores
        // System.err even when the action throws, such as a failed assertion.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}
