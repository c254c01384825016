// Stand-in for NeoForge (not available here): a typed key for ModelData.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
}
