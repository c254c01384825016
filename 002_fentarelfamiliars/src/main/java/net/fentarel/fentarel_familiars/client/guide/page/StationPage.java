/*
 * Draws recipe rows that have the station stack above the arrow. Each row holds input stacks read
 * from the field names the caller passes, plus a result. The smithing and cauldron factories
 * supply those field names and a default station id, which a JSON "station" field overrides.
 * Without a "rows" array, the page object itself is read as the single row.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

/**
 * A recipe drawn with the station as an object in the row. Shared by smithing and
 * the alchemist cauldron, which differ only in input field names and default station.
 */
public class StationPage extends FlowPage {
    private record Row(List<ItemStack> inputs, ItemStack result) {}

    private final List<Row> rows = new ArrayList<>();
    private final ItemStack station;

    public StationPage(JsonObject json, List<String> inputFields, String defaultStation) {
        super(json);
        // An unregistered station id yields EMPTY, which RecipeRows.row treats as having no
        // station.
        station = RecipeRows.item(GsonHelper.getAsString(json, "station", defaultStation));

        // The null default lets an absent array select the single-row form.
        JsonArray rowArray = GsonHelper.getAsJsonArray(json, "rows", null);
        if (rowArray == null) {
            addRow(json, inputFields);
        } else {
            for (JsonElement element : rowArray) {
                // Each element must be an object; getAsJsonObject throws IllegalStateException
                // otherwise.
                addRow(element.getAsJsonObject(), inputFields);
            }
        }
    }

    private void addRow(JsonObject json, List<String> inputFields) {
        List<ItemStack> inputs = new ArrayList<>();

        // The fields are read in list order, which becomes the slot order from left to right; an
        // absent field is skipped, so the row simply has fewer slots.
        for (String field : inputFields) {
            if (!json.has(field)) {
                continue;
            }
            ItemStack stack = GuideJson.optionalStack(json.get(field));
            if (stack == null) {
                // A field that is present but does not resolve drops the whole row rather than
                // leaving a gap.
                return;
            }
            inputs.add(stack);
        }
        // A row without a resolvable result is not kept, so contentHeight counts only the rows
        // that are drawn.
        ItemStack result = json.has("result") ? GuideJson.optionalStack(json.get("result")) : null;
        if (result != null) {
            rows.add(new Row(inputs, result));
        }
    }

    public static StationPage smithing(JsonObject json) {
        return new StationPage(json, List.of("template", "base", "addition"), "minecraft:smithing_table");
    }

    public static StationPage cauldron(JsonObject json) {
        return new StationPage(json, List.of("base", "input"), "irons_spellbooks:alchemist_cauldron");
    }

    @Override
    protected int contentHeight(Font font, int width) {
        return rows.size() * RecipeRows.ROW_H;
    }

    @Override
    protected void renderContent(GuiGraphics g, PageContext ctx, int top, float partialTick) {
        int y = top;
        for (Row row : rows) {
            RecipeRows.row(g, ctx, y, row.inputs(), station, row.result());
            y += RecipeRows.ROW_H;
        }
    }

}
