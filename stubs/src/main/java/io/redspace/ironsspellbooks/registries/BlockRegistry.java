// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's blocks and block entity types the project uses.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.block.pedestal.PedestalBlock;
import io.redspace.ironsspellbooks.block.pedestal.PedestalTile;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public class BlockRegistry {
    public static final DeferredHolder<Block, Block> PEDESTAL_BLOCK = IssRegistration.register(BuiltInRegistries.BLOCK, "pedestal", PedestalBlock::new);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PedestalTile>> PEDESTAL_TILE = IssRegistration.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "pedestal",
            () -> BlockEntityType.Builder.of(PedestalTile::new, PEDESTAL_BLOCK.get()).build(null));
}
