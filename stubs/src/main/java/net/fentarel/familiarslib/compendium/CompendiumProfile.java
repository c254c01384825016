// Stand-in for the author's familiars library (not available here): what a familiar's compendium page shows about its colour layers and dyeing.
package net.fentarel.familiarslib.compendium;

import java.util.ArrayList;
import java.util.List;
import net.fentarel.familiarslib.util.familiars.BiomeLayerColorData;

public final class CompendiumProfile {
    /** One colour layer of the familiar's texture: its index. */
    public record Layer(int index) {
    }

    private final List<Layer> layers;
    private final int eyeDyeLayer;
    private final int sneakingEyeDyeLayer;

    private CompendiumProfile(Builder b) {
        this.layers = List.copyOf(b.layers);
        this.eyeDyeLayer = b.eyeDyeLayer;
        this.sneakingEyeDyeLayer = b.sneakingEyeDyeLayer;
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

    public static final class Builder {
        private final List<Layer> layers = new ArrayList<>();
        private int eyeDyeLayer = -1;
        private int sneakingEyeDyeLayer = -1;

        public Builder layer(int index, String translationKey) {
            layers.add(new Layer(index));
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
            return this;
        }

        public Builder spawnsWithRandomDye() {
            return this;
        }

        public Builder spawnsFromBiomes(BiomeLayerColorData[] data) {
            return this;
        }

        public CompendiumProfile build() {
            return new CompendiumProfile(this);
        }
    }
}
