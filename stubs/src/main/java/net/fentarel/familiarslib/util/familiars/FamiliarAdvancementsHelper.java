// Stand-in for the author's familiars library (not available here): whether a player has met every core taming criterion.
package net.fentarel.familiarslib.util.familiars;

import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class FamiliarAdvancementsHelper {
    private FamiliarAdvancementsHelper() {
    }

    public static boolean hasCompletedTamingEvents(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        return CriteriaTriggersRegistry.CORE_TAMING_TRIGGERS.stream()
                .allMatch(holder -> holder.get().hasBeenMetBy(serverPlayer));
    }
}
