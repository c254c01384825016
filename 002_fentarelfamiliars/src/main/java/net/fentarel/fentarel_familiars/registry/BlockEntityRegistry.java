/*
 * Declares the mod's block entity types in a deferred register keyed to the block entity registry,
 * one type for each block that keeps extra per-position data. Each entry is a supplier whose
 * lambda runs only when the registry event fires, pairing a block entity constructor with the
 * single block from BlockRegistry allowed to host it. Because the lambda calls get() on that block
 * supplier, the block must already exist by then. Blocks are registered before block entity types,
 * so building these lazily, rather than when the class loads, is what keeps that lookup valid.
 */
package net.fentarel.fentarel_familiars.registry;

import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.block.entity.ArchmageStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.ClericStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.DruidStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.HunterStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntity;
import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.SculptureBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityRegistry {
    /**
     * Deferred register under the fentarel_familiars namespace. Entries below are queued when this
     * class loads and become real types only once the register is attached to the mod event bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "fentarel_familiars");


    /**
     * The id matches the block's id in BlockRegistry. The two live in separate registries, so
     * sharing a path does not collide. Passing null to build attaches no data-fixer type.
     */
    public static final Supplier<BlockEntityType<ArchmageStatueEntity>> ARCHMAGE_STATUE = TILES.register("pet_archmage_statue_model",
            () -> BlockEntityType.Builder.of(ArchmageStatueEntity::new, BlockRegistry.ARCHMAGE_STATUE.get()).build(null));

    /**
     * The hunter block entity uses the beastmaster id, the same id its block is registered under.
     */
    public static final Supplier<BlockEntityType<HunterStatueEntity>> HUNTER_STATUE = TILES.register("pet_beastmaster_statue_model",
            () -> BlockEntityType.Builder.of(HunterStatueEntity::new, BlockRegistry.HUNTER_STATUE.get()).build(null));

    public static final Supplier<BlockEntityType<DruidStatueEntity>> DRUID_STATUE = TILES.register("pet_druid_statue_model",
            () -> BlockEntityType.Builder.of(DruidStatueEntity::new, BlockRegistry.DRUID_STATUE.get()).build(null));

    public static final Supplier<BlockEntityType<ClericStatueEntity>> CLERIC_STATUE = TILES.register("pet_cleric_statue_model",
            () -> BlockEntityType.Builder.of(ClericStatueEntity::new, BlockRegistry.CLERIC_STATUE.get()).build(null));

    public static final Supplier<BlockEntityType<RitualCorePedestalEntity>> RITUAL_CORE = TILES.register("ritual_core",
            () -> BlockEntityType.Builder.of(RitualCorePedestalEntity::new, BlockRegistry.RITUAL_CORE.get()).build(null));

    public static final Supplier<BlockEntityType<RitualAutomatorBlockEntity>> RITUAL_AUTOMATOR = TILES.register("ritual_automator",
            () -> BlockEntityType.Builder.of(RitualAutomatorBlockEntity::new, BlockRegistry.RITUAL_AUTOMATOR.get()).build(null));

    public static final Supplier<BlockEntityType<SculptureStationBlockEntity>> SCULPTURE_STATION = TILES.register("sculpture_station",
            () -> BlockEntityType.Builder.of(SculptureStationBlockEntity::new, BlockRegistry.SCULPTURE_STATION.get()).build(null));

    public static final Supplier<BlockEntityType<SculptureBlockEntity>> SCULPTURE = TILES.register("sculpture",
            () -> BlockEntityType.Builder.of(SculptureBlockEntity::new, BlockRegistry.SCULPTURE.get()).build(null));

    public static final Supplier<BlockEntityType<ScrollRerollStationBlockEntity>> SCROLL_REROLL_STATION = TILES.register("scroll_reroll_station",
            () -> BlockEntityType.Builder.of(ScrollRerollStationBlockEntity::new, BlockRegistry.SCROLL_REROLL_STATION.get()).build(null));
}
