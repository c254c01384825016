package net.fentarel.fentarel_familiars.util.variants;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.util.TunesCompat;
import net.fentarel.familiarslib.compendium.CompendiumProfile;
import net.fentarel.familiarslib.compendium.FamiliarCompendium;
import net.fentarel.familiarslib.util.familiars.BiomeLayerColorData;

/**
 * Registers a {@link CompendiumProfile} for each familiar entity of this mod,
 * describing its color layers, eye glow layers and biome color coupling.
 */
public final class FentarelCompendium {

    // Layer indices
    private static final int DYE = 0;
    /**
     * Eye layer index for profiles whose eyes sit at index 1. Profiles with eyes elsewhere pass
     * the literal index instead, as the druid does with 2 and the hunter with 3.
     */
    private static final int EYES = 1;

    /**
     * Builds a layer name key by suffix. For example, "dog_eyes" gives
     * "compendium.fentarel_familiars.layer.dog_eyes", so renaming a layer here changes the key
     * that is looked up.
     */
    private static String layer(String name) {
        return "compendium.fentarel_familiars.layer." + name;
    }

    /**
     * Holds only static registration and is never instantiated.
     */
    private FentarelCompendium() {}

    /**
     * Registers one profile per familiar. Every index passed to eyeDyeable, sneakingEyeDyeable or
     * a biome color entry must match an index declared with layer() in the same builder. Otherwise
     * the glow or biome color points at a layer the profile never named.
     */
    public static void register() {

        // === ARCHMAGE PET — clothes dye, eyes glow, spawns with a random dye ===
        FamiliarCompendium.register(EntityRegistry.ARCHMAGE_PET, CompendiumProfile.builder()
                .layer(0, layer("clothes"))
                .layer(1, layer("eyes"))
                .eyeDyeable(EYES)
                .dyeable()
                .spawnsWithRandomDye()
                .build());

        // === MAGE PET — clothes dye, eyes glow, spawns with a random dye ===
        FamiliarCompendium.register(EntityRegistry.MAGE_PET, CompendiumProfile.builder()
                .layer(0, layer("clothes"))
                .layer(1, layer("eyes"))
                .eyeDyeable(EYES)
                .dyeable()
                .spawnsWithRandomDye()
                .build());

        // === DRAGON WARRIOR PET — clothes dye, eyes glow ===
        FamiliarCompendium.register(EntityRegistry.DRAGON_WARRIOR_PET, CompendiumProfile.builder()
                .layer(0, layer("clothes"))
                .layer(1, layer("eyes"))
                .eyeDyeable(EYES)
                .dyeable()
                .build());

        // === DRUID PET — wood + leaves + eyes; wood and leaves colored by biome ===
        FamiliarCompendium.register(EntityRegistry.DRUID_PET, CompendiumProfile.builder()
                .layer(0, layer("wood"))
                .layer(1, layer("leaves"))
                .layer(2, layer("eyes"))
                .eyeDyeable(2)
                .spawnsFromBiomes(new BiomeLayerColorData[]{FamiliarColorData.DRUID})
                .build());

        // === HUNTER PET — hat + dog + crossbow + eyes + dog eyes; colored by biome ===
        FamiliarCompendium.register(EntityRegistry.HUNTER_PET, CompendiumProfile.builder()
                .layer(0, layer("hat"))
                .layer(1, layer("dog"))
                .layer(2, layer("crossbow"))
                .layer(3, layer("eyes"))
                .layer(4, layer("dog_eyes"))
                .eyeDyeable(3)
                .sneakingEyeDyeable(4)  // Only the dog's eyes glow when sneaking
                .spawnsFromBiomes(new BiomeLayerColorData[]{FamiliarColorData.HUNTER, FamiliarColorData.HUNTER_CROSSBOW})
                .build());

        // === ILLUSIONIST PET — hat + eyes ===
        FamiliarCompendium.register(EntityRegistry.ILLUSIONIST_PET, CompendiumProfile.builder()
                .layer(0, layer("hat"))
                .layer(1, layer("eyes"))
                .eyeDyeable(1)
                .dyeable()
                .build());

        // === NECROMANCER PET — clothes dye, eyes, skull eyes glow when sneaking ===
        FamiliarCompendium.register(EntityRegistry.NECROMANCER_PET, CompendiumProfile.builder()
                .layer(0, layer("clothes"))
                .layer(1, layer("eyes"))
                .layer(2, layer("skull_eyes"))
                .eyeDyeable(1)
                .sneakingEyeDyeable(2)
                .dyeable()
                .build());

        // === PLAGUE PET — no outfit dye; eyes glow, lantern glows when sneaking ===
        FamiliarCompendium.register(EntityRegistry.PLAGUE_PET, CompendiumProfile.builder()
                .layer(1, layer("eyes"))
                .layer(2, layer("lantern"))
                .eyeDyeable(1)
                .sneakingEyeDyeable(2)
                .build());

        // === SCORCHER PET — details dye, eyes; details colored by biome ===
        FamiliarCompendium.register(EntityRegistry.SCORCHER_PET, CompendiumProfile.builder()
                .layer(0, layer("details"))
                .layer(1, layer("eyes"))
                .eyeDyeable(1)
                .dyeable()
                .spawnsFromBiomes(new BiomeLayerColorData[]{FamiliarColorData.SCORCHER})
                .build());

        // === SUMMONER PET — clothes dye, eyes ===
        FamiliarCompendium.register(EntityRegistry.SUMMONER_PET, CompendiumProfile.builder()
                .layer(0, layer("clothes"))
                .layer(1, layer("eyes"))
                .eyeDyeable(1)
                .dyeable()
                .build());

        // === CLERIC PET — clothes dye, eyes ===
        FamiliarCompendium.register(EntityRegistry.CLERIC_PET, CompendiumProfile.builder()
                .layer(0, layer("clothes"))
                    .dyeable()
                .layer(1, layer("eyes"))
                    .eyeDyeable(EYES)
                .build());

        // === FROSTLING PET — ice + eyes, no dye ===
        FamiliarCompendium.register(EntityRegistry.FROSTLING_PET, CompendiumProfile.builder()
                .layer(0, layer("ice"))
                .layer(1, layer("eyes"))
                .eyeDyeable(1)
                .build());

        // === BARD PET — only registered when Tunes 'n' Tomes is installed ===
        if (FentarelFamiliarsMod.isTunesNTomesInstalled()) {
            // Guarded so the bard profile is registered only when Tunes 'n' Tomes is present.
            // Without that mod, no bard profile exists.
            TunesCompat.registerBardPetCompendium();
        }
    }
}
