// Stand-in for Minecraft (not available here): the saved-data objects of a level, by name (kept in memory here).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    @Nullable public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) { return (T) cache.get(name); }

    /** Saves every dirty entry to NBT and marks it clean; returns name -> tag. */
    public Map<String, CompoundTag> save(HolderLookup.Provider registries) {
        Map<String, CompoundTag> out = new HashMap<>();
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                out.put(e.getKey(), e.getValue().save(new CompoundTag(), registries));
                e.getValue().setDirty(false);
            }
        }
        return out;
    }
    public void save() { save(RegistryAccess.BUILTIN); }
}
