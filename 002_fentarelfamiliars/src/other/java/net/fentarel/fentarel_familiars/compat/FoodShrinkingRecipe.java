/*
 * Turns an edible item into a single familiar-food item. m_5818_ accepts an input whose item
 * reports FoodProperties and that has no FAMILIAR_FOOD component. m_5874_ then takes one of it and
 * attaches a FamiliarFoodComponent built from two values of those properties. The recipe has no
 * JSON fields or network payload: both serializer reads build it from the id alone, and m_6178_
 * writes nothing.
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

    public static final ResourceLocation SINGLETON_ID = new ResourceLocation("fentarel_familiars", "food_shrinking");

    private final ResourceLocation id;

    public FoodShrinkingRecipe(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public Ingredient getInputIngredient() {
        // Returns the shared Ingredient.f_43901_ constant. Which stacks qualify is decided in
        // m_5818_, not by this ingredient.
        return Ingredient.f_43901_;
    }

    @Override
    public boolean m_5818_(ShrinkingContainer container, Level level) {
        ItemStack stack = container.getInputItem();
        
        // The second argument is null, so the food data is looked up with no entity given.
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, null);

        if (food == null) return false;

        // Rejecting stacks that already have FAMILIAR_FOOD stops an output from being accepted
        // again as input.
        if (ComponentRegistry.FAMILIAR_FOOD.has(stack)) return false;

        return true;
    }

    @Override
    public ItemStack m_5874_(ShrinkingContainer container, RegistryAccess registryAccess) {
        ItemStack result = container.getInputItem().m_41777_();
        result.m_41764_(1);

        FoodProperties food = result.m_41720_().getFoodProperties(result, null);

        // Without food data, the stack is returned with no FamiliarFoodComponent attached.
        if (food != null) {
            ComponentRegistry.FAMILIAR_FOOD.set(result, new FamiliarFoodComponent(food.m_38744_(), food.m_38745_()));
        }

        return result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // There is no fixed output to report, because the output is built from each input in
        // m_5874_.
        return ItemStack.f_41583_;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeRegistry.FOOD_SHRINKING_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<FoodShrinkingRecipe> {

        /**
         * The JSON body is ignored entirely; only the recipe id is kept.
         */
        @Override
        public FoodShrinkingRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            return new FoodShrinkingRecipe(recipeId);
        }

        @Nullable
        @Override
        public FoodShrinkingRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            return new FoodShrinkingRecipe(recipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FoodShrinkingRecipe recipe) {}
    }
}
