/*
 * Builds rows from JSON: recipe ids from "recipe" and then "recipes", followed by input stacks
 * from "inputs", in that order. At render time an id row is resolved through
 * CraftingPage.findRecipe, and its input and result are drawn with RecipeRows.row, with the
 * shrinking station above the arrow. An input row's result is found by matching the stack against
 * every shrinking recipe in the client level's recipe manager. A row that does not resolve draws
 * the shared missing line in its slot of the layout instead.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fentarel.familiarslib.recipe.ShrinkingRecipe;
import net.fentarel.familiarslib.registry.FRecipeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Shows shrinking recipes as rows with the shrinking station above the arrow.
 * Rows come from recipe ids ({@code recipe}, {@code recipes}) or from input stacks
 * ({@code inputs}) whose result is looked up at render time.
 */
public class ShrinkingPage extends FlowPage {
    /**
     * A non-null recipe marks an id row whose input is EMPTY; a null recipe marks an input row.
     */
    private record Row(@Nullable ResourceLocation recipe, ItemStack input) {}

    private final List<Row> rows = new ArrayList<>();

    public ShrinkingPage(JsonObject json) {
        super(json);
        if (json.has("recipe")) {
            rows.add(new Row(GuideJson.id(json, "recipe"), ItemStack.EMPTY));
        }
        for (JsonElement element : GsonHelper.getAsJsonArray(json, "recipes", new JsonArray())) {
            // Ids that fail to parse are dropped without error.
            ResourceLocation id = ResourceLocation.tryParse(element.getAsString());
            if (id != null) {
                rows.add(new Row(id, ItemStack.EMPTY));
            }
        }
        for (JsonElement element : GsonHelper.getAsJsonArray(json, "inputs", new JsonArray())) {
            ItemStack stack = GuideJson.optionalStack(element);
            // Inputs that do not resolve to a stack are skipped, so they reserve no height.
            if (stack != null) {
                rows.add(new Row(null, stack));
            }
        }
    }

    public static ShrinkingPage fromJson(JsonObject json) {
        return new ShrinkingPage(json);
    }

    @Override
    protected int contentHeight(Font font, int width) {
        // Every stored row reserves ROW_H, whether it resolves, shows the missing line, or nothing
        // is drawn.
        return rows.size() * RecipeRows.ROW_H;
    }

    @Override
    protected void renderContent(GuiGraphics g, PageContext ctx, int top, float partialTick) {
        // Recipe matching and results need a level's registry access, so without a loaded level
        // the loop below draws nothing.
        Level level = Minecraft.getInstance().level;
        // The station is looked up by id every frame; if it is not registered, RecipeRows.item
        // gives EMPTY and the row draws its arrow without a station.
        ItemStack station = RecipeRows.item("familiarslib:shrinking_station");
        int y = top;
        for (Row row : rows) {
            if (level == null) {
                break;
            }
            if (row.recipe() != null) {
                Object found = CraftingPage.findRecipe(row.recipe());
                if (found instanceof ShrinkingRecipe recipe) {
                    ItemStack result = recipe.getResultItem(level.registryAccess());
                    RecipeRows.row(g, ctx, y,
                            List.of(GuideRender.cycle(recipe.getInputIngredient())), station, result);
                } else {
                    // A recipe id that is unknown, or that names a recipe of another type, shows
                    // the missing line labelled with the id.
                    RecipeRows.missing(g, ctx, y, row.recipe().toString());
                }
            } else {
                ItemStack result = shrink(level, row.input());
                if (result.isEmpty()) {
                    RecipeRows.missing(g, ctx, y, row.input().getHoverName().getString());
                } else {
                    RecipeRows.row(g, ctx, y, List.of(row.input()), station, result);
                }
            }
            // y advances for missing rows too, keeping the layout in step with contentHeight.
            y += RecipeRows.ROW_H;
        }
    }

    /** The result of the highest-priority shrinking recipe matching the input, or empty. */
    private static ItemStack shrink(Level level, ItemStack input) {
        // Every shrinking recipe is tested against the wrapped stack. The result comes from
        // assemble on the highest-priority match rather than from the recipe's fixed result item.
        ShrinkingRecipe.Input recipeInput = new ShrinkingRecipe.Input(input);
        return level.getRecipeManager()
                .getAllRecipesFor(FRecipeRegistry.SHRINKING_RECIPE_TYPE.get()).stream()
                .map(RecipeHolder::value)
                .filter(recipe -> recipe.matches(recipeInput, level))
                .max(Comparator.comparingInt(ShrinkingRecipe::priority))
                .map(recipe -> recipe.assemble(recipeInput, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

}
