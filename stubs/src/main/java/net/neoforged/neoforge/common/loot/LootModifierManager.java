// Stand-in for NeoForge (not available here): the loaded global loot modifiers, applied in order to a roll's drops.
package net.neoforged.neoforge.common.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    public LootModifierManager() {
        super(new Gson(), "loot_modifiers");
    }

    /** Loads, in order, the modifiers that data/neoforge/loot_modifiers/global_loot_modifiers.json names ("replace" drops
     *  earlier packs' entries), each decoded from data/<ns>/loot_modifiers/<path>.json by its registered codec. */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        List<ResourceLocation> names = new ArrayList<>();
        for (Resource resource : manager.getResourceStack(ResourceLocation.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json"))) {
            try (Reader reader = resource.openAsReader()) {
                JsonObject list = JsonParser.parseReader(reader).getAsJsonObject();
                if (list.get("replace").getAsBoolean()) names.clear();
                for (JsonElement entry : list.getAsJsonArray("entries")) {
                    ResourceLocation name = ResourceLocation.parse(entry.getAsString());
                    names.remove(name);
                    names.add(name);
                }
            } catch (IOException | RuntimeException e) {
                // NeoForge logs an unreadable list and goes on with the next pack, and takes a
                // missing "replace" as false; this stub fails the whole reload in both cases.
                throw new IllegalStateException("Couldn't read global loot modifier list from " + resource.sourcePackId(), e);
            }
        }
        modifiers.clear();
        for (ResourceLocation name : names) {
            JsonElement json = files.get(name);
            // Here a listed name with no file stops the reload, where NeoForge logs the error and
            // skips that modifier.
            if (json == null) throw new IllegalStateException("Missing loot modifier file for " + name);
            modifiers.put(name, IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
        }
    }

    public ObjectArrayList<ItemStack> applyAll(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers.values()) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
