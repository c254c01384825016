// Stand-in for NeoForge (not available here): data provider that runs advancement generators and collects the advancements.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class AdvancementProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> subProviders;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            ExistingFileHelper existingFileHelper, List<AdvancementGenerator> subProviders) {
        this.output = output;
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.subProviders = subProviders;
    }

    // Runs every generator and returns what they saved.
    public CompletableFuture<List<AdvancementHolder>> generate() {
        return registries.thenApply(provider -> {
            List<AdvancementHolder> saved = new ArrayList<>();
            for (AdvancementGenerator generator : subProviders) {
                generator.generate(provider, saved::add, existingFileHelper);
            }
            return saved;
        });
    }

    /** Writes each advancement to data/<ns>/advancement/<path>.json: its parent and its criteria's triggers. */
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        return generate().thenCompose(saved -> CompletableFuture.allOf(saved.stream().map(holder -> {
            // NeoForge encodes the whole advancement with its codec, so display, rewards,
            // requirements and criterion conditions, all left out here, reach the file there.
            JsonObject json = new JsonObject();
            holder.value().parent().ifPresent(parent -> json.addProperty("parent", parent.toString()));
            JsonObject criteria = new JsonObject();
            holder.value().criteria().forEach((name, criterion) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("trigger", String.valueOf(BuiltInRegistries.TRIGGER_TYPES.getKey(criterion.trigger())));
                criteria.add(name, entry);
            });
            json.add("criteria", criteria);
            return DataProvider.saveStable(cache, json, paths.json(holder.id()));
        }).toArray(CompletableFuture[]::new)));
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
