/*
 * Keeps a per-level registry of table positions keyed by packed chunk coordinates: add fills it,
 * remove empties it, and near answers square-area queries from it without reading blocks. Levels
 * are weak keys, so a level's entries can be dropped once nothing else holds that level. The outer
 * map is synchronized and the inner maps and sets are concurrent. Nothing here checks that a table
 * still stands at a stored position, so callers must pair add and remove themselves.
 */
package net.fentarel.fentarel_familiars.util.sculpture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.jetbrains.annotations.Nullable;

// Which sculpture tables exist where, per level, bucketed by chunk.
public final class SculptureStationIndex {
    private static final Map<Level, Map<Long, Set<BlockPos>>> STATIONS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private SculptureStationIndex() {
    }

    public static void add(Level level, BlockPos pos) {
        // The position is stored immutable, so a mutable position passed in cannot later change
        // the stored key.
        STATIONS.computeIfAbsent(level, l -> new ConcurrentHashMap<>())
                .computeIfAbsent(ChunkPos.asLong(pos), c -> ConcurrentHashMap.<BlockPos>newKeySet())
                .add(pos.immutable());
    }

    public static void remove(Level level, BlockPos pos) {
        Map<Long, Set<BlockPos>> perLevel = STATIONS.get(level);
        if (perLevel == null) {
            return;
        }
        long chunk = ChunkPos.asLong(pos);
        Set<BlockPos> set = perLevel.get(chunk);
        if (set != null) {
            // Empty chunk buckets are dropped so near stops visiting them; removing an unknown
            // position changes nothing.
            set.remove(pos);
            if (set.isEmpty()) {
                perLevel.remove(chunk);
            }
        }
    }

    // Tables whose cell lies in the square of `horizontal` around pos, any height.
    // null means the accessor is not a Level - the caller walks the world itself.
    @Nullable
    public static List<BlockPos> near(LevelAccessor level, BlockPos pos, int horizontal) {
        if (!(level instanceof Level l)) {
            return null;
        }
        Map<Long, Set<BlockPos>> perLevel = STATIONS.get(l);
        List<BlockPos> result = new ArrayList<>();
        if (perLevel == null || perLevel.isEmpty()) {
            // An unknown level gives an empty list, not null, so callers take it as an answer and
            // skip walking the world.
            return result;
        }
        // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives too:
        // with x = 3 and horizontal = 4, -1 >> 4 is -1 and 7 >> 4 is 0, so chunks -1 and 0 are
        // scanned.
        int cxMin = (pos.getX() - horizontal) >> 4;
        int cxMax = (pos.getX() + horizontal) >> 4;
        int czMin = (pos.getZ() - horizontal) >> 4;
        int czMax = (pos.getZ() + horizontal) >> 4;
        for (int cx = cxMin; cx <= cxMax; cx++) {
            for (int cz = czMin; cz <= czMax; cz++) {
                Set<BlockPos> set = perLevel.get(ChunkPos.asLong(cx, cz));
                if (set == null) {
                    continue;
                }
                for (BlockPos station : set) {
                    // Chunk buckets can reach past the square, so each station is tested exactly
                    // here; height is not compared.
                    if (Math.abs(station.getX() - pos.getX()) <= horizontal
                            && Math.abs(station.getZ() - pos.getZ()) <= horizontal) {
                        result.add(station);
                    }
                }
            }
        }
        return result;
    }
}
