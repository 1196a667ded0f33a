// Stand-in for the game's server, the one short example: constructs the mod as FML does, builds a small farm, ticks it
// and prints what changed. Usage: StandInServer <the @Mod class>.
package com.ixvitor.cobblecrops.host;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.block.BerryBlock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

public final class StandInServer {
    private static final int TICKS = 600;

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName(args[0]);
        String modId = modClass.getAnnotation(Mod.class).value();
        // A plain text search is used where FML parses the TOML, so a modId written with other
        // spacing is not found.
        if (!modsToml().contains("modId = \"" + modId + "\"")) {
            throw new IllegalStateException("No mod " + modId + " in META-INF/neoforge.mods.toml");
        }
        // Only a public no-argument constructor is used; FML can also pass the mod's event bus,
        // container and dist to the @Mod constructor.
        modClass.getConstructor().newInstance();
        System.out.println("Started " + modId + "; config in " + FMLPaths.CONFIGDIR.get().resolve(modId + ".json"));

        ServerLevel level = new ServerLevel();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-8, 0, -8), new BlockPos(8, 0, 8))) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
        }
        BlockPos composter = new BlockPos(0, 1, 0);
        level.setBlockAndUpdate(composter, Blocks.COMPOSTER.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(3, 0, 0), Blocks.FARMLAND.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(3, 0, 2), Blocks.FARMLAND.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(3, 1, 2), CobblemonBlocks.HEARTY_GRAINS.getStateForAge(7));
        level.setBlockAndUpdate(new BlockPos(-3, 1, 0), CobblemonBlocks.ORAN_BERRY.defaultBlockState().setValue(BerryBlock.AGE, 3));

        Villager farmer = villager(level, 1.5, 0.5, VillagerProfession.FARMER,
                new ItemStack(CobblemonItems.HEARTY_GRAINS, 40), new ItemStack(CobblemonItems.MEDICINAL_LEEK, 20),
                new ItemStack(Items.BONE_MEAL, 2), new ItemStack(Items.ROTTEN_FLESH), new ItemStack(Items.DIRT),
                new ItemStack(Items.PAPER));
        farmer.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(level.dimension(), composter));
        Villager neighbour = villager(level, -1.5, 4.5, VillagerProfession.NONE);

        Map<BlockPos, BlockState> before = new LinkedHashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-8, 1, -8), new BlockPos(8, 1, 8))) {
            before.put(pos, level.getBlockState(pos));
        }
        // The ticks run back to back; a game server spaces them at 20 a second, so 600 make 30
        // seconds.
        for (int tick = 0; tick < TICKS; tick++) {
            level.tick();
        }

        System.out.println("After " + TICKS + " ticks:");
        before.forEach((pos, old) -> {
            if (!old.equals(level.getBlockState(pos))) {
                System.out.println("  block at " + pos.toShortString() + ": " + old + " -> " + level.getBlockState(pos));
            }
        });
        System.out.println("  farmer holds " + contents(farmer));
        System.out.println("  neighbour holds " + contents(neighbour));
    }

    /** Spawns a villager of {@code profession} standing at y = 1, holding {@code stacks}. */
    public static Villager villager(ServerLevel level, double x, double z, VillagerProfession profession,
            ItemStack... stacks) {
        Villager villager = new Villager(EntityType.VILLAGER, level);
        villager.setPos(x, 1, z);
        villager.setVillagerData(villager.getVillagerData().setProfession(profession));
        for (ItemStack stack : stacks) {
            villager.getInventory().addItem(stack);
        }
        level.addFreshEntity(villager);
        return villager;
    }

    private static Map<Item, Integer> contents(Villager villager) {
        Map<Item, Integer> counts = new LinkedHashMap<>();
        for (int slot = 0; slot < villager.getInventory().getContainerSize(); slot++) {
            ItemStack stack = villager.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
            }
        }
        return counts;
    }

    private static String modsToml() throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml")) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
