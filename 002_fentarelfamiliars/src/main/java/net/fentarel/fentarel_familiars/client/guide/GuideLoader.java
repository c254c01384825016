/*
 * Turns the JSON files of one resource reload into GuideCategory and GuideEntry records and hands
 * both maps to GuideBook.set in a single call. apply works in two passes: the first sorts every
 * file by its path prefix into parsed categories or raw entry objects, and the second parses
 * entries only after all categories are known, so the category check does not depend on file
 * order. Errors are caught per file, per entry and per page, and are only logged.
 */
package net.fentarel.fentarel_familiars.client.guide;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.client.guide.page.FlowPage;
import net.fentarel.fentarel_familiars.client.guide.page.GuideJson;
import net.fentarel.fentarel_familiars.client.guide.page.GuidePage;
import net.fentarel.fentarel_familiars.client.guide.page.GuidePageTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

/**
 * Loads the guide from the guide/ folder of the client resources. This is a reload
 * listener, so the book also reads content shipped by resource packs.
 *
 * guide/categories/<id>.json and guide/entries/<id>.json — one file each. Each
 * file is validated on its own: a broken file only loses itself, never the whole
 * book. Entries pointing at missing categories, and pages whose required mods
 * are not installed, are skipped the same way.
 *
 * A file may carry "required_mods": [modids] to be skipped entirely unless those
 * mods are loaded — one pack can ship companion-mod content (and item ids)
 * that only resolve when that mod is present.
 */
