// Stand-in for the author's familiars library (not available here): the roster view of one player's familiars (tame, summon, select, remove).
package net.fentarel.familiarslib.data;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import net.fentarel.familiarslib.registry.AttachmentRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class FamiliarRoster {
    private final PlayerFamiliarData data;

    private FamiliarRoster(PlayerFamiliarData data) {
        this.data = data;
    }

    /** The player's roster; familiars returned from a house while the player was away join it here. */
    public static FamiliarRoster of(ServerPlayer player) {
        FamiliarRoster roster = new FamiliarRoster(player.getData(AttachmentRegistry.PLAYER_FAMILIAR_DATA));
        FamiliarSavedData.get(player).drainReturned().forEach(roster.data.getTamedFamiliars()::putIfAbsent);
        return roster;
    }

    public PlayerFamiliarData getData() {
        return data;
    }

    public boolean hasFamiliar(UUID id) {
        return id != null && data.getTamedFamiliars().containsKey(id);
    }

    @Nullable
    public CompoundTag getFamiliarData(UUID id) {
        return id == null ? null : data.getTamedFamiliars().get(id);
    }

    public Map<UUID, CompoundTag> getAllFamiliars() {
        return data.view();
    }

    public boolean canTameMoreFamiliars() {
        return data.getTamedFamiliars().size() < data.getMaxFamiliars();
    }

    public void addTamedFamiliar(UUID id, CompoundTag familiarData) {
        data.getTamedFamiliars().put(id, familiarData);
    }

    /** Replaces the saved data of a familiar already in the roster. */
    public void updateFamiliarData(UUID id, CompoundTag familiarData) {
        if (hasFamiliar(id)) {
            data.getTamedFamiliars().put(id, familiarData);
        }
    }

    public void removeTamedFamiliar(UUID id) {
        data.getTamedFamiliars().remove(id);
        data.getSummonedFamiliarIds().remove(id);
        if (id != null && id.equals(data.getSelectedFamiliarId())) {
            data.setSelectedFamiliarId(null);
        }
    }

    public void addSummonedFamiliar(UUID id) {
        if (hasFamiliar(id)) {
            data.getSummonedFamiliarIds().add(id);
        }
    }

    public void removeSummonedFamiliar(UUID id) {
        data.getSummonedFamiliarIds().remove(id);
    }

    public Set<UUID> getSummonedFamiliarIds() {
        return data.getSummonedFamiliarIds();
    }

    public int getSummonedFamiliarCount() {
        return data.getSummonedFamiliarIds().size();
    }

    @Nullable
    public UUID getSelectedFamiliarId() {
        return data.getSelectedFamiliarId();
    }

    public void setSelectedFamiliarId(@Nullable UUID id) {
        data.setSelectedFamiliarId(id);
    }

    /** Drops summoned ids and a selection that no longer name a familiar of the roster. */
    public void validate() {
        data.getSummonedFamiliarIds().removeIf(id -> !hasFamiliar(id));
        if (data.getSelectedFamiliarId() != null && !hasFamiliar(data.getSelectedFamiliarId())) {
            data.setSelectedFamiliarId(null);
        }
    }
}
