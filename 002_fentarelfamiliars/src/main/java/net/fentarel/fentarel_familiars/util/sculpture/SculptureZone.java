package net.fentarel.fentarel_familiars.util.sculpture;

import java.util.ArrayList;
import java.util.List;

import net.fentarel.fentarel_familiars.block.SculptureStationBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jetbrains.annotations.Nullable;

// Every sculpture table reserves cells beside and in front of itself, at exact offsets from
// its facing direction. Entity block placement into a reserved cell is refused.
@EventBusSubscriber(modid = "fentarel_familiars")
public final class SculptureZone {
    public static final int AREA_SIZE = 3;
    public static final int SIDE_HEIGHT = 2;

    // Search extents around a cell when looking for a table that reserves it.
    private static final int SEARCH_HORIZONTAL = 4;
    private static final int SEARCH_DOWN = 2;

    private SculptureZone() {
    }

    // Druid side: clockwise of the table's facing.
    public static Direction druidSide(Direction facing) {
        return facing.getClockWise();
    }

    // Illusionist side: counter-clockwise of the table's facing.
    public static Direction illusionistSide(Direction facing) {
        return facing.getCounterClockWise();
    }

    // Everything a table at this position and facing reserves: a two-high column on either
    // side, plus the 3x3x3 area starting one block ahead.
    public static List<BlockPos> reserved(BlockPos pos, Direction facing) {
        // 2 side columns of 2 cells plus a 3x3x3 area gives 31.
        List<BlockPos> cells = new ArrayList<>(31);
        Direction side = druidSide(facing);
        for (int y = 0; y < SIDE_HEIGHT; y++) {
            cells.add(pos.relative(side).above(y));
            cells.add(pos.relative(side.getOpposite()).above(y));
        }
        // The area runs 1 to 3 blocks ahead, one block to each side, and 0 to 2 up. Its middle row
        // is forward 2.
        for (int forward = 1; forward <= AREA_SIZE; forward++) {
            for (int lateral = -1; lateral <= 1; lateral++) {
                for (int y = 0; y < AREA_SIZE; y++) {
                    cells.add(pos.relative(facing, forward).relative(side, lateral).above(y));
                }
            }
        }
        return cells;
    }

    // Cheap bounds check first, then the exact list of reserved cells.
    public static boolean isReservedBy(BlockPos station, Direction facing, BlockPos cell) {
        // Every reserved cell lies within 3 blocks horizontally and 0 to 2 above the table. The
        // list lookup runs only inside that box.
        if (Math.abs(cell.getX() - station.getX()) > SEARCH_HORIZONTAL
                || Math.abs(cell.getZ() - station.getZ()) > SEARCH_HORIZONTAL
                || cell.getY() < station.getY()
                || cell.getY() > station.getY() + SEARCH_DOWN) {
            return false;
        }
        return reserved(station, facing).contains(cell);
    }

    // Bottom center of the middle of the sculpting area.
    public static Vec3 sculptureBase(BlockPos pos, Direction facing) {
        // Forward 2 is the middle row of the reserved area.
        return Vec3.atBottomCenterOf(pos.relative(facing, 2));
    }

    // The table reserving this cell, ignoring `except`, or null.
    @Nullable
    public static BlockPos findReservingStation(BlockGetter level, BlockPos cell, @Nullable BlockPos except) {
        // The index answers "which tables are near enough to matter"; without it the world
        // itself is checked around the cell.
        List<BlockPos> nearby = level instanceof LevelAccessor a
                ? SculptureStationIndex.near(a, cell, SEARCH_HORIZONTAL)
                : null;
        if (nearby != null) {
            for (BlockPos station : nearby) {
                // A null except matches no table.
                if (station.equals(except)) {
                    continue;
                }
                // Reserved cells sit 0 to 2 above their table. This uses SIDE_HEIGHT (2) as the
                // top, which equals AREA_SIZE - 1.
                int y = cell.getY() - station.getY();
                if (y < 0 || y > SIDE_HEIGHT) {
                    continue;
                }
                BlockState state = level.getBlockState(station);
                if (state.getBlock() instanceof SculptureStationBlock
                        && isReservedBy(station, state.getValue(SculptureStationBlock.FACING), cell)) {
                    return station;
                }
            }
            // Once the index answers, no world scan follows. A table missing from the index
            // reserves nothing here.
            return null;
        }
        // Fallback scan of 9x9 columns, checking tables 0 to 2 below the cell: 243 lookups.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dx = -SEARCH_HORIZONTAL; dx <= SEARCH_HORIZONTAL; dx++) {
            for (int dz = -SEARCH_HORIZONTAL; dz <= SEARCH_HORIZONTAL; dz++) {
                for (int dy = -SEARCH_DOWN; dy <= 0; dy++) {
                    pos.set(cell.getX() + dx, cell.getY() + dy, cell.getZ() + dz);
                    if (pos.equals(except)) {
                        continue;
                    }
                    BlockState state = level.getBlockState(pos);
                    if (state.getBlock() instanceof SculptureStationBlock
                            && isReservedBy(pos, state.getValue(SculptureStationBlock.FACING), cell)) {
                        // Copied, because pos is reused by the loop.
                        return pos.immutable();
                    }
                }
            }
        }
        return null;
    }

    // Placement check for the table itself: its own spot must not be reserved by another table,
    // and every cell it would reserve must be replaceable, not a table, and not reserved by another table.
    public static boolean canPlaceStation(BlockGetter level, BlockPos pos, Direction facing) {
        // No table stands at pos yet, so nothing is excluded.
        if (findReservingStation(level, pos, null) != null) {
            return false;
        }
        for (BlockPos cell : reserved(pos, facing)) {
            BlockState state = level.getBlockState(cell);
            if (!state.canBeReplaced() || state.getBlock() instanceof SculptureStationBlock) {
                return false;
            }
            // pos is excluded so a table at pos does not count against its own cells.
            if (findReservingStation(level, cell, pos) != null) {
                return false;
            }
        }
        return true;
    }

    // Refuses every entity block placement other than a table in a reserved cell.
    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Tables are exempt here. Their own check is canPlaceStation.
        if (event.getPlacedBlock().getBlock() instanceof SculptureStationBlock) {
            return;
        }
        BlockPos cell = event.getPos();
        if (findReservingStation(event.getLevel(), cell, null) != null) {
            event.setCanceled(true);
            // The event fires on both sides. Sending only from the server shows the message once.
            if (event.getEntity() instanceof Player player && !player.level().isClientSide) {
                player.displayClientMessage(
                        Component.translatable("message.fentarel_familiars.sculpture.area_reserved"), true);
            }
        }
    }
}
