/*
 * Holds two separate static helpers with no shared state. The freezing helper walks a
 * seven-block-tall cylinder around a position, coats exposed faces of full solid blocks with
 * ice-surface multiface blocks, turns water into frosted ice, turns FREEZE_IGNORE blocks into
 * frosted ice only when spell griefing is enabled, and turns lava into magma; it calls isIceOrSnow
 * to skip frozen blocks. The projectile helper picks one of seven projectile types for a caster
 * using a weighted random roll.
 */
package net.fentarel.fentarel_familiars.util;

import io.redspace.ironsspellbooks.config.ServerConfigs;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;
import io.redspace.ironsspellbooks.entity.spells.magic_missile.MagicMissileProjectile;

import java.util.Random;

import net.fentarel.fentarel_familiars.entity.misc.ChorusFlowerEntity;
import net.fentarel.fentarel_familiars.entity.misc.DragonEggEntity;
import net.fentarel.fentarel_familiars.entity.misc.EndStoneEntity;
import net.fentarel.fentarel_familiars.entity.misc.PurpurBricksEntity;
import net.fentarel.fentarel_familiars.entity.misc.PurpurPilarEntity;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.PowderSnowBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class FrozenUtils {

    public static void freezeSurroundingBlocks(BlockPos center, double radius, Level level) {
        // The bounds are the square that encloses the radius: for radius 2.5, floor(-2.5) = -3 and
        // ceil(2.5) = 3, so x and z run from -3 to 3. The corners outside the circle are dropped
        // later by the distance test, and y always spans -3 to 3 whatever the radius.
        for (int x = (int) Math.floor(-radius); x <= Math.ceil(radius); x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = (int) Math.floor(-radius); z <= Math.ceil(radius); z++) {
                    BlockPos currentPos = center.offset(x, y, z);
                    BlockState blockState = level.getBlockState(currentPos);

                    // Horizontal distance only, ignoring y: x=2, z=2 gives about 2.83, so that
                    // column is skipped when the radius is 2.5 but kept when it is 3.
                    double distance = Math.sqrt(x * x + z * z);
                    // Only the water and lava branches read this flag, so the two blocks directly
                    // above the center are never turned into frosted ice or magma.
                    boolean isAboveCenter = currentPos.equals(center.above()) || currentPos.equals(center.above(2));

                    // Cover solid, full, fluid-free blocks within the radius with an ice surface
                    if (distance <= radius &&
                            !blockState.is(FentarelFamiliarsTags.BLOCK_FREEZE_BLACKLIST) &&
                            blockState.getFluidState().getType() == Fluids.EMPTY &&
                            !blockState.isAir() && !isIceOrSnow(blockState.getBlock()) &&
                            !blockState.is(FentarelFamiliarsTags.FREEZE_IGNORE) &&
                            Block.isShapeFullBlock(blockState.getShape(level, currentPos))) {

                        // Check adjacent blocks to add ice cover
                        for (Direction direction : Direction.values()) {
                            // The face set is the opposite of the step direction, so the surface
                            // sticks to the solid block. For example, stepping UP into air places
                            // an ice surface whose DOWN face rests on top of the solid block.
                            BlockPos adjacentPos = currentPos.relative(direction);
                            BlockState adjacentState = level.getBlockState(adjacentPos);

                            // If the adjacent block is destroyable or air, replace it with an ice surface
                            if (adjacentState.isAir() || adjacentState.is(FentarelFamiliarsTags.FREEZE_DESTROYABLE)) {
                                BlockState iceSurfaceState = BlockRegistry.ICE_SURFACE_BLOCK.get()
                                        .defaultBlockState()
                                        .setValue(MultifaceBlock.getFaceProperty(direction.getOpposite()), true);
                                level.setBlockAndUpdate(adjacentPos, iceSurfaceState);
                            }
                            // If it's already an ice surface, activate the corresponding side
                            else if (adjacentState.getBlock() == BlockRegistry.ICE_SURFACE_BLOCK.get()) {
                                // Adds one face to an existing ice surface and keeps the faces it
                                // already has, so one surface block can coat several neighbours.
                                BlockState updatedState = adjacentState.setValue(MultifaceBlock.getFaceProperty(direction.getOpposite()), true);
                                level.setBlockAndUpdate(adjacentPos, updatedState);
                            }
                        }
                    }
                    else if(distance <= radius && (blockState.getBlock() == Blocks.WATER || blockState.is(FentarelFamiliarsTags.FREEZE_IGNORE)) && !isAboveCenter){
                        // The first branch rejects FREEZE_IGNORE blocks, so they reach this
                        // branch. They become frosted ice only when the spell griefing server
                        // config is on, while plain water becomes frosted ice in every case.
                        if(blockState.is(FentarelFamiliarsTags.FREEZE_IGNORE)){
                            if(ServerConfigs.SPELL_GREIFING.get()){
                                level.setBlockAndUpdate(currentPos, Blocks.FROSTED_ICE.defaultBlockState());
                            }
                        } else {
                            level.setBlockAndUpdate(currentPos, Blocks.FROSTED_ICE.defaultBlockState());
                        }
                    }
                    else if(distance <= radius && (blockState.getBlock() == Blocks.LAVA) && !isAboveCenter){
                        // Lava becomes magma regardless of the griefing config.
                        level.setBlockAndUpdate(currentPos, Blocks.MAGMA_BLOCK.defaultBlockState());
                    }
                }
            }
        }
    }

    // Function to check if a block is ice or snow
    public static boolean isIceOrSnow(Block block) {
        // The freezing loop uses this to avoid coating ice, snow layers, powder snow and existing
        // ice surfaces.
        return block instanceof IceBlock || block instanceof SnowLayerBlock || block instanceof PowderSnowBlock || block == BlockRegistry.ICE_SURFACE_BLOCK.get();
    }

    public static AbstractMagicProjectile getMagicProjectile(LivingEntity caster){
        Random random = new Random();
        // Rolls 1 to 20 uniformly, giving these chances: dragon egg 5% (1), chorus flower 5% (2),
        // end stone 20% (3–6), purpur bricks 15% (7–9), purpur pillar 15% (10–12), magic arrow 20%
        // (13–16) and magic missile 20% (17–20).
        int number = random.nextInt(20) + 1;
        if(number == 1){
            return new DragonEggEntity(caster.level(), caster);
        } else if (number == 2) {
            return new ChorusFlowerEntity(caster.level(), caster);
        } else if (number <= 6) {
            return new EndStoneEntity(caster.level(), caster);
        } else if (number <= 9) {
            return new PurpurBricksEntity(caster.level(), caster);
        } else if (number <= 12) {
            return new PurpurPilarEntity(caster.level(), caster);
        } else if (number <= 16) {
            return new MagicArrowProjectile(caster.level(), caster);
        } else {
            return new MagicMissileProjectile(caster.level(), caster);
        }
    }
}
