package net.fentarel.fentarel_familiars.registry;

import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RecipeRegistry {

    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "fentarel_familiars");
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "fentarel_familiars");

    /**
     * Attaches both deferred registers to the bus. The DeferredHolder fields below are queued
     * during class initialization, so they exist before this body runs even though they appear
     * later in the file.
     */
    public static void register(IEventBus eventBus)
    {
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<RitualRecipeType>> RITUAL_RECIPE_SERIALIZER = RECIPE_SERIALIZERS.register("ritual_recipe", RitualRecipeType.Serializer::new);
    public static final DeferredHolder<RecipeType<?>, RecipeType<RitualRecipeType>> RITUAL_RECIPE_TYPE = RECIPE_TYPES.register("ritual_recipe", () -> new RecipeType<RitualRecipeType>(){
        @Override
        public String toString() {
            // Reports the namespaced id, fentarel_familiars:ritual_recipe, instead of the default
            // object string.
            return ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ritual_recipe").toString();
        }
    });
}
