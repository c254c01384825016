// Stand-in for the author's familiars library (not available here): per-server, per-owner storage of familiars kept in houses (stations), and their return to the owner.
package net.fentarel.familiarslib.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class FamiliarSavedData {
    private static final Map<MinecraftServer, Map<UUID, FamiliarSavedData>> BY_SERVER = new WeakHashMap<>();
    private static final Map<UUID, FamiliarSavedData> WITHOUT_SERVER = new LinkedHashMap<>();

    /** A familiar kept in a house: where, and its saved entity data. */
    public record Housed(ResourceKey<Level> dimension, BlockPos pos, CompoundTag data) {
    }

    @Nullable private final MinecraftServer server;
    private final UUID owner;
    private final Map<UUID, Housed> housed = new LinkedHashMap<>();
    /** Familiars sent back while the owner was offline; they join the roster on the owner's next roster access. */
    private final Map<UUID, CompoundTag> returned = new LinkedHashMap<>();

    private FamiliarSavedData(@Nullable MinecraftServer server, UUID owner) {
        this.server = server;
        this.owner = owner;
    }

    public static FamiliarSavedData get(ServerPlayer player) {
        return get(player.getServer(), player.getUUID());
    }

    public static synchronized FamiliarSavedData get(@Nullable MinecraftServer server, UUID owner) {
        Map<UUID, FamiliarSavedData> map = server == null ? WITHOUT_SERVER : BY_SERVER.computeIfAbsent(server, s -> new LinkedHashMap<>());
        return map.computeIfAbsent(owner, id -> new FamiliarSavedData(server, id));
    }

    @Nullable
    private ServerPlayer onlineOwner() {
        return server == null ? null : server.getPlayerList().getPlayer(owner);
    }

    /** Stores the owner's familiar (from the roster) in the house at dim/pos; false when the roster lacks it. */
    public boolean moveToHouse(UUID familiarId, ResourceKey<Level> dimension, BlockPos pos) {
        CompoundTag data = null;
        ServerPlayer player = onlineOwner();
        if (player != null) {
            data = FamiliarRoster.of(player).getFamiliarData(familiarId);
        }
        if (data == null) {
            data = returned.remove(familiarId);
        }
        if (data == null) {
            return false;
        }
        housed.put(familiarId, new Housed(dimension, pos.immutable(), data.copy()));
        return true;
    }

    /** Takes the familiar out of its house and gives it back to the owner's roster; false when it is not housed. */
    public boolean moveToCarried(UUID familiarId) {
        Housed house = housed.remove(familiarId);
        if (house == null) {
            return false;
        }
        ServerPlayer player = onlineOwner();
        if (player != null) {
            FamiliarRoster.of(player).addTamedFamiliar(familiarId, house.data());
        } else {
            returned.put(familiarId, house.data());
        }
        return true;
    }

    public boolean isHousedAt(UUID familiarId, ResourceKey<Level> dimension, BlockPos pos) {
        Housed house = housed.get(familiarId);
        return house != null && house.dimension().equals(dimension) && house.pos().equals(pos);
    }

    @Nullable
    public CompoundTag getHousedData(UUID familiarId) {
        Housed house = housed.get(familiarId);
        return house == null ? null : house.data().copy();
    }

    Map<UUID, CompoundTag> drainReturned() {
        Map<UUID, CompoundTag> copy = new LinkedHashMap<>(returned);
        returned.clear();
        return copy;
    }
}
