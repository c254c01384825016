// Stand-in for NeoForge (not available here): data provider whose start() adds the mod's global loot modifiers by name.
package net.neoforged.neoforge.common.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void start();

    protected <T extends IGlobalLootModifier> void add(String modifier, T instance) {
        if (toSerialize.containsKey(modifier)) {
            throw new IllegalStateException("Duplicate global loot modifier " + modifier);
        }
        toSerialize.put(modifier, instance);
    }

    // Runs start() once and returns the modifiers keyed by their full id.
    public Map<ResourceLocation, IGlobalLootModifier> generate() {
        if (toSerialize.isEmpty()) {
            start();
        }
        Map<ResourceLocation, IGlobalLootModifier> result = new LinkedHashMap<>();
        toSerialize.forEach((name, modifier) -> result.put(ResourceLocation.fromNamespaceAndPath(modid, name), modifier));
        return Collections.unmodifiableMap(result);
    }

    /** Writes each modifier to data/<modid>/loot_modifiers/<name>.json with its "type" (its codec's id), and their names
     *  to data/neoforge/loot_modifiers/global_loot_modifiers.json, the list the loot modifier manager loads. */
    @Override
    @SuppressWarnings("unchecked")
    public CompletableFuture<?> run(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
        JsonObject list = new JsonObject();
        list.addProperty("replace", false);
        com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
        generate().keySet().forEach(id -> entries.add(id.toString()));
        list.add("entries", entries);
        CompletableFuture<?> listFile = DataProvider.saveStable(cache, list, paths.json(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers")));
        return CompletableFuture.allOf(java.util.stream.Stream.concat(java.util.stream.Stream.of(listFile), generate().entrySet().stream().map(entry -> {
            MapCodec<IGlobalLootModifier> codec = (MapCodec<IGlobalLootModifier>) entry.getValue().codec();
            // This stub encodes with plain JsonOps and never uses the registries future the
            // constructor takes, where NeoForge encodes with the lookup's registry-aware ops.
            JsonObject json = codec.codec().encodeStart(JsonOps.INSTANCE, entry.getValue()).getOrThrow().getAsJsonObject();
            json.addProperty("type", NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getKey(codec).toString());
            return DataProvider.saveStable(cache, json, paths.json(entry.getKey()));
        })).toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }
}