public class GuideLoader extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    private static final String CATEGORIES = "categories/";
    private static final String ENTRIES = "entries/";

    public GuideLoader() {
        // SimpleJsonResourceReloadListener reads every .json under guide/ and keys it by the path
        // below that folder, minus the extension. That is why the paths tested below start with
        // "categories/" or "entries/".
        super(GSON, "guide");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, GuideCategory> categories = new HashMap<>();
        Map<ResourceLocation, JsonObject> entryFiles = new HashMap<>();
        files.forEach((file, json) -> {
            String path = file.getPath();
            try {
                // Throws if the top-level JSON is not an object. The catch below then drops only
                // this file.
                JsonObject obj = net.minecraft.util.GsonHelper.convertToJsonObject(json, "guide file");
                // Checked before the path is sorted, so a category skipped here also makes the
                // second pass drop every entry that points at it.
                if (!modsLoaded(obj)) {
                    return;
                }
                if (path.startsWith(CATEGORIES)) {
                    // Worked example: guide/categories/basics.json in namespace ns arrives as
                    // ns:categories/basics and is stored as ns:basics, the id that entries name in
                    // their "category" field.
                    ResourceLocation id = file.withPath(path.substring(CATEGORIES.length()));
                    categories.put(id, parseCategory(id, obj));
                } else if (path.startsWith(ENTRIES)) {
                    // Entries are kept as raw JSON here and parsed only in the second pass, once
                    // the category map is complete.
                    entryFiles.put(file.withPath(path.substring(ENTRIES.length())), obj);
                } else {
                    FentarelFamiliarsMod.LOGGER.warn("Guide: ignoring {} (not in categories/ or entries/)", file);
                }
            } catch (Exception e) {
                // Only the exception message is logged, not the stack trace.
                FentarelFamiliarsMod.LOGGER.error("Guide: couldn't load {}: {}", file, e.getMessage());
            }
        });

        Map<ResourceLocation, GuideEntry> entries = new HashMap<>();
        entryFiles.forEach((id, obj) -> {
            try {
                GuideEntry entry = parseEntry(id, obj);
                // This also catches categories that failed to parse or were skipped for
                // required_mods. The entry is dropped and logged.
                if (!categories.containsKey(entry.category())) {
                    FentarelFamiliarsMod.LOGGER.error("Guide: entry {} uses unknown category {}", id, entry.category());
                    return;
                }
                entries.put(id, entry);
            } catch (Exception e) {
                FentarelFamiliarsMod.LOGGER.error("Guide: couldn't load entry {}: {}", id, e.getMessage());
            }
        });

        // This replaces the whole book at once, even when both maps are empty. It also bumps
        // GuideBook's version, which invalidates any position the screen has saved.
        GuideBook.set(categories, entries);
        FentarelFamiliarsMod.LOGGER.debug("Guide: loaded {} categories, {} entries", categories.size(), entries.size());
    }

    private static GuideCategory parseCategory(ResourceLocation id, JsonObject json) {
        return new GuideCategory(
                id,
                Component.translatable(net.minecraft.util.GsonHelper.getAsString(json, "name")),
                GuideJson.text(json, "description"),
                icon(json),
                net.minecraft.util.GsonHelper.getAsInt(json, "sort", 0));
    }

    /**
     * Throws if "name" or "pages" is missing or not of the right type, or if no page survives.
     * apply catches the exception and drops only this entry.
     */
    private static GuideEntry parseEntry(ResourceLocation id, JsonObject json) {
        Component name = Component.translatable(net.minecraft.util.GsonHelper.getAsString(json, "name"));

        List<GuidePage> pages = new ArrayList<>();
        JsonArray pageArray = net.minecraft.util.GsonHelper.getAsJsonArray(json, "pages");
        for (int i = 0; i < pageArray.size(); i++) {
            JsonObject pageJson = net.minecraft.util.GsonHelper.convertToJsonObject(pageArray.get(i), "page " + i);
            // A page can carry its own required_mods, so one entry can mix companion-mod pages
            // with base pages.
            if (!modsLoaded(pageJson)) {
                continue;
            }
            try {
                // A page without a "type" field is parsed as "text". A page that fails to parse is
                // logged and skipped, and the rest of the entry is kept.
                pages.add(GuidePageTypes.parse(net.minecraft.util.GsonHelper.getAsString(pageJson, "type", "text"), pageJson));
            } catch (Exception e) {
                FentarelFamiliarsMod.LOGGER.error("Guide: entry {}, page {}: {}", id, i, e.getMessage());
            }
        }
        // Reached when every page was skipped for missing mods or failed to parse.
        if (pages.isEmpty()) {
            throw new com.google.gson.JsonParseException("no pages");
        }

        // The entry heading doubles as the first text page's title when that
        // page didn't name one itself.
        if (pages.getFirst() instanceof FlowPage first) {
            first.setDefaultTitle(name);
        }

        // Item ids that fail to resolve are logged and skipped without losing the entry. The set
        // drops an item listed more than once.
        Set<Item> items = new LinkedHashSet<>();
        for (JsonElement item : net.minecraft.util.GsonHelper.getAsJsonArray(json, "items", new JsonArray())) {
            try {
                items.add(GuideJson.item(item.getAsString()));
            } catch (Exception e) {
                FentarelFamiliarsMod.LOGGER.warn("Guide: entry {}: {}", id, e.getMessage());
            }
        }
        // Each page adds the items it shows, so an item displayed anywhere in the entry also links
        // back to it. GuideBook still gives a shared item to the entry that sorts first.
        pages.forEach(page -> page.collectItems(items::add));

        return new GuideEntry(
                id,
                GuideJson.id(json, "category"),
                name,
                icon(json),
                net.minecraft.util.GsonHelper.getAsInt(json, "sort", 0),
                List.copyOf(pages),
                Set.copyOf(items));
    }

    private static ItemStack icon(JsonObject json) {
        // A missing "icon" falls back to a plain book.
        return json.has("icon") ? GuideJson.stack(json, "icon") : new ItemStack(Items.BOOK);
    }

    /**
     * True when the key is absent or the array is empty. Otherwise every listed mod id must be
     * loaded, and the first one that is not makes the result false.
     */
    private static boolean modsLoaded(JsonObject json) {
        if (!json.has("required_mods")) {
            return true;
        }
        for (JsonElement mod : net.minecraft.util.GsonHelper.getAsJsonArray(json, "required_mods")) {
            if (!ModList.get().isLoaded(mod.getAsString())) {
                return false;
            }
        }
        return true;
    }
}
