// Stand-in for Minecraft (not available here): all files of the loaded packs, by id.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    Set<String> getNamespaces();

    List<Resource> getResourceStack(ResourceLocation location);

    /** Every file under {@code <root>/<namespace>/<path>/} whose id passes the filter; ids keep the full path. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    default Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new java.util.LinkedHashMap<>();
        listResources(path, filter).forEach((id, r) -> out.put(id, List.of(r)));
        return out;
    }

    enum Empty implements ResourceManager {
        INSTANCE;

        public Set<String> getNamespaces() { return Set.of(); }
        public Optional<Resource> getResource(ResourceLocation location) { return Optional.empty(); }
        public List<Resource> getResourceStack(ResourceLocation location) { return List.of(); }
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) { return Map.of(); }
    }
}
