// Stand-in for Minecraft (not available here): all files of the loaded packs, by id.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    List<Resource> getResourceStack(ResourceLocation location);

    /** Every file under {@code <root>/<namespace>/<path>/} whose id passes the filter; ids keep the full path. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    enum Empty implements ResourceManager {
        INSTANCE;

        public List<Resource> getResourceStack(ResourceLocation location) { return List.of(); }
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) { return Map.of(); }
    }
}
