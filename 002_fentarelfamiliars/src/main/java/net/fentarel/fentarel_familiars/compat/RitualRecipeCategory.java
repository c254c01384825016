/*
 * Lays out the JEI page for ritual recipes on a 176 by 146 region of the ritual GUI texture. Up to
 * four input slots sit in a diamond around a central slot, and one output slot sits below them.
 * setRecipe fills those slots from a RitualRecipeJei, sets each input's shown count to the
 * required amount and attaches tooltip notes for inputs that are not consumed.
 * removeEmptyVesselTooltips rebuilds vessel tooltips without their empty-vessel lines wherever the
 * ritual expects a filled vessel or produces a copy of one.
 */
package net.fentarel.fentarel_familiars.compat;

import java.util.Arrays;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.familiarslib.item.IdentityVesselItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import oshi.util.tuples.Pair;

public class RitualRecipeCategory implements IRecipeCategory<RitualRecipeJei> {
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ritual_casting");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/gui/ritual_recipe_gui.png");

    /**
     * JEIPlugin uses this same constant to register both the catalyst and the recipe list, so all
     * three point at this category.
     */
    public static final RecipeType<RitualRecipeJei> RITUAL_RECIPE_TYPE = RecipeType.create("fentarel_familiars", "ritual_recipe", RitualRecipeJei.class);

    private final IDrawable background;
    private final IDrawable icon;

    /**
     * The slots are top, left, right and bottom, each 30 pixels from the central slot at (80, 41).
     * The list order decides which recipe input goes where.
     */
    private static final List<Pair<Integer, Integer>> INPUT_COORDINATES = List.of(
            new Pair<>(80, 11),
            new Pair<>(50, 41),
            new Pair<>(110, 41),
            new Pair<>(80, 71)
    );

    private static final Pair<Integer, Integer> CENTER_COORDINATES = new Pair<>(80, 41);
    private static final Pair<Integer, Integer> OUTPUT_COORDINATES = new Pair<>(80, 116);

    public RitualRecipeCategory(IGuiHelper helper) {
        // The region starts at the texture's top-left corner and must match the size of the GUI
        // image drawn behind the slots.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 176, 146);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockRegistry.RITUAL_CORE.get()));
    }

    @Override
    public RecipeType<RitualRecipeJei> getRecipeType() {
        return RITUAL_RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("ui.fentarel_familiars.ritual_recipe_jei");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RitualRecipeJei recipe, IFocusGroup focusGroup) {
        List<RitualRecipeType.RitualIngredient> inputs = recipe.inputItems();
        // Inputs beyond the fourth get no slot. For example, a recipe with six inputs shows only
        // inputs 0 to 3.
        int ingredientsToShow = Math.min(inputs.size(), INPUT_COORDINATES.size());

        // A recipe counts as vessel duplication only when the result is an identity vessel and at
        // least one non-consumed input accepts an identity vessel. Such an input is kept, and its
        // contents end up in the result.
        boolean isVesselDuplication = recipe.result().getItem() instanceof IdentityVesselItem &&
                inputs.stream().anyMatch(entry -> !entry.consume() &&
                        Arrays.stream(entry.ingredient().getItems())
                                .anyMatch(s -> s.getItem() instanceof IdentityVesselItem));

        for (int i = 0; i < ingredientsToShow; i++) {
            RitualRecipeType.RitualIngredient input = inputs.get(i);
            Pair<Integer, Integer> coordinates = INPUT_COORDINATES.get(i);

            // Each matching stack is copied before its count is set. This way the slot shows the
            // required amount, for example 3, without changing the ingredient's own stacks.
            List<ItemStack> stacksWithCount = Arrays.stream(input.ingredient().getItems())
                    .map(stack -> {
                        ItemStack copy = stack.copy();
                        copy.setCount(input.count());
                        return copy;
                    })
                    .toList();

            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, coordinates.getA(), coordinates.getB())
                    .addItemStacks(stacksWithCount);

            // This is computed once, outside the callback, so the lambda only reads a captured
            // value each time a tooltip is drawn.
            boolean isInputVessel = !input.consume() &&
                    stacksWithCount.stream().anyMatch(s -> s.getItem() instanceof IdentityVesselItem);

            // A kept vessel input first loses its empty-vessel lines and gets the must-be-filled
            // line. Any kept input then gets the not-consumed line, so a vessel input shows both
            // lines in that order.
            slot.addRichTooltipCallback((view, tooltip) -> {
                if (isInputVessel) {
                    removeEmptyVesselTooltips(tooltip);

                    tooltip.add(Component.translatable("tooltip.fentarel_familiars.vessel_must_be_filled")
                            .withStyle(ChatFormatting.AQUA));
                }
                if (!input.consume()) {
                    tooltip.add(Component.translatable("tooltip.fentarel_familiars.not_consumed")
                            .withStyle(ChatFormatting.GREEN));
                }
            });
        }

        // The central ingredient always gets a slot, whatever the number of surrounding inputs.
        builder.addSlot(RecipeIngredientRole.INPUT, CENTER_COORDINATES.getA(), CENTER_COORDINATES.getB())
                .addIngredients(recipe.centralItem());

        IRecipeSlotBuilder outputSlot = builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_COORDINATES.getA(), OUTPUT_COORDINATES.getB())
                .addItemStack(recipe.result());

        // Only duplication recipes change the output tooltip. For any other result, the tooltip
        // stays as the item draws it.
        if (isVesselDuplication) {
            outputSlot.addRichTooltipCallback((view, tooltip) -> {
                removeEmptyVesselTooltips(tooltip);

                tooltip.add(Component.translatable("tooltip.fentarel_familiars.vessel_duplicate_result")
                        .withStyle(ChatFormatting.LIGHT_PURPLE));
            });
        }
    }

    private static void removeEmptyVesselTooltips(ITooltipBuilder tooltip) {
        // The lines are copied out before clear, because clear empties the builder that the copy
        // is read from.
        List<Component> lines = tooltip.toLegacyToComponents();

        // Clearing and re-adding is the only way used here to drop lines, since the builder is
        // rebuilt from the filtered copy.
        tooltip.clear();

        List<Component> filtered = lines.stream()
                .filter(component -> {
                    ComponentContents contents = component.getContents();
                    // Only a line whose own contents carry one of the two identity vessel keys is
                    // dropped. Literal lines, and keys nested in a line's siblings, are kept.
                    if (contents instanceof TranslatableContents translatable) {
                        String key = translatable.getKey();
                        return !key.equals("item.familiarslib.identity_vessel.empty") &&
                                !key.equals("item.familiarslib.identity_vessel.usage_empty");
                    }
                    return true;
                })
                .toList();

        tooltip.addAll(filtered);
    }
}
