// Stand-in for Minecraft (not available here): a crafting grid's items, row-major.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class CraftingInput implements RecipeInput {
    private final int width;
    private final int height;
    private final List<ItemStack> items;

    private CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width;
        this.height = height;
        this.items = items;
    }

    @Override
    public ItemStack getItem(int index) {
        // An index at or past the end gives EMPTY here, whereas Minecraft's list lookup throws.
        return index < items.size() ? items.get(index) : ItemStack.EMPTY;
    }

    public ItemStack getItem(int column, int row) {
        return getItem(column + row * width);
    }

    @Override
    public int size() {
        return items.size();
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
