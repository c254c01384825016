/*
 * Creates and names each block the mod adds through a NeoForge deferred register, each as a
 * supplier that builds the block lazily during the block registry event. Calling
 * register(eventBus) first initializes this class, so every static entry below is queued before
 * the register is attached to the bus. That call therefore has to happen during mod setup, before
 * registration runs. BlockEntityRegistry and other code call get() on the returned suppliers once
 * registration has finished; before then there is no block to return.
 */
package net.fentarel.fentarel_familiars.registry;

import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.block.ArchmageStatue;
import net.fentarel.fentarel_familiars.block.ClericStatue;
import net.fentarel.fentarel_familiars.block.DruidStatue;
import net.fentarel.fentarel_familiars.block.HunterStatue;
import net.fentarel.fentarel_familiars.block.IceSurfaceBlock;
import net.fentarel.fentarel_familiars.block.RitualAutomatorBlock;
import net.fentarel.fentarel_familiars.block.RitualCorePedestal;
import net.fentarel.fentarel_familiars.block.ScrollRerollStationBlock;
import net.fentarel.fentarel_familiars.block.SculptureBlock;
import net.fentarel.fentarel_familiars.block.SculptureFillerBlock;
import net.fentarel.fentarel_familiars.block.SculptureStationBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockRegistry {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fentarel_familiars");

    public static void register(IEventBus eventBus){
        BLOCKS.register(eventBus);
    }

    public static final Supplier<Block> ARCHMAGE_STATUE = BLOCKS.register("pet_archmage_statue_model", ArchmageStatue::new);

    public static final Supplier<Block> HUNTER_STATUE = BLOCKS.register("pet_beastmaster_statue_model", HunterStatue::new);

    public static final Supplier<Block> DRUID_STATUE = BLOCKS.register("pet_druid_statue_model", DruidStatue::new);

    public static final Supplier<Block> CLERIC_STATUE = BLOCKS.register("pet_cleric_statue_model", ClericStatue::new);

    public static final Supplier<Block> RITUAL_CORE = BLOCKS.register("ritual_core", RitualCorePedestal::new);

    /**
     * Uses the default block properties unchanged.
     */
    public static final Supplier<Block> RITUAL_AUTOMATOR = BLOCKS.register("ritual_automator", () -> new RitualAutomatorBlock(Block.Properties.of()));

    /**
     * Ice-like surface. Friction 0.98, the value vanilla ice uses, is higher than the usual 0.6,
     * so entities slide across it. randomTicks makes the block receive random ticks for whatever
     * IceSurfaceBlock does with them. Pistons destroy it rather than push it.
     */
    public static final DeferredBlock<Block> ICE_SURFACE_BLOCK = BLOCKS.register("ice_surface_block", () -> new IceSurfaceBlock(Block.Properties.of()
            .mapColor(MapColor.ICE)
            .strength(0.5F)
            .sound(SoundType.GLASS)
            .friction(0.98F)
            .noOcclusion()
            .randomTicks()
            .pushReaction(PushReaction.DESTROY)
    ));

    /**
     * Copies every property of stripped oak wood, so hardness, sound and map colour follow that
     * block.
     */
    public static final Supplier<Block> SCULPTURE_STATION = BLOCKS.register("sculpture_station", () -> new SculptureStationBlock(Block.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD)));

    /**
     * noLootTable means breaking it drops nothing through the loot system, and PushReaction.BLOCK
     * stops pistons from moving it. noOcclusion keeps neighbouring faces drawn around it.
     */
    public static final Supplier<Block> SCULPTURE = BLOCKS.register("sculpture",
            () -> new SculptureBlock(BlockBehaviour.Properties.of()
                    .strength(1.5f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .noLootTable()
                    .pushReaction(PushReaction.BLOCK)
            ));

    /**
     * Shares the sculpture's properties, so both break at the same speed and resist pistons in the
     * same way.
     */
    public static final Supplier<Block> SCULPTURE_FILLER = BLOCKS.register("sculpture_filler",
            () -> new SculptureFillerBlock(BlockBehaviour.Properties.of()
                    .strength(1.5f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .noLootTable()
                    .pushReaction(PushReaction.BLOCK)
            ));

    /**
     * strength(3.0F, 1200.0F) sets hardness 3 and a blast resistance of 1200, far above the
     * hardness. The light level is 7 in every block state.
     */
    public static final Supplier<Block> SCROLL_REROLL_STATION = BLOCKS.register("scroll_reroll_station",
            () -> new ScrollRerollStationBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .strength(3.0F, 1200.0F)
                    .sound(SoundType.STONE)
                    .lightLevel(state -> 7)
                    .noOcclusion()
            ));

}
