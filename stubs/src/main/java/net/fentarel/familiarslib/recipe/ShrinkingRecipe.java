// Stand-in for the author's familiars library (not available here): a shrinking-station recipe (one ingredient to a result, the highest priority wins).
package net.fentarel.familiarslib.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.fentarel.familiarslib.registry.FRecipeRegistry;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class ShrinkingRecipe implements Recipe<ShrinkingRecipe.Input> {
    /** The one stack put into the station. */
    public record Input(ItemStack stack) implements RecipeInput {
        @Override
        public ItemStack getItem(int index) {
            return index == 0 ? stack : ItemStack.EMPTY;
        }

        @Override
        public int size() {
            return 1;
        }
    }

    private final Ingredient input;
    private final ItemStack result;
    private final int priority;

    public ShrinkingRecipe(Ingredient input, ItemStack result, int priority) {
        this.input = input;
        this.result = result;
        this.priority = priority;
    }

    public Ingredient getInputIngredient() {
        return input;
    }

    public ItemStack getResult() {
        return result;
    }

    public int priority() {
        return priority;
    }

    @Override
    public boolean matches(Input in, Level level) {
        return input.test(in.stack());
    }

    @Override
    public ItemStack assemble(Input in, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> list = NonNullList.create();
        list.add(input);
        return list;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return FRecipeRegistry.SHRINKING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return FRecipeRegistry.SHRINKING_RECIPE_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<ShrinkingRecipe> {
        public static final MapCodec<ShrinkingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(ShrinkingRecipe::getInputIngredient),
                ItemStack.CODEC.fieldOf("result").forGetter(ShrinkingRecipe::getResult),
                Codec.INT.optionalFieldOf("priority", 0).forGetter(ShrinkingRecipe::priority)
        ).apply(i, ShrinkingRecipe::new));
        public static final StreamCodec<RegistryFriendlyByteBuf, ShrinkingRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, ShrinkingRecipe::getInputIngredient,
                ItemStack.STREAM_CODEC, ShrinkingRecipe::getResult,
                ByteBufCodecs.VAR_INT, ShrinkingRecipe::priority,
                ShrinkingRecipe::new);

        @Override
        public MapCodec<ShrinkingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShrinkingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
