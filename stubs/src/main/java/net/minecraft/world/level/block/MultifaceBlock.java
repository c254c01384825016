// Stand-in for Minecraft (not available here): a thin block on any of the six faces of its cell (one boolean per face).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

/**
 * No rotate or mirror override is declared here, while Minecraft's multiface block remaps its face
 * properties when rotated or mirrored.
 */
public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = new EnumMap<>(Map.of(
            Direction.NORTH, BlockStateProperties.NORTH, Direction.EAST, BlockStateProperties.EAST, Direction.SOUTH, BlockStateProperties.SOUTH,
            Direction.WEST, BlockStateProperties.WEST, Direction.UP, BlockStateProperties.UP, Direction.DOWN, BlockStateProperties.DOWN));
    private static final Map<Direction, VoxelShape> SHAPE_BY_DIRECTION = new EnumMap<>(Map.of(
            Direction.NORTH, Block.box(0, 0, 0, 16, 16, 1), Direction.SOUTH, Block.box(0, 0, 15, 16, 16, 16),
            Direction.EAST, Block.box(15, 0, 0, 16, 16, 16), Direction.WEST, Block.box(0, 0, 0, 1, 16, 16),
            Direction.UP, Block.box(0, 15, 0, 16, 16, 16), Direction.DOWN, Block.box(0, 0, 0, 16, 1, 16)));

    public MultifaceBlock(Properties properties) {
        super(properties);
        BlockState s = stateDefinition.any();
        for (BooleanProperty p : PROPERTY_BY_DIRECTION.values()) s = s.setValue(p, false);
        registerDefaultState(s);
    }

    @Override protected abstract MapCodec<? extends MultifaceBlock> codec();
    public abstract MultifaceSpreader getSpreader();

    public static BooleanProperty getFaceProperty(Direction d) { return PROPERTY_BY_DIRECTION.get(d); }
    public static boolean hasFace(BlockState state, Direction d) { BooleanProperty p = getFaceProperty(d); return state.hasProperty(p) && state.getValue(p); }
    public static boolean canAttachTo(BlockGetter level, Direction d, BlockPos pos, BlockState state) { return state.isFaceSturdy(level, pos, d.getOpposite()); }
    protected boolean isFaceSupported(Direction d) { return true; }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction d : Direction.values()) if (isFaceSupported(d)) builder.add(getFaceProperty(d));
    }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        VoxelShape s = Shapes.empty();
        for (Direction d : Direction.values()) if (hasFace(state, d)) s = Shapes.or(s, SHAPE_BY_DIRECTION.get(d));
        return s.isEmpty() ? Shapes.block() : s;
    }

    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        boolean any = false;
        for (Direction d : Direction.values()) {
            if (hasFace(state, d)) {
                if (!canAttachTo(level, d, pos.relative(d), level.getBlockState(pos.relative(d)))) return false;
                any = true;
            }
        }
        return any;
    }

    @Override protected BlockState updateShape(BlockState state, Direction d, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (!hasAnyFace(state)) return Blocks.AIR.defaultBlockState();
        return hasFace(state, d) && !canAttachTo(level, d, neighborPos, neighbor) ? removeFace(state, getFaceProperty(d)) : state;
    }

    @Override protected boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) { return !ctx.getItemInHand().is(asItem()) || hasAnyVacantFace(state); }

    @Override @Nullable public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockPos pos = ctx.getClickedPos();
        BlockState cur = ctx.getLevel().getBlockState(pos);
        for (Direction d : ctx.getNearestLookingDirections()) {
            BlockState s = getStateForPlacement(cur, ctx.getLevel(), pos, d);
            if (s != null) return s;
        }
        return null;
    }

    /**
     * Unlike Minecraft, this does not check that the neighbour in direction d can hold the face,
     * so a face is placed even against air; only faces already present or unsupported are refused.
     */
    @Nullable public BlockState getStateForPlacement(BlockState current, BlockGetter level, BlockPos pos, Direction d) {
        if (!isFaceSupported(d)) return null;
        BlockState base = current.is(this) ? current : defaultBlockState();
        if (hasFace(base, d)) return null;
        return base.setValue(getFaceProperty(d), true);
    }

    private static boolean hasAnyFace(BlockState state) { for (Direction d : Direction.values()) if (hasFace(state, d)) return true; return false; }
    private static boolean hasAnyVacantFace(BlockState state) {
        for (Direction d : Direction.values()) { BooleanProperty p = getFaceProperty(d); if (state.hasProperty(p) && !state.getValue(p)) return true; }
        return false;
    }
    private static BlockState removeFace(BlockState state, BooleanProperty p) {
        BlockState s = state.setValue(p, false);
        return hasAnyFace(s) ? s : Blocks.AIR.defaultBlockState();
    }
}
