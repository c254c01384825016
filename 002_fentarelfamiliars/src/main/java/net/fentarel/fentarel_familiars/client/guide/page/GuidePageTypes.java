/*
 * Maps the "type" string of guide page JSON to a parser that builds a GuidePage. Eleven built-in
 * types are registered in the static initializer, and more can be added through register. parse
 * looks up the parser and hands it the whole JSON object.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** Registry of page types keyed by their JSON {@code type} id; addon-extensible via {@link #register}. */
public final class GuidePageTypes {
    /**
     * A ConcurrentHashMap makes putIfAbsent an atomic check-and-insert, even if registrations run
     * on several threads.
     */
    private static final Map<String, Function<JsonObject, GuidePage>> TYPES = new ConcurrentHashMap<>();

    static {
        register("text", TextPage::fromJson);
        register("spotlight", SpotlightPage::fromJson);
        register("image", ImagePage::fromJson);
        register("crafting", CraftingPage::fromJson);
        register("ritual", RitualPage::fromJson);
        register("entity", EntityPage::fromJson);
        register("shrinking", ShrinkingPage::fromJson);
        register("smithing", StationPage::smithing);
        register("cauldron", StationPage::cauldron);
        register("item_grid", ItemGridPage::fromJson);
        register("layout", LayoutPage::fromJson);
    }

    private GuidePageTypes() {
    }

    public static void register(String type, Function<JsonObject, GuidePage> parser) {
        // The first registration of a name wins; registering it again, including a built-in name,
        // throws instead of replacing it.
        if (TYPES.putIfAbsent(type, parser) != null) {
            throw new IllegalStateException("Guide page type \"" + type + "\" is already registered");
        }
    }

    public static GuidePage parse(String type, JsonObject json) {
        Function<JsonObject, GuidePage> parser = TYPES.get(type);
        // Throws the same JsonParseException that GuideJson's readers throw for bad fields.
        if (parser == null) {
            throw new JsonParseException("Unknown page type \"" + type + "\"");
        }
        // Any exception thrown by the parser itself propagates to the caller unchanged.
        return parser.apply(json);
    }
}
