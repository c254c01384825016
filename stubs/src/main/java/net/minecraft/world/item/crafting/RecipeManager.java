// Stand-in for Minecraft (not available here): holds the loaded recipes by id and answers lookups by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();
    @Nullable private final HolderLookup.Provider registries;

    public RecipeManager() {
        this(null);
    }

    public RecipeManager(@Nullable HolderLookup.Provider registries) {
        this.registries = registries;
    }

    /** Adds (or replaces, by id) one recipe: what loading a data pack's recipe does in the game. */
    public void add(RecipeHolder<?> recipe) {
        byName.put(recipe.id(), recipe);
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        recipes.forEach(this::add);
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return List.copyOf(byName.values());
    }

    public java.util.stream.Stream<ResourceLocation> getRecipeIds() {
        return List.copyOf(byName.keySet()).stream();
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> list = new ArrayList<>();
        for (RecipeHolder<?> holder : byName.values()) {
            if (holder.value().getType() == type) list.add((RecipeHolder<T>) holder);
        }
        return list;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<T> holder : getAllRecipesFor(type)) {
            if (holder.value().matches(input, level)) return Optional.of(holder);
        }
        return Optional.empty();
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, @Nullable ResourceLocation lastRecipe) {
        if (lastRecipe != null) {
            RecipeHolder<?> last = byName.get(lastRecipe);
            if (last != null && last.value().getType() == type) {
                @SuppressWarnings("unchecked") RecipeHolder<T> typed = (RecipeHolder<T>) last;
                if (typed.value().matches(input, level)) return Optional.of(typed);
            }
        }
        return getRecipeFor(type, input, level);
    }

    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).toList();
    }
}
