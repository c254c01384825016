// Stand-in for JEI (not available here): lays out a recipe's slots; Recorder keeps them so they can be read back.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    class Recorder implements IRecipeLayoutBuilder {
        private final List<Slot> slots = new ArrayList<>();

        @Override
        public Slot addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        public List<Slot> getSlots() { return slots; }
    }

    class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        private final RecipeIngredientRole role;
        private final List<Object> ingredients = new ArrayList<>();
        private final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();

        /**
         * The x and y given are dropped here, so slot positions cannot be read back, whereas JEI
         * places each slot at them.
         */
        public Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
        }

        @Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) { ingredients.addAll(itemStacks); return this; }
        @Override public IRecipeSlotBuilder addItemStack(ItemStack itemStack) { ingredients.add(itemStack); return this; }
        @Override public IRecipeSlotBuilder addIngredients(Ingredient ingredient) { ingredients.addAll(Arrays.asList(ingredient.getItems())); return this; }
        @Override public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) { tooltipCallbacks.add(callback); return this; }

        @Override public RecipeIngredientRole getRole() { return role; }

        @Override
        public Stream<ItemStack> getItemStacks() {
            return ingredients.stream().filter(ItemStack.class::isInstance).map(ItemStack.class::cast);
        }
    }
}
