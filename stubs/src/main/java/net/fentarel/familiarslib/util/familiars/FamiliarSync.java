// Stand-in for the author's familiars library (not available here): sends a player's roster (or one familiar) to the client copy, refreshing live familiars first.
package net.fentarel.familiarslib.util.familiars;

import java.util.UUID;
import net.fentarel.familiarslib.data.ClientFamiliarData;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.server.level.ServerPlayer;

public final class FamiliarSync {
    private FamiliarSync() {
    }

    /** Sends the whole roster. */
    public static void state(ServerPlayer player) {
        FamiliarRoster roster = FamiliarRoster.of(player);
        roster.validate();
        ClientFamiliarData.get().setState(roster.getAllFamiliars(), roster.getSummonedFamiliarIds(), roster.getSelectedFamiliarId());
    }

    /** Sends one familiar: its live data when it is out in the player's level, else what the roster holds (nothing once it left). */
    public static void snapshot(ServerPlayer player, UUID familiarId) {
        FamiliarRoster roster = FamiliarRoster.of(player);
        if (player.serverLevel().getEntity(familiarId) instanceof AbstractSpellCastingPet pet && roster.hasFamiliar(familiarId)) {
            roster.updateFamiliarData(familiarId, FamiliarManager.createFamiliarNBT(pet));
        }
        ClientFamiliarData.get().setSnapshot(familiarId, roster.getFamiliarData(familiarId));
    }
}
