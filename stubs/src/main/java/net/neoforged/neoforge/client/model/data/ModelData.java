// Stand-in for NeoForge (not available here): an immutable map of model properties; only the empty one is used.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
