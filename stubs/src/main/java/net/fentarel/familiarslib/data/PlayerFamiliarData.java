// Stand-in for the author's familiars library (not available here): one player's familiars (saved data per tamed familiar, which are summoned, which is selected).
package net.fentarel.familiarslib.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import com.mojang.serialization.Codec;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.nbt.CompoundTag;

public class PlayerFamiliarData {
    /** How many familiars a player can carry unless the saved data says otherwise. */
    public static final int DEFAULT_MAX_FAMILIARS = 10;

    public static final Codec<PlayerFamiliarData> CODEC = FamiliarPhoto.COMPOUND_CODEC.xmap(tag -> {
        PlayerFamiliarData data = new PlayerFamiliarData();
        data.load(tag);
        return data;
    }, PlayerFamiliarData::save);

    private final Map<UUID, CompoundTag> tamed = new LinkedHashMap<>();
    private final Set<UUID> summoned = new LinkedHashSet<>();
    @Nullable private UUID selected;
    private int maxFamiliars = DEFAULT_MAX_FAMILIARS;

    public Map<UUID, CompoundTag> getTamedFamiliars() {
        return tamed;
    }

    public Set<UUID> getSummonedFamiliarIds() {
        return summoned;
    }

    @Nullable
    public UUID getSelectedFamiliarId() {
        return selected;
    }

    public void setSelectedFamiliarId(@Nullable UUID selected) {
        this.selected = selected;
    }

    public int getMaxFamiliars() {
        return maxFamiliars;
    }

    public Map<UUID, CompoundTag> view() {
        return Collections.unmodifiableMap(tamed);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag familiars = new CompoundTag();
        tamed.forEach((id, data) -> familiars.put(id.toString(), data.copy()));
        tag.put("Familiars", familiars);
        CompoundTag summonedTag = new CompoundTag();
        summoned.forEach(id -> summonedTag.putBoolean(id.toString(), true));
        tag.put("Summoned", summonedTag);
        if (selected != null) {
            tag.putUUID("Selected", selected);
        }
        tag.putInt("MaxFamiliars", maxFamiliars);
        return tag;
    }

    public void load(CompoundTag tag) {
        tamed.clear();
        summoned.clear();
        CompoundTag familiars = tag.getCompound("Familiars");
        for (String key : familiars.getAllKeys()) {
            tamed.put(UUID.fromString(key), familiars.getCompound(key).copy());
        }
        for (String key : tag.getCompound("Summoned").getAllKeys()) {
            summoned.add(UUID.fromString(key));
        }
        selected = tag.hasUUID("Selected") ? tag.getUUID("Selected") : null;
        maxFamiliars = tag.contains("MaxFamiliars") ? tag.getInt("MaxFamiliars") : DEFAULT_MAX_FAMILIARS;
    }
}
