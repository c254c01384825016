package net.fentarel.fentarel_familiars.client.sculpture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;

/**
 * Vanilla's lectern model re-skinned with the sculpture station's textures: the vanilla
 * quads are kept, and those using a lectern sprite get their UVs moved onto the
 * replacement sprite.
 */
public final class RetexturedLectern extends BakedModelWrapper<BakedModel> {

    /** Lectern texture names; each vanilla one is replaced by the mod's texture of the same name. */
    private static final String[] TEXTURES = {
            "lectern_base", "lectern_front", "lectern_sides", "lectern_top"
    };

    /** Ints per vertex in a baked block quad, and the index of the UV pair within a vertex. */
    private static final int VERTEX_STRIDE = 8;
    private static final int UV_OFFSET = 4;

    /**
     * Keyed by object identity, so a vanilla model object that is replaced by a new one misses the
     * cache and gets a fresh wrapper.
     */
    private static final Map<BakedModel, RetexturedLectern> CACHE = new IdentityHashMap<>();

    /**
     * Every Direction is filled in the constructor, so a lookup for a non-null side never returns
     * null.
     */
    private final Map<Direction, List<BakedQuad>> quads = new IdentityHashMap<>();
    private final List<BakedQuad> unculledQuads;

    private RetexturedLectern(BakedModel vanilla, BlockState state) {
        super(vanilla);

        Map<ResourceLocation, TextureAtlasSprite> swaps = birchSprites();
        // Quads are built once with a fixed seed and then served for every call, whatever random
        // source the caller passes.
        RandomSource random = RandomSource.create(42L);

        for (Direction side : Direction.values()) {
            quads.put(side, retexture(vanilla.getQuads(state, side, random, ModelData.EMPTY, null), swaps));
        }
        // The null side holds the quads that no neighbouring face culls.
        unculledQuads = retexture(vanilla.getQuads(state, null, random, ModelData.EMPTY, null), swaps);
    }

    /**
     * The retextured model for this lectern state. It is cached against the vanilla model
     * object rather than the state, so states sharing one vanilla model share one wrapper.
     */
    public static BakedModel of(BlockState lecternState) {
        BakedModel vanilla = Minecraft.getInstance().getBlockRenderer().getBlockModel(lecternState);
        RetexturedLectern cached = CACHE.get(vanilla);
        if (cached == null) {
            // This purge runs only on a miss. Wrappers whose vanilla model the block renderer no
            // longer returns for any facing are dropped before the new one is stored.
            CACHE.keySet().removeIf(key -> !isCurrent(key)); // drop wrappers of models no longer in use
            cached = new RetexturedLectern(vanilla, lecternState);
            CACHE.put(vanilla, cached);
        }
        return cached;
    }

    /** A model is current while some horizontal facing of the default lectern state still uses it. */
    private static boolean isCurrent(BakedModel model) {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            BlockState state = Blocks.LECTERN.defaultBlockState().setValue(LecternBlock.FACING, facing);
            if (Minecraft.getInstance().getBlockRenderer().getBlockModel(state) == model) return true;
        }
        return false;
    }

    /** Old texture → the texture that replaces it. */
    private static Map<ResourceLocation, TextureAtlasSprite> birchSprites() {
        Function<ResourceLocation, TextureAtlasSprite> atlas =
                Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS);
        Map<ResourceLocation, TextureAtlasSprite> swaps = new HashMap<>();
        for (String texture : TEXTURES) {
            swaps.put(
                    ResourceLocation.withDefaultNamespace("block/" + texture),
                    atlas.apply(FentarelFamiliarsMod.id("block/sculpture_station/" + texture)));
        }
        return swaps;
    }

    /**
     * Returns the quads as vanilla has them, with new ones only for the quads whose
     * texture is in {@code swaps}.
     */
    private static List<BakedQuad> retexture(List<BakedQuad> original,
            Map<ResourceLocation, TextureAtlasSprite> swaps) {
        List<BakedQuad> result = new ArrayList<>(original.size());
        for (BakedQuad quad : original) {
            TextureAtlasSprite from = quad.getSprite();
            // Sprites are matched by name, such as the vanilla block/lectern_top. Quads on any
            // other sprite are added unchanged, as the same object.
            TextureAtlasSprite to = swaps.get(from.contents().name());
            result.add(to == null ? quad : moveUvs(quad, from, to));
        }
        return result;
    }

    /** The same parts of the same face, re-expressed on the new texture's atlas coordinates. */
    private static BakedQuad moveUvs(BakedQuad quad, TextureAtlasSprite from, TextureAtlasSprite to) {
        // Works on a copy, so the vanilla quad, which the vanilla model still renders, keeps its
        // own UVs.
        int[] vertices = quad.getVertices().clone();
        // Steps a whole vertex at a time and ignores a trailing partial vertex. A four-vertex quad
        // has 32 ints.
        for (int i = 0; i + VERTEX_STRIDE <= vertices.length; i += VERTEX_STRIDE) {
            float u = Float.intBitsToFloat(vertices[i + UV_OFFSET]);
            float v = Float.intBitsToFloat(vertices[i + UV_OFFSET + 1]);
            // Keeps the UV's relative position within the sprite. For example, from U0=0.5,
            // U1=0.625, u=0.53125 is a fraction of 0.25, which becomes 0.25+0.25*0.125=0.28125 on
            // a sprite spanning 0.25 to 0.375.
            float newU = to.getU0() + (u - from.getU0()) / (from.getU1() - from.getU0()) * (to.getU1() - to.getU0());
            float newV = to.getV0() + (v - from.getV0()) / (from.getV1() - from.getV0()) * (to.getV1() - to.getV0());
            // Written back as raw bits because the vertex array stores floats packed into ints.
            vertices[i + UV_OFFSET] = Float.floatToRawIntBits(newU);
            vertices[i + UV_OFFSET + 1] = Float.floatToRawIntBits(newV);
        }
        return new BakedQuad(vertices, quad.getTintIndex(), quad.getDirection(), to,
                quad.isShade(), quad.hasAmbientOcclusion());
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
        // State and random are ignored; every call gets the lists built in the constructor.
        return side == null ? unculledQuads : quads.get(side);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random,
                                    ModelData data, @Nullable RenderType renderType) {
        // Model data and render type are ignored, so every layer gets the same quads.
        return getQuads(state, side, random);
    }

    @Override
    public TextureAtlasSprite getParticleIcon() {
        // Breaking particles use the replacement side texture, not the vanilla one.
        return Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(FentarelFamiliarsMod.id("block/sculpture_station/lectern_sides"));
    }
}
