/*
 * Generates the mod's damage-type tag data: the constructor ties the provider to the damage type
 * registry and the mod namespace, and the tag-building override puts the mod's sound magic damage
 * type into the single SOUND_MAGIC tag.
 */
package net.fentarel.fentarel_familiars.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class DamageTypeTagGenerator extends TagsProvider<DamageType>{

    public DamageTypeTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        // The same registry key is used in create, so every tag made there belongs to the registry
        // this provider writes files for.
        super(output, Registries.f_268580_, lookupProvider, "fentarel_familiars", existingFileHelper);
    }

    private static TagKey<DamageType> create(String name) {
        // Tag ids share the mod namespace, so SOUND_MAGIC resolves to
        // "fentarel_familiars:sound_magic".
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("fentarel_familiars", name));
    }

    /**
     * Built once when the class loads and shared as a constant with any code that checks damage
     * against this tag.
     */
    public static final TagKey<DamageType> SOUND_MAGIC = create("sound_magic");

    @Override
    protected void m_6577_(HolderLookup.@NotNull Provider pProvider) {

        // SOUND_MAGIC gets exactly one entry here; more damage types would be chained onto this
        // same builder.
        m_206424_(SOUND_MAGIC)
                .m_255204_(AFDamageTypes.SOUND_MAGIC);
    }
}
