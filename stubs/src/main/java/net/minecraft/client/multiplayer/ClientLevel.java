// Stand-in for Minecraft (not available here): the client's copy of the world (isClientSide = true), with its own recipes.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ClientLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel() {
        this(Level.OVERWORLD);
    }

    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    // Block ticks run on the server only.
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {}

    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }
}
