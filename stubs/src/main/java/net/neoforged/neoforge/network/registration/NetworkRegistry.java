// Stand-in for NeoForge (not available here): the registered payloads, and in-process delivery of a payload to its handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("NetworkRegistry");
    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new LinkedHashMap<>();
    private static final Set<ResourceLocation> WARNED = new HashSet<>();
    @Nullable
    private static Player localPlayer;

    private NetworkRegistry() {
    }

    // toServer/toClient are null when the payload may not travel in that direction.
    // Payloads are handed over as objects here, so a registration keeps no codec.
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            @Nullable IPayloadHandler<T> toServer, @Nullable IPayloadHandler<T> toClient) {
    }

    static void register(Registration<?> registration) {
        ResourceLocation id = registration.type().id();
        if (REGISTRATIONS.containsKey(id)) {
            throw new IllegalStateException("Payload " + id + " is already registered");
        }
        REGISTRATIONS.put(id, registration);
    }

    // The player of the (in-process) client; it is the sender of the payloads sent to the server.
    public static void setLocalPlayer(@Nullable Player player) {
        localPlayer = player;
    }

    @Nullable
    public static Player getLocalPlayer() {
        return localPlayer;
    }

    // Calls the handler registered for the payload's direction with a context for the given player.
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player player) {
        Registration<T> registration = (Registration<T>) REGISTRATIONS.get(payload.type().id());
        IPayloadHandler<T> handler = registration == null ? null : (toServer ? registration.toServer() : registration.toClient());
        if (handler == null) {
            if (WARNED.add(payload.type().id())) LOGGER.warn("Dropped payload {} sent to the {}: no handler registered for that direction",
                    payload.type().id(), toServer ? "server" : "client");
            return;
        }
        handler.handle(payload, new Context(player));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
