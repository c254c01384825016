// Stand-in for the author's familiars library (not available here): the shrinking recipe type and its serializer.
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.recipe.ShrinkingRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FRecipeRegistry {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, FamiliarsLib.MODID);
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, FamiliarsLib.MODID);

    public static final DeferredHolder<RecipeType<?>, RecipeType<ShrinkingRecipe>> SHRINKING_RECIPE_TYPE =
            TYPES.register("shrinking", () -> RecipeType.simple(FamiliarsLib.id("shrinking")));
    public static final DeferredHolder<RecipeSerializer<?>, ShrinkingRecipe.Serializer> SHRINKING_SERIALIZER =
            SERIALIZERS.register("shrinking", ShrinkingRecipe.Serializer::new);

    private FRecipeRegistry() {
    }

    public static void register(IEventBus bus) {
        TYPES.register(bus);
        SERIALIZERS.register(bus);
    }
}
