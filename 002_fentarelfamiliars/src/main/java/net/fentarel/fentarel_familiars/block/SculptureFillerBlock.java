/*
 * Marks the extra grid cells a sculpture occupies beyond its main block. Each cell's block state
 * stores only a small offset back to that main block, and mainPos turns the offset back into a
 * position. Every visual and gameplay question then goes to the main block: the outline comes from
 * SculpturePlacement, the pick item from the SculptureBlockEntity there, and breaking a cell
 * destroys the main block instead. pointingTo must receive a cell within one block sideways and
 * zero to two blocks above the main block, or the offsets fall outside their ranges.
 */
package net.fentarel.fentarel_familiars.block;

import net.fentarel.fentarel_familiars.block.entity.SculptureBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.util.sculpture.SculpturePlacement;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A sculpture's non-origin cells: one per extra grid position. Carries no data of its
 * own, only the offset to the sculpture's main block. It renders nothing; its shape,
 * pick item and breaking all defer to the {@link SculptureBlockEntity} at the main block.
 */
public class SculptureFillerBlock extends Block {

    /**
     * X and Z hold main minus cell plus one, so a sideways distance of -1, 0 or 1 becomes 0, 1 or
     * 2; Y holds how far the cell sits above the main block, 0 to 2.
     */
    public static final IntegerProperty OFFSET_X = IntegerProperty.create("offset_x", 0, 2);
    public static final IntegerProperty OFFSET_Y = IntegerProperty.create("offset_y", 0, 2);
    public static final IntegerProperty OFFSET_Z = IntegerProperty.create("offset_z", 0, 2);

    public SculptureFillerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default 1, 0, 1 decodes to a zero offset, so a default state points at its own
        // position.
        registerDefaultState(stateDefinition.any()
                .setValue(OFFSET_X, 1).setValue(OFFSET_Y, 0).setValue(OFFSET_Z, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(new Property[]{OFFSET_X, OFFSET_Y, OFFSET_Z});
    }

    /** The state for {@code cell}, recording where its main block is. */
    public static BlockState pointingTo(BlockPos main, BlockPos cell) {
        // Example: main (10,64,10) and cell (11,65,9) give X 0, Y 1, Z 2. mainPos then adds
        // (-1,-1,+1) to the cell and gets (10,64,10) back.
        return BlockRegistry.SCULPTURE_FILLER.get().defaultBlockState()
                .setValue(OFFSET_X, main.getX() - cell.getX() + 1)
                .setValue(OFFSET_Y, cell.getY() - main.getY())
                .setValue(OFFSET_Z, main.getZ() - cell.getZ() + 1);
    }

    /** The main block this cell belongs to. */
    public static BlockPos mainPos(BlockState state, BlockPos cell) {
        return cell.offset(
                state.getValue(OFFSET_X) - 1,
                -state.getValue(OFFSET_Y),
                state.getValue(OFFSET_Z) - 1);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Uses the cell's share of the sculpture's shape, worked out from the main block, so a
        // cell has no shape of its own.
        return SculpturePlacement.shapeIn(level, mainPos(state, pos), pos);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Returns an empty stack when the main block no longer holds a sculpture entity.
        return level.getBlockEntity(mainPos(state, pos)) instanceof SculptureBlockEntity s
                ? s.toItem() : ItemStack.EMPTY;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        BlockPos main = mainPos(state, pos);
        // Only the server acts, and only while the main block still holds a sculpture, so breaking
        // an orphaned cell just removes that cell.
        if (!level.isClientSide && level.getBlockEntity(main) instanceof SculptureBlockEntity s) {
            // A creative player breaking the sculpture gets no drop.
            if (player.getAbilities().instabuild) {
                // The flag is set before the main block is destroyed, so the entity already
                // carries it while it is being removed.
                s.suppressDrop();
            }
            // Breaking any cell removes the whole sculpture. The false argument stops destroyBlock
            // from dropping the main block's resources itself.
            level.destroyBlock(main, false, player);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
