// Stand-in for Minecraft (not available here): the vanilla blocks the project names, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Several entries are plain Block or IceBlock where Minecraft uses dedicated classes (grass block,
 * sand, logs, pillars, magma, frosted ice, dragon egg, chorus flower), so their behaviour and
 * state properties such as axis or age are absent.
 */
public final class Blocks {
    private Blocks() {}

    private static <B extends Block> B register(String name, B block) {
        BuiltInRegistries.BLOCK.register(ResourceKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)), block);
        return block;
    }
    private static Block simple(String name, Properties p) { return register(name, new Block(p)); }

    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = simple("stone", Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    /**
     * The sound is STONE here; Minecraft gives the grass block the GRASS sound type.
     */
    public static final Block GRASS_BLOCK = simple("grass_block", Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6F).sound(SoundType.STONE));
    /**
     * No sound is set here; Minecraft gives dirt the gravel sound type.
     */
    public static final Block DIRT = simple("dirt", Properties.of().mapColor(MapColor.DIRT).strength(0.5F));
    public static final Block COBBLESTONE = simple("cobblestone", Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F, 6.0F));
    public static final Block OAK_LOG = simple("oak_log", Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final SaplingBlock OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().pushReaction(PushReaction.DESTROY)));
    public static final Block STRIPPED_OAK_WOOD = simple("stripped_oak_wood", Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block SAND = simple("sand", Properties.of().mapColor(MapColor.SAND).strength(0.5F));
    public static final Block MAGMA_BLOCK = simple("magma_block", Properties.of().mapColor(MapColor.COLOR_RED).requiresCorrectToolForDrops().lightLevel(s -> 3).strength(0.5F));
    public static final LiquidBlock WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable().liquid()));
    public static final LiquidBlock LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().strength(100.0F).lightLevel(s -> 15).pushReaction(PushReaction.DESTROY).noLootTable().liquid()));
    public static final IceBlock ICE = register("ice", new IceBlock(Properties.of().mapColor(MapColor.ICE).friction(0.98F).randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block PACKED_ICE = simple("packed_ice", Properties.of().mapColor(MapColor.ICE).friction(0.98F).strength(0.5F).sound(SoundType.GLASS));
    public static final IceBlock FROSTED_ICE = register("frosted_ice", new IceBlock(Properties.of().mapColor(MapColor.ICE).friction(0.98F).randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block SNOW_BLOCK = simple("snow_block", Properties.of().mapColor(MapColor.SNOW).requiresCorrectToolForDrops().strength(0.2F));
    public static final LecternBlock LECTERN = register("lectern", new LecternBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block WHITE_CONCRETE = simple("white_concrete", Properties.of().mapColor(MapColor.SNOW).requiresCorrectToolForDrops().strength(1.8F));
    public static final Block GRAY_CONCRETE = simple("gray_concrete", Properties.of().mapColor(MapColor.COLOR_GRAY).requiresCorrectToolForDrops().strength(1.8F));
    public static final Block END_STONE = simple("end_stone", Properties.of().mapColor(MapColor.SAND).requiresCorrectToolForDrops().strength(3.0F, 9.0F));
    public static final Block PURPUR_BLOCK = simple("purpur_block", Properties.of().mapColor(MapColor.COLOR_MAGENTA).requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    public static final Block PURPUR_PILLAR = simple("purpur_pillar", Properties.of().mapColor(MapColor.COLOR_MAGENTA).requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    public static final Block DRAGON_EGG = simple("dragon_egg", Properties.of().mapColor(MapColor.COLOR_BLACK).strength(3.0F, 9.0F).lightLevel(s -> 1).noOcclusion().pushReaction(PushReaction.DESTROY));
    public static final Block CHORUS_FLOWER = simple("chorus_flower", Properties.of().mapColor(MapColor.COLOR_PURPLE).randomTicks().strength(0.4F).sound(SoundType.WOOD).noOcclusion().pushReaction(PushReaction.DESTROY));
}
