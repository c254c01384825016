// Stand-in for NeoForge (not available here): data provider that runs advancement generators and collects the advancements.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public class AdvancementProvider {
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

    public PackOutput getOutput() {
        return output;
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

    public String getName() {
        return "Advancements";
    }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
