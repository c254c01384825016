/*
 * Declares the mod's six custom blocks on a DeferredRegister. Each entry is stored as a lazy
 * Supplier, and register attaches the register to an event bus so the blocks are created during
 * registration.
 */
package net.fentarel.fentarel_familiars.registry;

import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.block.ArchmageStatue;
import net.fentarel.fentarel_familiars.block.ClericStatue;
import net.fentarel.fentarel_familiars.block.DruidStatue;
import net.fentarel.fentarel_familiars.block.HunterStatue;
import net.fentarel.fentarel_familiars.block.PetBedBlock;
import net.fentarel.fentarel_familiars.block.RitualCorePedestal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockRegistry {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fentarel_familiars");

    /**
     * Must be called with the mod event bus before registration runs; until then every Supplier
     * here has no value to return.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }

    /**
     * Only the pet bed sets its properties here: hardness 0.5 makes it quick to break, and
     * explosion resistance 6.0 makes it hard to blast.
     */
    public static final Supplier<Block> PET_BED = BLOCKS.register("pet_bed",
            () -> new PetBedBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(0.5f, 6.0f)));

    /**
     * The statues and ritual core use no-argument constructors, so their block properties come
     * from their own classes rather than from this file.
     */
    public static final Supplier<Block> ARCHMAGE_STATUE = BLOCKS.register("pet_archmage_statue_model",
            ArchmageStatue::new);

    public static final Supplier<Block> HUNTER_STATUE = BLOCKS.register("pet_beastmaster_statue_model",
            HunterStatue::new);

    public static final Supplier<Block> DRUID_STATUE = BLOCKS.register("pet_druid_statue_model",
            DruidStatue::new);

    public static final Supplier<Block> CLERIC_STATUE = BLOCKS.register("pet_cleric_statue_model",
            ClericStatue::new);

    public static final Supplier<Block> RITUAL_CORE = BLOCKS.register("ritual_core",
            RitualCorePedestal::new);
}
