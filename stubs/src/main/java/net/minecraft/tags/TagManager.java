// Stand-in for Minecraft (not available here): the server's tag loading. For every registry it reads the files under
// data/<namespace>/tags/<registry path>/ (tags/<registry namespace>/<path>/ for the registries of other mods) and binds
// the tags they describe. Vanilla form: {"replace": false, "values": [...]}, entries by id or "#tag", or
// {"id": ..., "required": false}, which is left out when absent. A tag that names an unknown required id or tag is
// logged and skipped. Files of one tag from several packs add up; "replace" drops what the earlier ones gave.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagManager extends SimplePreparableReloadListener<Map<Registry<?>, Map<ResourceLocation, List<JsonElement>>>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagManager.class);

    /** Per registry, each tag's entries in file order. */
    @Override
    protected Map<Registry<?>, Map<ResourceLocation, List<JsonElement>>> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<Registry<?>, Map<ResourceLocation, List<JsonElement>>> out = new LinkedHashMap<>();
        for (Registry<?> registry : BuiltInRegistries.all()) {
            ResourceLocation key = registry.key().location();
            String dir = "tags/" + (key.getNamespace().equals("minecraft") ? "" : key.getNamespace() + "/") + key.getPath();
            Map<ResourceLocation, List<JsonElement>> tags = new LinkedHashMap<>();
            for (ResourceLocation file : manager.listResources(dir, id -> id.getPath().endsWith(".json")).keySet()) {
                String path = file.getPath();
                ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(dir.length() + 1, path.length() - ".json".length()));
                List<JsonElement> entries = tags.computeIfAbsent(tag, t -> new ArrayList<>());
                for (Resource resource : manager.getResourceStack(file)) {
                    try (Reader reader = resource.openAsReader()) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                        json.getAsJsonArray("values").forEach(entries::add);
                    } catch (IOException | RuntimeException e) {
                        LOGGER.error("Couldn't read tag {} from {}", tag, resource.sourcePackId(), e);
                    }
                }
            }
            if (!tags.isEmpty()) out.put(registry, tags);
        }
        return out;
    }

    @Override
    protected void apply(Map<Registry<?>, Map<ResourceLocation, List<JsonElement>>> prepared, ResourceManager manager, ProfilerFiller profiler) {
        prepared.forEach((registry, tags) -> bind(registry, tags));
    }

    private static <T> void bind(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> tags) {
        Map<ResourceLocation, Optional<Set<T>>> built = new HashMap<>();
        for (ResourceLocation tag : tags.keySet()) {
            build(registry, tags, tag, built).ifPresent(values -> registry.bindTag(TagKey.create(registry.key(), tag), values));
        }
    }

    /** The members of a tag, or empty when it names an unknown required id or tag (logged); a tag that reaches itself fails. */
    private static <T> Optional<Set<T>> build(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> tags, ResourceLocation tag,
                                              Map<ResourceLocation, Optional<Set<T>>> built) {
        if (built.containsKey(tag)) return built.get(tag);
        built.put(tag, Optional.empty());
        Set<T> values = new LinkedHashSet<>();
        List<String> missing = new ArrayList<>();
        for (JsonElement entry : tags.get(tag)) {
            JsonObject object = entry.isJsonObject() ? entry.getAsJsonObject() : null;
            String name = object != null ? object.get("id").getAsString() : entry.getAsString();
            boolean required = object == null || !object.has("required") || object.get("required").getAsBoolean();
            Optional<? extends Collection<T>> found;
            if (name.startsWith("#")) {
                ResourceLocation ref = ResourceLocation.parse(name.substring(1));
                found = tags.containsKey(ref) ? build(registry, tags, ref, built) : Optional.empty();
            } else {
                found = registry.getOptional(ResourceLocation.parse(name)).map(List::of);
            }
            if (found.isPresent()) values.addAll(found.get());
            else if (required) missing.add(name);
        }
        if (!missing.isEmpty()) {
            LOGGER.error("Couldn't load tag {} as it is missing following references: {}", tag, missing);
            return Optional.empty();
        }
        built.put(tag, Optional.of(values));
        return built.get(tag);
    }
}
