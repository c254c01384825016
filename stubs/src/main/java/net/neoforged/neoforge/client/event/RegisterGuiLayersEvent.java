// Stand-in for NeoForge (not available here): mod-bus event collecting HUD layers by id, in their draw order.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Offers only registerAboveAll of NeoForge's placement methods; getLayers copies the layers in
 * that order.
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<ResourceLocation> order = new ArrayList<>();
    private final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    public RegisterGuiLayersEvent() {}

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        insert(order.size(), id, layer);
    }

    private void insert(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.containsKey(id)) {
            throw new IllegalArgumentException("GUI layer " + id + " is already registered");
        }
        order.add(index, id);
        layers.put(id, layer);
    }

    public Map<ResourceLocation, LayeredDraw.Layer> getLayers() {
        Map<ResourceLocation, LayeredDraw.Layer> ordered = new LinkedHashMap<>();
        for (ResourceLocation id : order) ordered.put(id, layers.get(id));
        return ordered;
    }
}
