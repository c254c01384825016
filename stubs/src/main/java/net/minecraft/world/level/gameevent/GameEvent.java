// Stand-in for Minecraft (not available here): vibration game events (who caused them and with which block).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public record GameEvent(int notificationRadius) {
    public static final Holder<GameEvent> TELEPORT = register("teleport");
    public static final int DEFAULT_NOTIFICATION_RADIUS = 16;

    private static Holder<GameEvent> register(String name) { return Holder.direct(new GameEvent(DEFAULT_NOTIFICATION_RADIUS)); }

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context of(@Nullable Entity entity) { return new Context(entity, null); }
    }
}
