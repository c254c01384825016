// Stand-in for NeoForge (not available here): tells data generators which resources already exist.
package net.neoforged.neoforge.common.data;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ExistingFileHelper {
    private final boolean enable;
    private final Set<ResourceLocation> generated = new HashSet<>();

    public ExistingFileHelper(Collection<Path> existingPacks, Set<String> existingMods, boolean enable,
            @Nullable String assetIndex, @Nullable File assetsDir) {
        this.enable = enable;
    }

    public boolean isEnabled() {
        return enable;
    }

    public void trackGenerated(ResourceLocation loc) {
        generated.add(loc);
    }

    // With checking disabled every resource counts as existing.
    public boolean exists(ResourceLocation loc) {
        return !enable || generated.contains(loc);
    }
}
