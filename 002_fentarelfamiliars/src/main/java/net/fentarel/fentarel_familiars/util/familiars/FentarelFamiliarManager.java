package net.fentarel.fentarel_familiars.util.familiars;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Server side of the Ritual Automator screen: the requests its packets carry.
 */
public final class FentarelFamiliarManager {
    private FentarelFamiliarManager() {
    }

    /** The recipe picked in the screen becomes the automator's recipe. */
    public static void onAutomationScreenSelection(Player sender, BlockPos pos, ResourceLocation recipeId) {
        RitualAutomatorBlockEntity automator = automatorFor(sender, pos);
        if (automator != null) {
            automator.setRecipe(recipeId);
        }
    }

    /** An empty Optional clears the assignment; a present id assigns that Archmage. */
    public static void onAutomatorFamiliarAssign(Player sender, BlockPos pos, Optional<UUID> familiarId) {
        RitualAutomatorBlockEntity automator = automatorFor(sender, pos);
        if (automator == null) {
            return;
        }
        // automatorFor only returns an automator for a ServerPlayer.
        ServerPlayer player = (ServerPlayer) sender;
        familiarId.ifPresentOrElse(id -> automator.assignFamiliar(player, id),
                () -> automator.unassignFamiliar(player));
    }

    @Nullable
    private static RitualAutomatorBlockEntity automatorFor(Player sender, BlockPos pos) {
        if (!(sender instanceof ServerPlayer player) || !player.level().isLoaded(pos)
                || !(player.level().getBlockEntity(pos) instanceof RitualAutomatorBlockEntity automator)) {
            return null;
        }
        // Only players allowed to use the automator may change it.
        if (!automator.canUse(player)) {
            automator.sendNotOwnerMessage(player);
            return null;
        }
        return automator;
    }
}
