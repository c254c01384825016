package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Shared JSON field readers for guide page parsers. */
public final class GuideJson {
    private GuideJson() {
    }

    /** The translatable component behind {@code key}, or null when absent (keys are resolved lazily). */
    public static @Nullable Component text(JsonObject json, String key) {
        // An absent key gives null; the key is kept as a translation key, so its text is looked up
        // when drawn.
        return json.has(key) ? Component.translatable(GsonHelper.getAsString(json, key)) : null;
    }

    public static ResourceLocation id(JsonObject json, String key) {
        String value = GsonHelper.getAsString(json, key);
        // tryParse returns null on a malformed id; that is turned into a parse error naming the
        // field.
        ResourceLocation id = ResourceLocation.tryParse(value);
        if (id == null) {
            throw new JsonParseException("Invalid id \"" + value + "\" in \"" + key + "\"");
        }
        return id;
    }

    public static Item item(String value) {
        ResourceLocation id = ResourceLocation.tryParse(value);
        // The contains check is needed because looking up an unknown id would otherwise fall back
        // to the registry default.
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            throw new JsonParseException("Unknown item \"" + value + "\"");
        }
        return BuiltInRegistries.ITEM.get(id);
    }

    /** The required item stack behind {@code key} (see {@link #stack(JsonElement)}). */
    public static ItemStack stack(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonParseException("Missing \"" + key + "\"");
        }
        return stack(json.get(key));
    }

    /** A string is a bare item id; anything else is a full ItemStack codec tree — components (tags) included. */
    public static ItemStack stack(JsonElement element) {
        if (element.isJsonPrimitive()) {
            // A bare id makes a stack of count 1 with no components.
            return new ItemStack(item(element.getAsString()));
        }
        return ItemStack.CODEC.parse(JsonOps.INSTANCE, element)
                .getOrThrow(error -> new JsonParseException("Invalid item stack: " + error));
    }

    /** As {@link #stack(JsonElement)}, but null instead of throwing — for optional display items. */
    public static @Nullable ItemStack optionalStack(JsonElement element) {
        // It catches every Exception, so codec runtime errors are swallowed as well.
        try {
            return stack(element);
        } catch (Exception ignored) {
            // Any parse failure skips the display only.
            return null;
        }
    }
}
