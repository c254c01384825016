// Stand-in for the author's familiars library (not available here): the client's copy of the local player's familiars, filled by FamiliarSync.
package net.fentarel.familiarslib.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;

public final class ClientFamiliarData {
    private static final ClientFamiliarData INSTANCE = new ClientFamiliarData();

    private final Map<UUID, CompoundTag> familiars = new LinkedHashMap<>();

    public static ClientFamiliarData get() {
        return INSTANCE;
    }

    public Map<UUID, CompoundTag> getAllFamiliars() {
        return Collections.unmodifiableMap(familiars);
    }

    /** Replaces the whole state (what a full sync packet carries). */
    public synchronized void setState(Map<UUID, CompoundTag> all, Set<UUID> summonedIds, @Nullable UUID selectedId) {
        familiars.clear();
        all.forEach((id, tag) -> familiars.put(id, tag.copy()));
    }

    /** Updates one familiar; null data removes it. */
    public synchronized void setSnapshot(UUID id, @Nullable CompoundTag data) {
        if (data == null) {
            familiars.remove(id);
        } else {
            familiars.put(id, data.copy());
        }
    }
}
