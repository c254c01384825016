/*
 * Defines a ritual recipe: one central ingredient plus an ordered list of counted side
 * ingredients, yielding a result stack and carrying a particle type. The nested Serializer builds
 * recipes from the JSON keys central_item, inputs, result and particle_type, and writes and reads
 * them over the network in one fixed field order. Builder gathers the same fields in code and
 * passes them to Result, which writes the same JSON keys. RitualContainer wraps a central stack
 * and a list of input stacks so that m_5818_ can test them against a recipe. Each read path falls
 * back to ParticleTypes.f_123783_ when no particle type can be resolved.
 */
package net.fentarel.fentarel_familiars.recipe_types;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RitualRecipeType implements Recipe<RitualRecipeType.RitualContainer> {
    private final ResourceLocation id;
    private final Ingredient centralItem;
    /**
     * Ordered list, stored as passed rather than copied; m_5818_ assigns input stacks to these
     * entries in this order.
     */
    private final List<RitualIngredient> inputs;
    private final ItemStack result;
    private final ParticleType<?> defaultParticle;

    public RitualRecipeType(ResourceLocation id, Ingredient centralItem, List<RitualIngredient> inputs,
                            ItemStack result, ParticleType<?> defaultParticle) {
        this.id = id;
        this.centralItem = centralItem;
        this.inputs = inputs;
        this.result = result;
        this.defaultParticle = defaultParticle;
    }

    public Ingredient centralItem() {
        return centralItem;
    }

    public List<RitualIngredient> inputs() {
        return inputs;
    }

    /**
     * Returns m_41777_ of the stored stack rather than the field itself, as m_5874_ and m_8043_
     * also do.
     */
    public ItemStack result() {
        return result.m_41777_();
    }

    public ParticleType<?> defaultParticle() {
        return defaultParticle;
    }

    /**
     * One side requirement: an ingredient, the number of items it needs, and a consume flag
     * carried through JSON and the network.
     */
    public static class RitualIngredient {
        private final Ingredient ingredient;
        private final int count;
        private final boolean consume;

        public RitualIngredient(Ingredient ingredient, int count, boolean consume) {
            this.ingredient = ingredient;
            this.count = count;
            this.consume = consume;
        }

        public Ingredient ingredient() {
            return ingredient;
        }

        public int count() {
            return count;
        }

        public boolean consume() {
            return consume;
        }

        /**
         * True only when the stack matches the ingredient and its m_41613_ count is at least
         * count; with count 3, a matching stack of 2 fails.
         */
        public boolean test(ItemStack stack) {
            return ingredient.test(stack) && stack.m_41613_() >= count;
        }

        /**
         * Field order ingredient, count, consume must stay identical to the reads in fromNetwork.
         */
        public void toNetwork(FriendlyByteBuf buffer) {
            ingredient.m_43923_(buffer);
            buffer.m_130130_(count);
            buffer.writeBoolean(consume);
        }

        public static RitualIngredient fromNetwork(FriendlyByteBuf buffer) {
            Ingredient ingredient = Ingredient.m_43940_(buffer);
            int count = buffer.m_130242_();
            boolean consume = buffer.readBoolean();
            return new RitualIngredient(ingredient, count, consume);
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("ingredient", ingredient.m_43942_());
            json.addProperty("count", count);
            json.addProperty("consume", consume);
            return json;
        }

        /**
         * When the keys are absent, count and consume take the values passed to GsonHelper, 1 and
         * true.
         */
        public static RitualIngredient fromJson(JsonObject json) {
            Ingredient ingredient = Ingredient.m_43917_(json.get("ingredient"));
            int count = GsonHelper.m_13824_(json, "count", 1);
            boolean consume = GsonHelper.m_13855_(json, "consume", true);
            return new RitualIngredient(ingredient, count, consume);
        }
    }

    // Contenedor personalizado para validar recetas
    public static class RitualContainer implements Container {
        /**
         * Slot 0 of the container view; the entries of inputItems occupy slots 1 onward.
         */
        private final ItemStack centralItem;
        private final List<ItemStack> inputItems;

        public RitualContainer(ItemStack centralItem, List<ItemStack> inputItems) {
            this.centralItem = centralItem;
            this.inputItems = inputItems;
        }

        public ItemStack getCentralItem() {
            return centralItem;
        }

        public List<ItemStack> getInputItems() {
            return inputItems;
        }

        @Override
        public int m_6643_() {
            return 1 + inputItems.size(); // Central item + todos los inputs
        }

        @Override
        public boolean m_7983_() {
            return centralItem.m_41619_() && inputItems.stream().allMatch(ItemStack::m_41619_);
        }

        /**
         * Maps slot 0 to the central stack and slot n to inputItems at n-1; with 3 inputs, slots 1
         * to 3 are inputs and slot 4 yields f_41583_.
         */
        @Override
        public ItemStack m_8020_(int slot) {
            if (slot == 0) {
                return centralItem;
            }
            if (slot - 1 < inputItems.size()) {
                return inputItems.get(slot - 1);
            }
            return ItemStack.f_41583_;
        }

        /**
         * The removal, set and clear methods below return f_41583_ or do nothing, so the container
         * cannot be changed through the Container interface; changes must go to the stack and list
         * given to the constructor.
         */
        @Override
        public ItemStack m_7407_(int slot, int amount) {
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            return ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {}

        @Override
        public void m_6596_() {}

        @Override
        public boolean m_6542_(Player player) {
            return true;
        }

        @Override
        public void m_6211_() {}
    }

    /**
     * Requires the central stack to match, then requires the summed counts of the non-empty input
     * stacks to equal the summed recipe counts exactly, and finally assigns stacks to ingredients.
     */
    @Override
    public boolean m_5818_(RitualContainer container, Level level) {
        // Verificar item central
        if (!centralItem.test(container.getCentralItem())) {
            return false;
        }

        // Collects m_41777_ of each stack for which m_41619_ is false; the loop below reduces
        // these entries with m_41774_, not the entries of the container's list.
        List<ItemStack> availableItems = new ArrayList<>();
        for (ItemStack stack : container.getInputItems()) {
            if (!stack.m_41619_()) {
                availableItems.add(stack.m_41777_());
            }
        }

        int totalAvailable = availableItems.stream().mapToInt(ItemStack::m_41613_).sum();
        int totalRequired = inputs.stream().mapToInt(RitualIngredient::count).sum();

        // The exact match means surplus items also fail: a recipe needing 2 of one item and 1 of
        // another rejects inputs totalling 4 even when the needed 3 are among them.
        if (totalAvailable != totalRequired) {
            return false;
        }

        // First-fit with no backtracking. With available stacks [Y×1, X×1], an ingredient
        // accepting X or Y takes Y first, so a later ingredient accepting only Y finds nothing
        // left and the method returns false.
        for (RitualIngredient recipeIngredient : inputs) {
            int remainingCount = recipeIngredient.count();

            for (ItemStack available : availableItems) {
                // Stacks already drained by earlier ingredients fail the count check and are
                // skipped.
                if (!available.m_41619_() && available.m_41613_() > 0 && recipeIngredient.ingredient().test(available)) {
                    // Takes only what is still needed: a remaining 3 drawn from a stack of 5
                    // leaves 2 for later ingredients.
                    int toConsume = Math.min(remainingCount, available.m_41613_());
                    available.m_41774_(toConsume);
                    remainingCount -= toConsume;

                    if (remainingCount <= 0) {
                        break;
                    }
                }
            }

            // Because the totals are equal, filling every ingredient also means every available
            // item was assigned exactly once.
            if (remainingCount > 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack m_5874_(RitualContainer container, RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false; // This recipe doesn't use a grid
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
        return RecipeRegistry.RITUAL_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeRegistry.RITUAL_RECIPE_TYPE.get();
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    public static class Serializer implements RecipeSerializer<RitualRecipeType> {
        @Override
        public RitualRecipeType m_6729_(ResourceLocation recipeId, JsonObject json) {
            // Parse central item
            Ingredient centralItem = Ingredient.m_43917_(json.get("central_item"));

            // Parse inputs
            List<RitualIngredient> inputs = new ArrayList<>();
            // Entries keep their array order, which is the order m_5818_ assigns stacks in.
            JsonArray inputsArray = GsonHelper.m_13933_(json, "inputs");
            for (int i = 0; i < inputsArray.size(); i++) {
                inputs.add(RitualIngredient.fromJson(inputsArray.get(i).getAsJsonObject()));
            }

            // Parse result
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));

            // Used when particle_type is absent or names no registered particle type.
            ParticleType<?> particle = ParticleTypes.f_123783_;
            if (json.has("particle_type")) {
                ResourceLocation particleId = new ResourceLocation(GsonHelper.m_13906_(json, "particle_type"));
                particle = ForgeRegistries.PARTICLE_TYPES.getValue(particleId);
                if (particle == null) {
                    particle = ParticleTypes.f_123783_;
                }
            }

            return new RitualRecipeType(recipeId, centralItem, inputs, result, particle);
        }

        @Nullable
        @Override
        public RitualRecipeType m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            Ingredient centralItem = Ingredient.m_43940_(buffer);
            int inputCount = buffer.m_130242_();
            List<RitualIngredient> inputs = new ArrayList<>();
            for (int i = 0; i < inputCount; i++) {
                inputs.add(RitualIngredient.fromNetwork(buffer));
            }
            ItemStack result = buffer.m_130267_();
            ResourceLocation particleId = buffer.m_130281_();
            ParticleType<?> particle = ForgeRegistries.PARTICLE_TYPES.getValue(particleId);
            if (particle == null) {
                particle = ParticleTypes.f_123783_;
            }

            return new RitualRecipeType(recipeId, centralItem, inputs, result, particle);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, RitualRecipeType recipe) {
            recipe.centralItem.m_43923_(buffer);
            buffer.m_130130_(recipe.inputs.size());
            for (RitualIngredient input : recipe.inputs) {
                input.toNetwork(buffer);
            }
            buffer.m_130055_(recipe.result);
            // An unregistered particle is sent as minecraft:ash; the reader resolves that id and
            // falls back to f_123783_ only if that lookup also returns null.
            var particleId = ForgeRegistries.PARTICLE_TYPES.getKey(recipe.defaultParticle);
            buffer.m_130085_(particleId != null ? particleId : new ResourceLocation("minecraft", "ash"));
        }
    }

    /**
     * centralItem and result start as null; withReturnItem must be called before m_142372_ or
     * m_176498_, because both call methods on result.
     */
    public static class Builder implements RecipeBuilder {
        private ParticleType<?> defaultParticle = ParticleTypes.f_123783_;
        private Ingredient centralItem = null;
        private final List<RitualIngredient> inputs = new ArrayList<>();
        private ItemStack result = null;

        public static Builder builder() {
            return new Builder();
        }

        public Builder withInput(Ingredient input, int count, boolean consume) {
            this.inputs.add(new RitualIngredient(input, count, consume));
            return this;
        }

        /**
         * Uses count 1 and consume true, the same values fromJson falls back to.
         */
        public Builder withInput(Ingredient input) {
            return withInput(input, 1, true);
        }

        public Builder withInput(Item input, int count, boolean consume) {
            return withInput(Ingredient.m_43929_(new ItemLike[]{input}), count, consume);
        }

        public Builder withInput(Item input) {
            return withInput(Ingredient.m_43929_(new ItemLike[]{input}), 1, true);
        }

        public Builder withCentralItem(Item item) {
            this.centralItem = Ingredient.m_43929_(new ItemLike[]{item});
            return this;
        }

        public Builder withCentralItem(Ingredient ingredient) {
            this.centralItem = ingredient;
            return this;
        }

        public Builder withReturnItem(Item returned) {
            // Always a stack of one item; the builder offers no way to set a larger count.
            this.result = new ItemStack(returned);
            return this;
        }

        public Builder withParticles(ParticleType<?> particle) {
            this.defaultParticle = particle;
            return this;
        }

        /**
         * The criterion and the group are accepted and dropped; Result reports no advancement.
         */
        @Override
        public RecipeBuilder m_126132_(String pCriterionName, CriterionTriggerInstance pCriterionTrigger) {
            return this;
        }

        @Override
        public RecipeBuilder m_126145_(@Nullable String pGroupName) {
            return this;
        }

        @Override
        public Item m_142372_() {
            return result.m_41720_();
        }

        @Override
        public void m_176498_(Consumer<FinishedRecipe> recipeOutput) {
            // The id is fentarel_familiars:ritual_recipes/ followed by the path of the result
            // item's registry key, so two recipes whose results share that path get the same id
            // unless m_126140_ is called with an explicit one.
            ResourceLocation id = new ResourceLocation("fentarel_familiars", "ritual_recipes/" + ForgeRegistries.ITEMS.getKey(result.m_41720_()).m_135815_());
            m_126140_(recipeOutput, id);
        }

        @Override
        public void m_126140_(Consumer<FinishedRecipe> recipeOutput, ResourceLocation id) {
            // Passes the builder's own inputs list rather than a copy, so later withInput calls on
            // this builder also change this Result.
            recipeOutput.accept(new Result(id, centralItem, inputs, result, defaultParticle));
        }

        private static class Result implements FinishedRecipe {
            private final ResourceLocation id;
            private final Ingredient centralItem;
            private final List<RitualIngredient> inputs;
            private final ItemStack result;
            private final ParticleType<?> defaultParticle;

            public Result(ResourceLocation id, Ingredient centralItem, List<RitualIngredient> inputs, ItemStack result, ParticleType<?> defaultParticle) {
                this.id = id;
                this.centralItem = centralItem;
                this.inputs = inputs;
                this.result = result;
                this.defaultParticle = defaultParticle;
            }

            @Override
            public void m_7917_(JsonObject json) {
                json.add("central_item", centralItem.m_43942_());

                JsonArray inputsArray = new JsonArray();
                for (RitualIngredient input : inputs) {
                    inputsArray.add(input.toJson());
                }
                json.add("inputs", inputsArray);

                JsonObject resultJson = new JsonObject();
                resultJson.addProperty("item", ForgeRegistries.ITEMS.getKey(result.m_41720_()).toString());
                if (result.m_41613_() > 1) {
                    resultJson.addProperty("count", result.m_41613_());
                }
                json.add("result", resultJson);

                var particleId = ForgeRegistries.PARTICLE_TYPES.getKey(defaultParticle);
                if (particleId != null) {
                    json.addProperty("particle_type", particleId.toString());
                }
            }

            @Override
            public ResourceLocation m_6445_() {
                return id;
            }

            @Override
            public RecipeSerializer<?> m_6637_() {
                return RecipeRegistry.RITUAL_RECIPE_SERIALIZER.get();
            }

            @Nullable
            @Override
            public JsonObject m_5860_() {
                return null; // No advancements for this recipe
            }

            @Nullable
            @Override
            public ResourceLocation m_6448_() {
                // No advancement id, consistent with m_5860_ returning null.
                return null;
            }
        }
    }
}
