// Stand-in for NeoForge (not available here): what a payload handler gets besides the payload (the player, the work queue).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // On the server: the player who sent the payload; on the client: the client's player.
    Player player();

    // Runs the task on the main thread of the receiving side (here: right away, in this thread).
    CompletableFuture<Void> enqueueWork(Runnable task);
}
