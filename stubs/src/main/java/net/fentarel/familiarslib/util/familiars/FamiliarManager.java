// Stand-in for the author's familiars library (not available here): summon bookkeeping of a player's familiars (save data, desummon, refresh, multi-selection cleanup).
package net.fentarel.familiarslib.util.familiars;

import java.util.Set;
import java.util.UUID;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.AbstractMultiSelectionCurio;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public final class FamiliarManager {
    private FamiliarManager() {
    }

    /** The familiar's full saved data with its entity type id under "id", as kept in rosters and houses. */
    public static CompoundTag createFamiliarNBT(AbstractSpellCastingPet familiar) {
        CompoundTag tag = familiar.saveWithoutId(new CompoundTag());
        tag.putString("id", EntityType.getKey(familiar.getType()).toString());
        return tag;
    }

    /** Saves the summoned familiar back into the roster and removes it from the world. */
    public static boolean desummonSpecificFamiliar(ServerPlayer player, UUID familiarId) {
        FamiliarRoster roster = FamiliarRoster.of(player);
        Entity entity = player.serverLevel().getEntity(familiarId);
        roster.removeSummonedFamiliar(familiarId);
        if (!(entity instanceof AbstractSpellCastingPet familiar)) {
            return false;
        }
        roster.updateFamiliarData(familiarId, createFamiliarNBT(familiar));
        FamiliarAttributesHelper.handleFamiliarDismissed(player, familiar);
        familiar.discard();
        FamiliarSync.state(player);
        return true;
    }

    /** Drops the summoned ids whose familiar is gone from the player's level or removed; a dying one still counts. */
    public static void refreshSummonedFamiliars(ServerPlayer player, FamiliarRoster roster) {
        roster.getSummonedFamiliarIds().removeIf(id ->
                !(player.serverLevel().getEntity(id) instanceof AbstractSpellCastingPet familiar) || familiar.isRemoved());
        roster.validate();
    }

    /** Removes the familiar from the selection of every multi-selection curio the player wears. */
    public static void cleanFamiliarFromMultiSelectionCurio(ServerPlayer player, UUID familiarId) {
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> {
            for (SlotResult result : inventory.findCurios(stack -> stack.getItem() instanceof AbstractMultiSelectionCurio)) {
                ItemStack stack = result.stack();
                Set<UUID> selected = AbstractMultiSelectionCurio.getSelectedFamiliars(stack);
                if (selected.contains(familiarId)) {
                    selected.remove(familiarId);
                    AbstractMultiSelectionCurio.setSelectedFamiliars(stack, selected);
                }
            }
        });
    }
}
