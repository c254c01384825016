/*
 * Wraps FlowPage with only a title and a body, both read as optional components from the "title"
 * and "text" JSON fields.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** Prose, with an optional heading. */
public class TextPage extends FlowPage {
    public TextPage(@Nullable Component title, @Nullable Component text) {
        super(title, text);
    }

    public static TextPage fromJson(JsonObject json) {
        return new TextPage(GuideJson.text(json, "title"), GuideJson.text(json, "text"));
    }
}
