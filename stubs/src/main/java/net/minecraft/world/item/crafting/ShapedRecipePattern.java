// Stand-in for Minecraft (not available here): a shaped recipe's pattern box (width x height ingredients, row-major).
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
    public boolean matches(CraftingInput input) {
        // Minecraft also compares non-empty ingredient counts first and skips the mirrored pass
        // for symmetrical patterns; this stub does neither.
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Ingredient ingredient = ingredients.get(row * width + (mirrored ? width - col - 1 : col));
                ItemStack stack = input.getItem(col, row);
                if (!ingredient.test(stack)) return false;
            }
        }
        return true;
    }
}
