// Stand-in for NeoForge (not available here): cancellable game event fired when bone meal is applied to a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import org.jetbrains.annotations.Nullable;

public class BonemealEvent extends Event implements ICancellableEvent {
    private boolean success = false;

    // No listener here reads the player, level, position, state, stack or target check, so they are not kept.
    public BonemealEvent(@Nullable Player player, Level level, BlockPos pos, BlockState state, ItemStack stack, boolean isValidBonemealTarget) {
    }

    public boolean isSuccessful() {
        return success;
    }
}
