/*
 * One generic shrinking recipe that applies to any food item. m_5818_ accepts a stack whose item
 * reports FoodProperties and which has no FAMILIAR_FOOD component yet. m_5874_ builds its output
 * from the input stack itself, attaching a FamiliarFoodComponent made from two values of that
 * item's FoodProperties. Because the output depends on the input, getInputIngredient and m_8043_
 * give no concrete item, and ShrinkingRecipeMaker expands the recipe per item for display. The
 * Serializer keeps only the id: the JSON body and buffer contents are ignored.
 */
package net.fentarel.fentarel_familiars.compat;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.consumables.FamiliarFoodComponent;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class FoodShrinkingRecipe extends ShrinkingRecipe {
    private final ResourceLocation id;

    public static final ResourceLocation SINGLETON_ID = new ResourceLocation("fentarel_familiars", "food_shrinking");

    public FoodShrinkingRecipe(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public Ingredient getInputIngredient() {
        return Ingredient.f_43901_;
    }

    @Override
    public boolean m_5818_(ShrinkingContainer container, Level level) {
        ItemStack stack = container.getInputItem();

        // getFoodProperties gets a null entity, so the check depends only on the stack and its
        // item.
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, null);
        if (food == null) {
            return false;
        }

        // Stacks already tagged by this recipe are refused, so the same food can't be run through
        // twice.
        if (ComponentRegistry.FAMILIAR_FOOD.has(stack)) {
            return false;
        }

        return true;
    }

    @Override
    public ItemStack m_5874_(ShrinkingContainer container, RegistryAccess registryAccess) {
        ItemStack result = container.getInputItem().m_41777_();
        result.m_41764_(1);

        // Properties are read again from the output stack; the null check guards calls that skip
        // m_5818_, returning the stack without a component.
        FoodProperties food = result.m_41720_().getFoodProperties(result, null);
        if (food != null) {
            ComponentRegistry.FAMILIAR_FOOD.set(result,
                    new FamiliarFoodComponent(food.m_38744_(), food.m_38745_())
            );
        }

        return result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // There is no single output, so display code gets ItemStack.f_41583_ here;
        // ShrinkingRecipeMaker builds per-item results instead.
        return ItemStack.f_41583_;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return (RecipeSerializer) RecipeRegistry.FOOD_SHRINKING_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<FoodShrinkingRecipe> {
        @Override
        public FoodShrinkingRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            return new FoodShrinkingRecipe(recipeId);
        }

        @Nullable
        @Override
        public FoodShrinkingRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            return new FoodShrinkingRecipe(recipeId);
        }

        /**
         * Writes nothing, matching m_8005_, which reads nothing back.
         */
        @Override
        public void m_6178_(FriendlyByteBuf buffer, FoodShrinkingRecipe recipe) {
        }
    }
}
