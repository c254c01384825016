// Stand-in for Minecraft (not available here): collects data providers and runs them into one output folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path rootOutputFolder) { this.packOutput = new PackOutput(rootOutputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        // A name seen before gets a "#" and count suffix here and both providers are kept; the
        // game throws on a duplicate provider.
        if (run) providersToRun.put(provider.getName() + (providersToRun.containsKey(provider.getName()) ? "#" + providersToRun.size() : ""), provider);
        return provider;
    }

    public void run() {
        for (DataProvider p : providersToRun.values()) p.run(CachedOutput.NO_CACHE).join();
    }
}
