package net.fentarel.fentarel_familiars.util.variants;

import net.fentarel.familiarslib.util.familiars.BiomeLayerColorData;

/**
 * Biome to layer color coupling data for the familiars: each entry names a color data
 * path and maps its keys to layer indices.
 */
public final class FamiliarColorData {

    /**
     * Maps the "wood" and "leaf" color keys onto druid layers 0 and 1, matching the wood and
     * leaves layers registered for the druid.
     */
    public static final BiomeLayerColorData DRUID = new BiomeLayerColorData(
            "familiar_colors/druid",
            new BiomeLayerColorData.Layer[]{
                    new BiomeLayerColorData.Layer("wood", 0),
                    new BiomeLayerColorData.Layer("leaf", 1)});

    /**
     * Colors hunter layers 0 (hat) and 1 (dog). The crossbow at layer 2 comes from a separate
     * entry, and the eye layers 3 and 4 take no biome color.
     */
    public static final BiomeLayerColorData HUNTER = new BiomeLayerColorData(
            "familiar_colors/hunter",
            new BiomeLayerColorData.Layer[]{
                    new BiomeLayerColorData.Layer("hat", 0),
                    new BiomeLayerColorData.Layer("dog", 1)});

    // The crossbow reuses the druid's wood colors
    public static final BiomeLayerColorData HUNTER_CROSSBOW = new BiomeLayerColorData(
            "familiar_colors/druid",
            new BiomeLayerColorData.Layer[]{
                    new BiomeLayerColorData.Layer("wood", 2)});

    /**
     * A single "color" key drives the scorcher's details layer at index 0.
     */
    public static final BiomeLayerColorData SCORCHER = new BiomeLayerColorData(
            "familiar_colors/scorcher",
            new BiomeLayerColorData.Layer[]{
                    new BiomeLayerColorData.Layer("color", 0)});

    /**
     * Holds only constants and is never instantiated.
     */
    private FamiliarColorData() {}
}
