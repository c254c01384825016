// Stand-in for Minecraft (not available here): something reloaded from the resource manager in two steps (prepare, apply).
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prepareProfiler,
                                   ProfilerFiller applyProfiler, Executor backgroundExecutor, Executor gameExecutor);

    interface PreparationBarrier {
        /** Passes straight through: every listener's preparation is done before its apply runs. */
        PreparationBarrier IMMEDIATE = new PreparationBarrier() {
            public <T> CompletableFuture<T> wait(T value) { return CompletableFuture.completedFuture(value); }
        };

        <T> CompletableFuture<T> wait(T value);
    }
}
