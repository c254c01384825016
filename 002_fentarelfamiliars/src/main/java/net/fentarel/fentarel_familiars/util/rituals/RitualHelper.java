/*
 * Matches ritual recipes against a core pedestal's item and the statues standing two blocks away
 * in each cardinal direction, and answers result, particle and consumption queries from that
 * match. getSurroundingPedestals collects the statue block entities, getItemStacksFromPedestals
 * copies their non-empty held items, and together with the central stack these form a
 * RitualRecipeType.Input that is tested against every loaded ritual recipe, with the first match
 * winning. Every public query re-reads the world, so nothing is cached between calls. Once
 * clearItemsFromPedestals has emptied the statues, a later lookup sees the emptied statues and may
 * no longer match, so results must be read before clearing.
 */
package net.fentarel.fentarel_familiars.util.rituals;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.block.entity.FamiliarStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntity;
import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RitualHelper {
    /**
     * A null or empty central stack returns empty before any block entity is read.
     */
    private static Optional<RitualRecipeType> findMatchingRecipe(Level level, BlockPos centralPos,
                                                                 ItemStack centralStack) {
        if (centralStack == null || centralStack.isEmpty()) {
            return Optional.empty();
        }

        List<BlockEntity> surroundingPedestals = getSurroundingPedestals(centralPos, level);
        List<ItemStack> pedestalItems = getItemStacksFromPedestals(surroundingPedestals);

        RitualRecipeType.Input recipeInput = new RitualRecipeType.Input(centralStack, pedestalItems);
        return findMatchingRecipe(level, recipeInput);
    }

    private static Optional<RitualRecipeType> findMatchingRecipe(Level level, RitualRecipeType.Input recipeInput) {
        RecipeManager recipeManager = level.getRecipeManager();
        // Every ritual recipe is tested in full. When several match, the iteration order of
        // getAllRecipesFor decides which one is returned.
        List<RitualRecipeType> recipes = recipeManager
                .getAllRecipesFor(RecipeRegistry.RITUAL_RECIPE_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .filter(recipe -> recipe.matches(recipeInput, level))
                .toList();

        return recipes.stream().findFirst();
    }

    public static boolean isValidRecipe(Level level, BlockPos centralPos, ItemStack centralStack) {
        if (centralStack == null || level == null) {
            return false;
        }

        List<BlockEntity> surroundingPedestals = getSurroundingPedestals(centralPos, level);

        // Requires a statue block entity at all four positions, even an empty one. The result and
        // particle lookups skip this check and match on whatever statues exist.
        if (surroundingPedestals.size() < 4) {
            return false;
        }

        return findMatchingRecipe(level, centralPos, centralStack).isPresent();
    }

    public static Item getResultForRecipe(Level level, BlockPos centerPos, ItemStack centralStack) {
        if (centralStack == null || level == null) {
            // ItemStack.EMPTY holds air, so callers receive the air item rather than null when
            // there is no match.
            return ItemStack.EMPTY.getItem();
        }

        return findMatchingRecipe(level, centerPos, centralStack)
                .map(RitualRecipeType::result)
                .map(ItemStack::getItem)
                .orElse(ItemStack.EMPTY.getItem());
    }

    /**
     * The assembled result of the matching recipe, so an identity vessel carries the familiar
     * identity of its inputs; EMPTY when nothing matches.
     */
    public static ItemStack getResultStackForRecipe(Level level, BlockPos centerPos, ItemStack centralStack) {
        // Unlike getResultForRecipe, this returns the stack from assemble, so data derived from
        // the inputs survives rather than only the bare item.
        if (centralStack == null || centralStack.isEmpty() || level == null) {
            return ItemStack.EMPTY;
        }

        // The input is read once and serves both the match and the assembly.
        RitualRecipeType.Input input = new RitualRecipeType.Input(centralStack, getItemStacksFromPedestals(getSurroundingPedestals(centerPos, level)));
        return findMatchingRecipe(level, input)
                .map(recipe -> recipe.assemble(input, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    /**
     * Only the central ingredient of each recipe is tested; pedestal contents are ignored, so an
     * item can pass here while no full recipe matches.
     */
    public static boolean isItemInRecipeRecipe(Level level, ItemStack centralStack) {
        if(centralStack == null || level == null) return false;

        RecipeManager recipeManager = level.getRecipeManager();
        return recipeManager
                .getAllRecipesFor(RecipeRegistry.RITUAL_RECIPE_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .anyMatch(recipe -> recipe.centralItem().test(centralStack));
    }

    public static ParticleOptions getParticleForRecipe(Level level, BlockPos centerPos, ItemStack centralStack) {
        if (centralStack == null || level == null) {
            return ParticleTypes.ENCHANT;
        }

        return findMatchingRecipe(level, centerPos, centralStack)
                .map(RitualRecipeType::defaultParticle)
                .map(particleHolder -> {
                    // Only a SimpleParticleType is itself a ParticleOptions. Particle types that
                    // need extra options fall back to ENCHANT, as do recipes that do not match.
                    if (particleHolder.value() instanceof SimpleParticleType simpleParticle) {
                        return simpleParticle;
                    }
                    return ParticleTypes.ENCHANT;
                })
                .orElse(ParticleTypes.ENCHANT);
    }

    public static void clearItemsFromPedestals(Level level, BlockPos pos) {
        // If the block at pos is not a core pedestal, the central stack stays empty,
        // findMatchingRecipe returns empty, and nothing is cleared.
        BlockEntity centralEntity = level.getBlockEntity(pos);
        ItemStack centralStack = ItemStack.EMPTY;
        if (centralEntity instanceof RitualCorePedestalEntity corePedestal) {
            centralStack = corePedestal.getHeldItem();
        }

        Optional<RitualRecipeType> recipeOptional = findMatchingRecipe(level, pos, centralStack);
        if (recipeOptional.isPresent()) {
            RitualRecipeType recipe = recipeOptional.get();
            List<BlockEntity> pedestals = getSurroundingPedestals(pos, level);
            // Only statues holding something are candidates. The list is mutable so that a used
            // statue can be removed from it.
            List<FamiliarStatueEntity> availablePedestals = pedestals.stream()
                    .filter(be -> be instanceof FamiliarStatueEntity statue && !statue.getHeldItem().isEmpty())
                    .map(be -> (FamiliarStatueEntity) be)
                    .collect(Collectors.toCollection(ArrayList::new));

            for (RitualRecipeType.RitualIngredient ritualIngredient : recipe.inputs()) {
                // A non-consumed ingredient is still required for the match, but its item stays on
                // its statue.
                if (!ritualIngredient.consume()) continue;

                Iterator<FamiliarStatueEntity> iterator = availablePedestals.iterator();
                while (iterator.hasNext()) {
                    FamiliarStatueEntity pedestal = iterator.next();
                    ItemStack heldStack = pedestal.getHeldItem();

                    // The whole held stack is cleared, not just the required count. For example,
                    // with count 1 and a statue holding 3, all 3 are removed.
                    if (ritualIngredient.ingredient().test(heldStack) &&
                            heldStack.getCount() >= ritualIngredient.count()) {

                        // The state is captured before the change so the block update carries both
                        // the old and the new state.
                        BlockState prevState = pedestal.getBlockState();

                        pedestal.setHeldItem(ItemStack.EMPTY);

                        BlockState nextState = pedestal.getBlockState();
                        // Flag 2 sends the change to clients without a neighbour update.
                        level.sendBlockUpdated(pedestal.getBlockPos(), prevState, nextState, 2);

                        // Removing the matched statue stops it from satisfying a second
                        // ingredient. The break makes each ingredient empty at most one statue.
                        iterator.remove();

                        break;
                    }
                }
            }
        }
    }

    public static List<BlockEntity> getSurroundingPedestals(BlockPos origin, Level level){
        // The fixed order north, south, east, west sets the order of items in the recipe input.
        BlockPos[] offsets = {
                origin.north(2),
                origin.south(2),
                origin.east(2),
                origin.west(2)
        };

        List<BlockEntity> pedestals = new ArrayList<>();

        for (BlockPos pos : offsets) {
            BlockEntity entity = level.getBlockEntity(pos);
            // Other block entities and empty positions are skipped, so the list holds between zero
            // and four statues.
            if (entity instanceof FamiliarStatueEntity) {
                pedestals.add(entity);
            }
        }

        return pedestals;
    }

    public static List<ItemStack> getItemStacksFromPedestals(List<BlockEntity> surroundingPedestals) {
        List<ItemStack> pedestalItems = new ArrayList<>();

        for (BlockEntity pedestal : surroundingPedestals) {
            if (pedestal instanceof FamiliarStatueEntity statue && !statue.getHeldItem().isEmpty()) {
                // The stack is copied, so matching and assembly work on copies and never change
                // what the statues hold.
                pedestalItems.add(statue.getHeldItem().copy());
            }
        }

        return pedestalItems;
    }

    public static void spawnParticlesAtPedestals(ParticleOptions particles, BlockPos origin, Level pLevel){
        // On the client side this does nothing, so it must be called on the server.
        if(!pLevel.isClientSide()){
            BlockPos[] offsets = {
                    origin.north(2),
                    origin.south(2),
                    origin.east(2),
                    origin.west(2)
            };

            // 25 particles are spawned two blocks above the core, spread 0.4, 0.8 and 0.4 on x, y
            // and z, at speed 0.03.
            MagicManager.spawnParticles(
                    pLevel,
                    particles,
                    origin.getX(),
                    origin.getY() + 2,
                    origin.getZ(),
                    25, 0.4, 0.8, 0.4, 0.03, false);

            // The same burst appears above each of the four positions whether or not a statue
            // stands there.
            for (BlockPos pos : offsets) {
                MagicManager.spawnParticles(
                        pLevel,
                        particles,
                        pos.getX(),
                        pos.getY() + 2,
                        pos.getZ(),
                        25, 0.4, 0.8, 0.4, 0.03, false);
            }
        }
    }
}
