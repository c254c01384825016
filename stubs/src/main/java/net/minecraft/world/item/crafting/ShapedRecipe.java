// Stand-in for Minecraft (not available here): a crafting recipe with a fixed pattern.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;

    public ShapedRecipe(String group, ShapedRecipePattern pattern, ItemStack result) {
        this.group = group;
        this.pattern = pattern;
        this.result = result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return pattern.ingredients();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width >= pattern.width() && height >= pattern.height();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    public int getWidth() {
        return pattern.width();
    }

    public int getHeight() {
        return pattern.height();
    }

    /** Codec of this stand-in: the pattern box as width, height and a row-major ingredient list. */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /**
         * This codec reads width, height and a flat ingredient list, while the game's shaped
         * recipe reads a list of pattern strings and a key map, so the game's recipe files do not
         * parse here.
         */
        private static final Codec<ShapedRecipePattern> PATTERN_CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("width").forGetter(ShapedRecipePattern::width),
                Codec.INT.fieldOf("height").forGetter(ShapedRecipePattern::height),
                Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(p -> p.ingredients())
        ).apply(i, (w, h, list) -> new ShapedRecipePattern(w, h, NonNullList.of(Ingredient.EMPTY, list.toArray(new Ingredient[0])))));

        public static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
                PATTERN_CODEC.fieldOf("pattern").forGetter(r -> r.pattern),
                ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result)
        ).apply(i, (group, pattern, result) -> new ShapedRecipe(group, pattern, result)));

        /**
         * The group is not sent and decodes as empty here, and there is no category or
         * show_notification; the game sends all of them.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, ShapedRecipe::getWidth,
                ByteBufCodecs.VAR_INT, ShapedRecipe::getHeight,
                Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), r -> r.pattern.ingredients(),
                ItemStack.STREAM_CODEC, r -> r.result,
                (w, h, list, result) -> new ShapedRecipe("",
                        new ShapedRecipePattern(w, h, NonNullList.of(Ingredient.EMPTY, list.toArray(new Ingredient[0]))), result));

        @Override
        public MapCodec<ShapedRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
