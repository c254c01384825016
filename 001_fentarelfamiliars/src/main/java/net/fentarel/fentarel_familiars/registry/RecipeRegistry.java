package net.fentarel.fentarel_familiars.registry;

import net.fentarel.fentarel_familiars.compat.FixedShrinkingRecipe;
import net.fentarel.fentarel_familiars.compat.FoodShrinkingRecipe;
import net.fentarel.fentarel_familiars.compat.ShrinkingRecipe;
import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RecipeRegistry {

    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "fentarel_familiars");
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "fentarel_familiars");

    /**
     * Attaches both deferred registers to the bus. The RegistryObject fields below are queued
     * during class initialization, so they exist before this body runs even though they appear
     * later in the file.
     */
    public static void register(IEventBus eventBus)
    {
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }

    public static final RegistryObject<RecipeSerializer<RitualRecipeType>> RITUAL_RECIPE_SERIALIZER = RECIPE_SERIALIZERS.register("ritual_recipe", RitualRecipeType.Serializer::new);
    public static final RegistryObject<RecipeType<RitualRecipeType>> RITUAL_RECIPE_TYPE = RECIPE_TYPES.register("ritual_recipe", () -> new RecipeType<RitualRecipeType>(){
        @Override
        public String toString() {
            // Reports the namespaced id, fentarel_familiars:ritual_recipe, instead of the default
            // object string.
            return new ResourceLocation("fentarel_familiars", "ritual_recipe").toString();
        }
    });

    /**
     * Both shrinking serializers pair with the one SHRINKING_RECIPE_TYPE below. Reusing a path
     * across the serializer and type registers is allowed, since they are separate registries.
     */
    public static final RegistryObject<RecipeSerializer<FixedShrinkingRecipe>> FIXED_SHRINKING_SERIALIZER = RECIPE_SERIALIZERS.register("shrinking_recipe", FixedShrinkingRecipe.Serializer::new);
    public static final RegistryObject<RecipeSerializer<FoodShrinkingRecipe>> FOOD_SHRINKING_SERIALIZER = RECIPE_SERIALIZERS.register("food_shrinking", FoodShrinkingRecipe.Serializer::new);
    public static final RegistryObject<RecipeType<ShrinkingRecipe>> SHRINKING_RECIPE_TYPE = RECIPE_TYPES.register("shrinking_recipe", () -> new RecipeType<ShrinkingRecipe>(){
        @Override
        public String toString() {
            return new ResourceLocation("fentarel_familiars", "shrinking_recipe").toString();
        }
    });
}
