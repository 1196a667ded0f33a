// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.gameevent.GameEvent. Game events go to no listener here.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only BLOCK_PLACE here; Minecraft defines many more events.
 */
public class GameEvent {
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = new Holder.Reference<>(
            ResourceKey.create(Registries.GAME_EVENT, ResourceLocation.withDefaultNamespace("block_place")));

    /** Who caused an event and the block state it left. */
    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(Entity source, BlockState state) {
            return new Context(source, state);
        }
    }
}
