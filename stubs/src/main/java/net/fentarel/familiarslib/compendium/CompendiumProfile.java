// Stand-in for the author's familiars library (not available here): what a familiar's compendium page shows about its colour layers and dyeing.
package net.fentarel.familiarslib.compendium;

import java.util.ArrayList;
import java.util.List;
import net.fentarel.familiarslib.util.familiars.BiomeLayerColorData;

public final class CompendiumProfile {
    /** One colour layer of the familiar's texture: its index and the translation key of its name. */
    public record Layer(int index, String translationKey) {
    }

    private final List<Layer> layers;
    private final int eyeDyeLayer;
    private final int sneakingEyeDyeLayer;
    private final boolean dyeable;
    private final boolean spawnsWithRandomDye;
    private final List<BiomeLayerColorData> biomeColors;

    private CompendiumProfile(Builder b) {
        this.layers = List.copyOf(b.layers);
        this.eyeDyeLayer = b.eyeDyeLayer;
        this.sneakingEyeDyeLayer = b.sneakingEyeDyeLayer;
        this.dyeable = b.dyeable;
        this.spawnsWithRandomDye = b.spawnsWithRandomDye;
        this.biomeColors = List.copyOf(b.biomeColors);
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Layer> layers() {
        return layers;
    }

    public int eyeDyeLayer() {
        return eyeDyeLayer;
    }

    public int sneakingEyeDyeLayer() {
        return sneakingEyeDyeLayer;
    }

    public boolean isDyeable() {
        return dyeable;
    }

    public boolean spawnsWithRandomDye() {
        return spawnsWithRandomDye;
    }

    public List<BiomeLayerColorData> biomeColors() {
        return biomeColors;
    }

    public static final class Builder {
        private final List<Layer> layers = new ArrayList<>();
        private int eyeDyeLayer = -1;
        private int sneakingEyeDyeLayer = -1;
        private boolean dyeable;
        private boolean spawnsWithRandomDye;
        private final List<BiomeLayerColorData> biomeColors = new ArrayList<>();

        public Builder layer(int index, String translationKey) {
            layers.add(new Layer(index, translationKey));
            return this;
        }

        public Builder eyeDyeable(int layer) {
            this.eyeDyeLayer = layer;
            return this;
        }

        public Builder sneakingEyeDyeable(int layer) {
            this.sneakingEyeDyeLayer = layer;
            return this;
        }

        public Builder dyeable() {
            this.dyeable = true;
            return this;
        }

        public Builder spawnsWithRandomDye() {
            this.spawnsWithRandomDye = true;
            return this;
        }

        public Builder spawnsFromBiomes(BiomeLayerColorData[] data) {
            biomeColors.addAll(List.of(data));
            return this;
        }

        public CompendiumProfile build() {
            return new CompendiumProfile(this);
        }
    }
}
