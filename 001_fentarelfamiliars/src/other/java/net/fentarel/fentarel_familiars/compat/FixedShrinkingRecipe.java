/*
 * A shrinking recipe that turns any stack matching one ingredient into one fixed result stack.
 * m_5818_ accepts the container's input only when the ingredient tests true and the input doesn't
 * already carry a FAMILIAR_CONSUMABLE component equal to the result's, so a stack already holding
 * that component isn't processed again. m_5874_ and m_8043_ both return m_41777_ of the stored
 * result rather than the stored stack itself. The nested Serializer builds instances from a JSON
 * object with "input" and "result" members, and moves ingredient then result over the network
 * buffer in the same order on both sides.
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
        // The ingredient test runs first, so a non-matching stack is rejected before any component
        // lookup.
        if (!input.test(inputStack)) {
            return false;
        }
        FamiliarConsumableComponent inputComp = (FamiliarConsumableComponent) ComponentRegistry.FAMILIAR_CONSUMABLE.get(inputStack);
        // Either lookup may be null; the rejection below needs both non-null and equal, so an
        // input without the component, or a result without one, still matches.
        FamiliarConsumableComponent resultComp = (FamiliarConsumableComponent) ComponentRegistry.FAMILIAR_CONSUMABLE.get(result);
        // Skip inputs that already carry the same consumable component as the result
        if(resultComp != null && (inputComp != null && inputComp.equals(resultComp))){
            return false;
        }
        return true;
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
        return (RecipeSerializer) RecipeRegistry.FIXED_SHRINKING_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<FixedShrinkingRecipe> {

        @Override
        public FixedShrinkingRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            // The recipe JSON must have both an "input" and a "result" member; the id comes from
            // the caller, not from the JSON body.
            Ingredient input = Ingredient.m_43917_(GsonHelper.m_13930_(json, "input"));

            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));

            return new FixedShrinkingRecipe(recipeId, input, result);
        }

        @Nullable
        @Override
        public FixedShrinkingRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            // Reads ingredient then result, the same order m_6178_ writes them; changing one side
            // alone would misread the buffer.
            Ingredient input = Ingredient.m_43940_(buffer);
            ItemStack result = buffer.m_130267_();
            return new FixedShrinkingRecipe(recipeId, input, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, FixedShrinkingRecipe recipe) {
            // Write order must mirror m_8005_: ingredient first, then the result stack.
            recipe.input.m_43923_(buffer);
            buffer.m_130055_(recipe.result);
        }
    }
}
