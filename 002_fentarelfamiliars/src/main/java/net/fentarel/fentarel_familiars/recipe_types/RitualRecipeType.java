/*
 * Defines a ritual recipe made of a central item, a list of counted pedestal ingredients, a result
 * stack and a particle type, along with its input record, a data-generation builder and its JSON
 * and network serializer. Matching checks the central item first. It then requires the pedestal
 * item counts to add up exactly to the recipe total, and hands copied pedestal stacks out to each
 * ingredient in list order. assemble copies the result, and for identity-vessel results it carries
 * over the familiar identity component from a pedestal stack. The builder, both codecs and the
 * record all use the same four fields.
 */
package net.fentarel.fentarel_familiars.recipe_types;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * defaultParticle is stored as a registry holder so both codecs can write it by registry name or
 * network id.
 */
public record RitualRecipeType(
        Ingredient centralItem,
        List<RitualIngredient> inputs,
        ItemStack result,
        Holder<ParticleType<?>> defaultParticle
) implements Recipe<RitualRecipeType.Input> {

    /**
     * count is the number of items this ingredient needs summed across pedestal stacks. consume is
     * read in this file only by the identity-vessel checks in matches. When omitted from JSON,
     * count defaults to 1 and consume to true.
     */
    public record RitualIngredient(Ingredient ingredient, int count, boolean consume) {
        public static final Codec<RitualIngredient> CODEC = RecordCodecBuilder.create(instance -> instance.group(Ingredient.CODEC.fieldOf("ingredient").forGetter(RitualIngredient::ingredient), Codec.INT.optionalFieldOf("count", 1).forGetter(RitualIngredient::count), Codec.BOOL.optionalFieldOf("consume", true).forGetter(RitualIngredient::consume)).apply(instance, RitualIngredient::new));

        /**
         * The network form writes the ingredient, then count as a VarInt, then the consume flag,
         * and reads them back in that same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RitualIngredient> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC,
                RitualIngredient::ingredient,
                ByteBufCodecs.VAR_INT,
                RitualIngredient::count,
                ByteBufCodecs.BOOL,
                RitualIngredient::consume,
                RitualIngredient::new
        );

        /**
         * Needs a single stack that both matches and holds at least count items, so a count of 3
         * rejects a stack of 2. matches below counts across several stacks instead of calling
         * this.
         */
        public boolean test(ItemStack stack) {
            return ingredient.test(stack) && stack.getCount() >= count;
        }
    }

    public static Builder builder(){
        return new Builder();
    }

    @Override
    public boolean matches(Input container, Level level) {
        if (!centralItem.test(container.centralItem())) {
            return false;
        }

        // If the central item already carries a familiar identity, any recipe that keeps (does not
        // consume) an input accepting a fresh identity vessel is refused.
        if(container.centralItem().has(ComponentRegistry.FAMILIAR_IDENTITY)){
            boolean isVesselRecipe = inputs.stream().anyMatch(i -> !i.consume() && i.ingredient().test(new ItemStack(FItemRegistry.IDENTITY_VESSEL.get())));
            if(isVesselRecipe) return false;

        }

        // Works on copies so the shrink calls below never change the caller's pedestal stacks.
        // Empty slots are dropped.
        List<ItemStack> availableItems = new ArrayList<>();
        for (ItemStack stack : container.inputItems()) {
            if (!stack.isEmpty()) {
                availableItems.add(stack.copy());
            }
        }

        int totalAvailable = availableItems.stream().mapToInt(ItemStack::getCount).sum();
        int totalRequired = inputs.stream().mapToInt(RitualIngredient::count).sum();

        // Totals must be equal, not merely sufficient: a recipe needing 2 + 1 = 3 items fails
        // against pedestals holding 4 matching items.
        if (totalAvailable != totalRequired) {
            return false;
        }

        // Ingredients are filled greedily in list order, so an earlier ingredient with a broad
        // Ingredient can take items a later one needed.
        for (RitualIngredient recipeIngredient : inputs) {
            int remainingCount = recipeIngredient.count();

            for (ItemStack available : availableItems) {
                // Skips stacks that an earlier ingredient already used up.
                if (available.isEmpty() || available.getCount() <= 0) {
                    continue;
                }

                // For a kept ingredient, vessels without an identity are skipped, so only an
                // identity-bearing vessel can fill that slot.
                if(!recipeIngredient.consume() && available.is(FItemRegistry.IDENTITY_VESSEL.get()) && !available.has(ComponentRegistry.FAMILIAR_IDENTITY)){
                    continue;
                }

                if (recipeIngredient.ingredient().test(available)) {
                    // Example: with 2 still needed and pedestals holding 1 and 1, the first stack
                    // gives 1 (1 left), the second gives 1 (0 left), and the loop stops.
                    int toConsume = Math.min(remainingCount, available.getCount());
                    available.shrink(toConsume);
                    remainingCount -= toConsume;
                    if (remainingCount <= 0) {
                        break;
                    }
                }
            }

            // Any shortfall rejects the whole recipe, even though the totals matched.
            if (remainingCount > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a copy so callers cannot change the stored result.
     */
    public ItemStack result(){
        return result.copy();
    }

    @Override
    public ItemStack assemble(Input input, HolderLookup.Provider registries) {
        ItemStack assembled = this.result.copy();
        // Only identity-vessel results take an identity. The first pedestal stack that has one
        // supplies it, and later ones are ignored.
        if(assembled.is(FItemRegistry.IDENTITY_VESSEL.get())){
            for(var pedestalStack : input.inputItems) {
                if(pedestalStack.has(ComponentRegistry.FAMILIAR_IDENTITY)) {
                    assembled.set(ComponentRegistry.FAMILIAR_IDENTITY, pedestalStack.get(ComponentRegistry.FAMILIAR_IDENTITY));
                    break;
                }
            }
        }
        return assembled;
    }

    @Override
    public boolean isSpecial() {
        // Vanilla's recipe book does not list special recipes.
        return true;
    }

    @Override
    public boolean canCraftInDimensions(int i, int i1) {
        // Always false, so the recipe never fits a crafting grid.
        return false;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeRegistry.RITUAL_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.RITUAL_RECIPE_TYPE.get();
    }

    public record Input(
            ItemStack centralItem,
            List<ItemStack> inputItems
    ) implements RecipeInput {

        @Override
        public ItemStack getItem(int index) {
            // Index 0 is the central item, and indices 1 to size()-1 map to inputItems; higher
            // indices give EMPTY.
            if (index == 0) {
                return centralItem;
            }
            if (index - 1 < inputItems.size()) {
                return inputItems.get(index - 1);
            }
            return ItemStack.EMPTY;
        }

        @Override
        public int size() {
            return 1 + inputItems.size();
        }
    }

    public static class Builder implements RecipeBuilder{
        /**
         * Ash particles unless withParticles is called. centralItem and result stay null until
         * set, and save passes them into the recipe unchanged.
         */
        ParticleType<?> defaultParticle = ParticleTypes.ASH;
        Ingredient centralItem = null;
        List<RitualIngredient> inputs = new ArrayList<>();
        ItemStack result = null;

        public Builder(){

        }

        /**
         * Each call appends an ingredient, and the order of these calls sets the greedy matching
         * order in matches.
         */
        public Builder withInput(Ingredient input, int count, boolean consume){
            inputs.add(new RitualIngredient(input, count, consume));
            return this;
        }

        public Builder withInput(Ingredient input){
            return withInput(input, 1, true);
        }

        public Builder withInput(Item input, int count, boolean consume){
            return withInput(Ingredient.of(input), count, consume);
        }

        public Builder withInput(Item input){
            return withInput(Ingredient.of(input), 1, true);
        }



        public Builder withCentralItem(Item item){
            centralItem = Ingredient.of(item);
            return this;
        }

        public Builder withCentralItem(Ingredient ingredient){
            centralItem = ingredient;
            return this;
        }

        public Builder withReturnItem(Item returned){
            // Always a one-item stack.
            this.result = new ItemStack(returned);
            return this;
        }

        public Builder withParticles(ParticleType<?> particle){
            this.defaultParticle = particle;
            return this;
        }

        /**
         * unlockedBy and group are ignored, so no advancement is produced and save passes null for
         * it.
         */
        @Override
        public RecipeBuilder unlockedBy(String s, Criterion<?> criterion) {
            return this;
        }

        @Override
        public RecipeBuilder group(@Nullable String s) {
            return this;
        }

        @Override
        public Item getResult() {
            // Requires withReturnItem to have been called first, as does save without an id.
            return result.getItem();
        }

        @Override
        public void save(RecipeOutput recipeOutput) {
            // The id is ritual_recipes/ plus the result item's path; a result item registered as
            // foo gives ritual_recipes/foo. Two recipes with the same result item need the
            // overload that takes an explicit id.
            ResourceLocation id = FentarelFamiliarsMod.id("ritual_recipes/" + BuiltInRegistries.ITEM.getKey(result.getItem()).getPath());
            save(recipeOutput, id);
        }

        @Override
        public void save(RecipeOutput recipeOutput, ResourceLocation id) {
            recipeOutput.accept(id, new RitualRecipeType(centralItem, inputs, result, BuiltInRegistries.PARTICLE_TYPE.wrapAsHolder(defaultParticle)), null);
        }
    }

    //SERIALIZER
    public static class Serializer implements RecipeSerializer<RitualRecipeType> {
        /**
         * The JSON keys are central_item, inputs, result and an optional particle_type that falls
         * back to ash.
         */
        public static final MapCodec<RitualRecipeType> CODEC = RecordCodecBuilder.mapCodec(builder -> builder
                        .group(Ingredient.CODEC.fieldOf("central_item").forGetter(RitualRecipeType::centralItem),
                                RitualIngredient.CODEC.listOf().fieldOf("inputs").forGetter(RitualRecipeType::inputs),
                                ItemStack.CODEC.fieldOf("result").forGetter(RitualRecipeType::result),
                                BuiltInRegistries.PARTICLE_TYPE.holderByNameCodec().optionalFieldOf("particle_type", BuiltInRegistries.PARTICLE_TYPE.wrapAsHolder(ParticleTypes.ASH)).forGetter(RitualRecipeType::defaultParticle))
                        .apply(builder, RitualRecipeType::new));

        /**
         * Network field order is central item, inputs list, result, particle; it must match the
         * constructor's parameter order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RitualRecipeType> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC,
                RitualRecipeType::centralItem,
                RitualIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()),
                RitualRecipeType::inputs,
                ItemStack.STREAM_CODEC,
                RitualRecipeType::result,
                ByteBufCodecs.holderRegistry(Registries.PARTICLE_TYPE),
                RitualRecipeType::defaultParticle,
                RitualRecipeType::new
        );

        @Override
        public MapCodec<RitualRecipeType> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, RitualRecipeType> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
