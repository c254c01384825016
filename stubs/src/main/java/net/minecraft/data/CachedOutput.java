// Stand-in for Minecraft (not available here): where generated files are written.
package net.minecraft.data;

import com.google.common.hash.HashCode;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface CachedOutput {
    CachedOutput NO_CACHE = (path, data, hash) -> {
        if (path.getParent() != null) Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}
