// Stand-in for the author's familiars library (not available here): per-biome colours of some of a familiar's layers, applied where it spawns.
package net.fentarel.familiarslib.util.familiars;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;

public final class BiomeLayerColorData {
    /** A named colour group of the data and the familiar layer index it colours. */
    public record Layer(String name, int index) {
    }

    private final List<Layer> layers;
    /** layer name -> biome id -> colour. The game fills this from data files under the path given. */
    private final Map<String, Map<ResourceLocation, Integer>> colors = new HashMap<>();

    public BiomeLayerColorData(String path, Layer[] layers) {
        this.layers = List.of(layers);
    }

    public void putColor(String layerName, ResourceLocation biome, int color) {
        colors.computeIfAbsent(layerName, k -> new HashMap<>()).put(biome, color);
    }

    public Integer getColor(String layerName, ResourceLocation biome) {
        Map<ResourceLocation, Integer> byBiome = colors.get(layerName);
        return byBiome == null ? null : byBiome.get(biome);
    }

    /** Colours each layer of the familiar with the colour known for the biome it stands in. */
    public void applyTo(AbstractSpellCastingPet pet, LevelReader level) {
        level.getBiome(pet.blockPosition()).unwrapKey().ifPresent(key -> {
            for (Layer layer : layers) {
                Integer color = getColor(layer.name(), key.location());
                if (color != null) {
                    pet.setLayerColor(layer.index(), color);
                }
            }
        });
    }
}
