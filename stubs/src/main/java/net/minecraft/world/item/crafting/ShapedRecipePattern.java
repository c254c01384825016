// Stand-in for Minecraft (not available here): a shaped recipe's pattern box (width x height ingredients, row-major).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) {
        return of(key, List.of(pattern));
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        int height = pattern.size();
        int width = pattern.stream().mapToInt(String::length).max().orElse(0);
        NonNullList<Ingredient> list = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int row = 0; row < height; row++) {
            String line = pattern.get(row);
            for (int col = 0; col < line.length(); col++) {
                char c = line.charAt(col);
                if (c == ' ') continue;
                Ingredient ingredient = key.get(c);
                if (ingredient == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                list.set(row * width + col, ingredient);
            }
        }
        return new ShapedRecipePattern(width, height, list);
    }

    public boolean matches(CraftingInput input) {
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
