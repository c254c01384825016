/*
 * Declares the block entity types that pair each of the mod's placed blocks (a pet bed, four
 * statues and a ritual core) with the class that holds its per-block state. Each type is queued on
 * one DeferredRegister as a lazy Supplier. The factory lambdas run only once TILES is registered
 * to the mod event bus. They look up the matching block from BlockRegistry, so blocks must be
 * registered before these types are built.
 */
package net.fentarel.fentarel_familiars.registry;

import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.block.entity.ArchmageStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.ClericStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.DruidStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.HunterStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.PetBedBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Each type is built from a constructor reference plus the one block it may attach to. The
 * registry name is the same string used for that block in BlockRegistry.
 */
public class BlockEntityRegistry {
    // Use the DeferredRegister from net.neoforged.neoforge.registries for BlockEntityType
    public static final DeferredRegister<BlockEntityType<?>> TILES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "fentarel_familiars");

    /**
     * BlockRegistry.PET_BED.get() is called inside the lambda rather than at class load, because
     * the block only exists after block registration has run. build(null) supplies no data-fixer
     * type.
     */
    public static final Supplier<BlockEntityType<PetBedBlockEntity>> PET_BED =
            TILES.register("pet_bed", () -> BlockEntityType.Builder.of(
                    PetBedBlockEntity::new,
                    BlockRegistry.PET_BED.get()).build(null));

    public static final Supplier<BlockEntityType<ArchmageStatueEntity>> ARCHMAGE_STATUE =
            TILES.register("pet_archmage_statue_model", () -> BlockEntityType.Builder.of(
                    ArchmageStatueEntity::new,
                    BlockRegistry.ARCHMAGE_STATUE.get()).build(null));

    public static final Supplier<BlockEntityType<HunterStatueEntity>> HUNTER_STATUE =
            TILES.register("pet_beastmaster_statue_model", () -> BlockEntityType.Builder.of(
                    HunterStatueEntity::new,
                    BlockRegistry.HUNTER_STATUE.get()).build(null));

    public static final Supplier<BlockEntityType<DruidStatueEntity>> DRUID_STATUE =
            TILES.register("pet_druid_statue_model", () -> BlockEntityType.Builder.of(
                    DruidStatueEntity::new,
                    BlockRegistry.DRUID_STATUE.get()).build(null));

    public static final Supplier<BlockEntityType<ClericStatueEntity>> CLERIC_STATUE =
            TILES.register("pet_cleric_statue_model", () -> BlockEntityType.Builder.of(
                    ClericStatueEntity::new,
                    BlockRegistry.CLERIC_STATUE.get()).build(null));

    /**
     * Same pattern as above; adding a block entity needs both an entry here and a matching block
     * in BlockRegistry.
     */
    public static final Supplier<BlockEntityType<RitualCorePedestalEntity>> RITUAL_CORE =
            TILES.register("ritual_core", () -> BlockEntityType.Builder.of(
                    RitualCorePedestalEntity::new,
                    BlockRegistry.RITUAL_CORE.get()).build(null));
}
