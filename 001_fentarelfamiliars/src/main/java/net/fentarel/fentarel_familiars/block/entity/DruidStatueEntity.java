/*
 * Block entity for the druid statue, which binds the registered DRUID_STATUE type to the shared
 * FamiliarStatueEntity behaviour at each position.
 */
package net.fentarel.fentarel_familiars.block.entity;

import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DruidStatueEntity extends FamiliarStatueEntity {
    public DruidStatueEntity(BlockPos pPos, BlockState pBlockState){
        super(BlockEntityRegistry.DRUID_STATUE.get(), pPos, pBlockState);
    }
}
