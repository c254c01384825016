/*
 * Block entity for the hunter statue, which binds the registered HUNTER_STATUE type to the shared
 * FamiliarStatueEntity behaviour at each position.
 */
package net.fentarel.fentarel_familiars.block.entity;

import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class HunterStatueEntity extends FamiliarStatueEntity {
    public HunterStatueEntity(BlockPos pPos, BlockState pBlockState){
        super(BlockEntityRegistry.HUNTER_STATUE.get(), pPos, pBlockState);
    }
}
