// Stand-in for NeoForge (not available here): mod-bus event collecting client resource reload listeners.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public RegisterClientReloadListenersEvent() {}

    public void registerReloadListener(PreparableReloadListener reloadListener) {
        listeners.add(reloadListener);
        // The game gives every registered listener its first reload as the client starts; here the client's resources
        // are the class path, already in place, so the listener is loaded at once (start is over before anyone reads).
        reloadListener.reload(PreparableReloadListener.PreparationBarrier.IMMEDIATE,
                new ClasspathResourceManager(PackType.CLIENT_RESOURCES), ProfilerFiller.EMPTY, ProfilerFiller.EMPTY,
                Runnable::run, Runnable::run).join();
    }

    public List<PreparableReloadListener> getListeners() {
        return listeners;
    }
}
