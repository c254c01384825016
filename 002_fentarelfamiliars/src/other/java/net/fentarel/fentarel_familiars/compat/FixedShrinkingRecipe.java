/*
 * A shrinking recipe with one fixed ingredient and one fixed result, read from the JSON objects
 * "input" and "result" and sent over the network as ingredient then stack. m_5818_ accepts the
 * container's input stack only when it passes the ingredient and its FAMILIAR_CONSUMABLE component
 * is not already equal to the result's. An item that already carries the target component is
 * therefore not shrunk again. m_5874_ and m_8043_ both return m_41777_ of the stored result.
 */
package net.fentarel.fentarel_familiars.compat;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableComponent;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public class FixedShrinkingRecipe extends ShrinkingRecipe {

    private final ResourceLocation id;
    private final Ingredient input;
    private final ItemStack result;

    public FixedShrinkingRecipe(ResourceLocation id, Ingredient input, ItemStack result) {
        this.id = id;
        this.input = input;
        this.result = result;
    }

    @Override
    public Ingredient getInputIngredient() {
        return input;
    }

    @Override
    public boolean m_5818_(ShrinkingContainer container, Level level) {
        ItemStack inputStack = container.getInputItem();

        // The ingredient test comes first, so a non-matching stack never reaches the component
        // lookups.
        if (!input.test(inputStack)) return false;

        FamiliarConsumableComponent inputComp = ComponentRegistry.FAMILIAR_CONSUMABLE.get(inputStack);
        FamiliarConsumableComponent resultComp = ComponentRegistry.FAMILIAR_CONSUMABLE.get(result);
        
        // A component absent on either side counts as a match. For example, an input with no
        // component against a result that has one returns true, while equal components on both
        // sides return false.
        if (resultComp == null || inputComp == null || !inputComp.equals(resultComp)) {
            return true;
        }

        return false;
    }

    @Override
    public ItemStack m_5874_(ShrinkingContainer container, RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeRegistry.FIXED_SHRINKING_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<FixedShrinkingRecipe> {

        @Override
        public FixedShrinkingRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            Ingredient input = Ingredient.m_43917_(GsonHelper.m_13930_(json, "input"));

            ItemStack result = ShapedRecipe.m_151274_(
                    GsonHelper.m_13930_(json, "result"));
            return new FixedShrinkingRecipe(recipeId, input, result);
        }

        @Nullable
        @Override
        public FixedShrinkingRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            Ingredient input = Ingredient.m_43940_(buffer);
            // Reads the fields in the same order m_6178_ writes them, ingredient first and then
            // stack. Changing only one side would make packets misread.
            ItemStack result = buffer.m_130267_();
            return new FixedShrinkingRecipe(recipeId, input, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FixedShrinkingRecipe recipe) {
            recipe.input.m_43923_(buffer);
            buffer.m_130055_(recipe.result);
        }
    }
}
