// Stand-in for NeoForge (not available here): tells data generators which resources already exist.
package net.neoforged.neoforge.common.data;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public class ExistingFileHelper {
    // Nothing here asks which resources exist, so the arguments are not kept.
    public ExistingFileHelper(Collection<Path> existingPacks, Set<String> existingMods, boolean enable,
            @Nullable String assetIndex, @Nullable File assetsDir) {
    }
}
