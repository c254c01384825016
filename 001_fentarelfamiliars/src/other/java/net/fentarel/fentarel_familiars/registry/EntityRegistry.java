/*
 * Declares one deferred holder per entity type and queues each one on a single DeferredRegister,
 * which register() attaches to the mod's event bus. Class loading runs the static fields top to
 * bottom, so ENTITIES exists before any holder adds an entry. Each entry's builder lambda runs
 * only later, when the entity-type registry event fires, and other code reaches a type through the
 * holder's get(), which works only after that. Of the 37 entries, nine use MONSTER (eight
 * familiars and the soul), sixteen use CREATURE (three familiars, the shadow, eleven sleeping
 * forms and the blue bird) and twelve use MISC.
 */
package net.fentarel.fentarel_familiars.registry;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.entity.ShadowEntity;
import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.entity.misc.BlueBirdEntity;
import net.fentarel.fentarel_familiars.entity.misc.IllusionistDecoy;
import net.fentarel.fentarel_familiars.entity.misc.MemoryFragmentEntity;
import net.fentarel.fentarel_familiars.entity.misc.SoulEntity;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingArchmage;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingBard;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingCleric;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingDruid;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingHunter;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingIllusionist;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingMage;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingNecromancer;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingPlague;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingScorcher;
import net.fentarel.fentarel_familiars.entity.sleeping.SleepingSummoner;
import net.fentarel.fentarel_familiars.entity.sound.AngelEntity;
import net.fentarel.fentarel_familiars.entity.sound.BlackNoteEntity;
import net.fentarel.fentarel_familiars.entity.sound.DefaultNoteEntity;
import net.fentarel.fentarel_familiars.entity.sound.HarpExplosionEntity;
import net.fentarel.fentarel_familiars.entity.sound.HealingCircleEntity;
import net.fentarel.fentarel_familiars.entity.sound.MusicBolt;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings1Entity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings2Entity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings3Entity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings4Entity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers every entity type in the fentarel_familiars namespace. Each holder pairs a registry
 * name with a lazy builder. These names are saved with spawned entities, so renaming one leaves
 * entities already stored in worlds without a type. In sized(), the width applies to both
 * horizontal axes. clientTrackingRange is measured in chunks.
 */
public class EntityRegistry {

    /**
     * Typed over EntityType<?> so one register can hold every entity class below. The namespace
     * given here becomes the namespace of each registry key created through it, while the build()
     * ids repeat the same namespace by hand, so changing it means changing every id string as
     * well.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "fentarel_familiars");

    /**
     * Calling this static method first initializes the class, which runs every holder field below,
     * so all 37 entries are already queued when the register subscribes. It has to run before the
     * entity-type registry event fires; otherwise the holders are never bound and their get()
     * fails.
     */
    public static void register(IEventBus eventBus){
        ENTITIES.register(eventBus);
    }

    /**
     * Every holder follows this pattern: a registry name, a supplier that builds the type only
     * when the registry event fires, and a build() id formed from the same two strings, here
     * "fentarel_familiars:mage_pet". sized(1.0f, 1.0f) gives a one-block cube hitbox.
     * clientTrackingRange(64) asks for 64 chunks, 64 × 16 = 1024 blocks, but the server caps
     * entity tracking at its view distance, so in practice the view distance decides how far
     * clients see these entities.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MagePetEntity>> MAGE_PET =
            ENTITIES.register("mage_pet",
                    () -> EntityType.Builder.of(MagePetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "mage_pet").toString())
            );

    /**
     * Each registry name must be unique within this register, since a second entry under the same
     * name is rejected. It must also be a valid lowercase resource path, because the same string
     * goes into a ResourceLocation for the build() id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArchmagePetEntity>> ARCHMAGE_PET =
            ENTITIES.register("archmage_pet",
                    () -> EntityType.Builder.of(ArchmagePetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "archmage_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SummonerPetEntity>> SUMMONER_PET =
            ENTITIES.register("summoner_pet",
                    () -> EntityType.Builder.of(SummonerPetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "summoner_pet").toString())
            );

    /**
     * Same MONSTER category and 1 × 1 box as the other active familiars. MONSTER is the category
     * that vanilla natural-spawn counting and despawn-distance checks use for hostile mobs.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NecromancerPetEntity>> NECROMANCER_PET =
            ENTITIES.register("necromancer_pet",
                    () -> EntityType.Builder.of(NecromancerPetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "necromancer_pet").toString())
            );

    /**
     * This is the only familiar whose box is taller than wide: 1.0 on both horizontal axes and
     * 1.25 tall. It therefore needs more than one block of headroom to fit through a gap, which
     * the 1.0-tall familiars do not.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HunterPetEntity>> HUNTER_PET =
            ENTITIES.register("hunter_pet",
                    () -> EntityType.Builder.of(HunterPetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.25f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "hunter_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<DruidPetEntity>> DRUID_PET =
            ENTITIES.register("druid_pet",
                    () -> EntityType.Builder.of(DruidPetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "druid_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<IllusionistPetEntity>> ILLUSIONIST_PET =
            ENTITIES.register("illusionist_pet",
                    () -> EntityType.Builder.of(IllusionistPetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "illusionist_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<ScorcherPetEntity>> SCORCHER_PET =
            ENTITIES.register("scorcher_pet",
                    () -> EntityType.Builder.of(ScorcherPetEntity::new, MobCategory.MONSTER)
                            .sized(1.0f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "scorcher_pet").toString())
            );

    /**
     * Cleric, plague and bard use CREATURE instead of MONSTER but keep the same 1 × 1 box. Moving
     * a familiar between these categories changes how spawn counting and despawn distance treat
     * it, not its size.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClericPetEntity>> CLERIC_PET =
            ENTITIES.register("cleric_pet",
                    () -> EntityType.Builder.of(ClericPetEntity::new, MobCategory.CREATURE)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "cleric_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<PlaguePetEntity>> PLAGUE_PET =
            ENTITIES.register("plague_pet",
                    () -> EntityType.Builder.of(PlaguePetEntity::new, MobCategory.CREATURE)
                            .sized(1f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "plague_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<BardPetEntity>> BARD_PET =
            ENTITIES.register("bard_pet",
                    () -> EntityType.Builder.of(BardPetEntity::new, MobCategory.CREATURE)
                            .sized(1f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "bard_pet").toString())
            );

    /**
     * The field name SHADOW_SUMMON differs from the registry name summoned_shadow, so a search for
     * one will not find the other. Its box narrows to 0.6 wide, a 0.6 × 0.6 footprint, at 1.0
     * tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShadowEntity>> SHADOW_SUMMON =
            ENTITIES.register("summoned_shadow",
                    () -> EntityType.Builder.of(ShadowEntity::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "summoned_shadow").toString())
            );

    /**
     * Each of the eleven sleeping types shares this 0.6 × 1.0 CREATURE box, and there is one for
     * each familiar above. Their registry names add a _pet suffix, as in sleeping_archmage_pet,
     * that the field names lack, so saved entities carry the suffixed form.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SleepingArchmage>> SLEEPING_ARCHMAGE =
            ENTITIES.register("sleeping_archmage_pet",
                    () -> EntityType.Builder.of(SleepingArchmage::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_archmage_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingMage>> SLEEPING_MAGE =
            ENTITIES.register("sleeping_mage_pet",
                    () -> EntityType.Builder.of(SleepingMage::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_mage_pet").toString())
            );

    /**
     * The sleeping hunter keeps the shared 1.0 height, even though the awake hunter familiar is
     * 1.25 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SleepingHunter>> SLEEPING_HUNTER =
            ENTITIES.register("sleeping_hunter_pet",
                    () -> EntityType.Builder.of(SleepingHunter::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_hunter_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingNecromancer>> SLEEPING_NECROMANCER =
            ENTITIES.register("sleeping_necromancer_pet",
                    () -> EntityType.Builder.of(SleepingNecromancer::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_necromancer_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingSummoner>> SLEEPING_SUMMONER =
            ENTITIES.register("sleeping_summoner_pet",
                    () -> EntityType.Builder.of(SleepingSummoner::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_summoner_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingDruid>> SLEEPING_DRUID =
            ENTITIES.register("sleeping_druid_pet",
                    () -> EntityType.Builder.of(SleepingDruid::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_druid_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingIllusionist>> SLEEPING_ILLUSIONIST =
            ENTITIES.register("sleeping_illusionist_pet",
                    () -> EntityType.Builder.of(SleepingIllusionist::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_illusionist_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingScorcher>> SLEEPING_SCORCHER =
            ENTITIES.register("sleeping_scorcher_pet",
                    () -> EntityType.Builder.of(SleepingScorcher::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_scorcher_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingCleric>> SLEEPING_CLERIC =
            ENTITIES.register("sleeping_cleric_pet",
                    () -> EntityType.Builder.of(SleepingCleric::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_cleric_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingPlague>> SLEEPING_PLAGUE =
            ENTITIES.register("sleeping_plague_pet",
                    () -> EntityType.Builder.of(SleepingPlague::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_plague_pet").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<SleepingBard>> SLEEPING_BARD =
            ENTITIES.register("sleeping_bard_pet",
                    () -> EntityType.Builder.of(SleepingBard::new, MobCategory.CREATURE)
                            .sized(0.6f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "sleeping_bard_pet").toString())
            );

    /**
     * First MISC entry. Natural spawning leaves MISC out of its per-category counts, so these
     * types never add to a spawn cap. The decoy's 0.6 × 0.6 box is a cube of 0.6 blocks on every
     * side.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IllusionistDecoy>> DECOY =
            ENTITIES.register("decoy",
                    () -> EntityType.Builder.of(IllusionistDecoy::new, MobCategory.MISC)
                            .sized(0.6f, 0.6f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "decoy").toString())
            );

    /**
     * DEFAULT_NOTE and BLACK_NOTE have identical settings but are separate types. Code can
     * therefore tell the two apart by EntityType alone, and each spawned note saves under its own
     * name.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DefaultNoteEntity>> DEFAULT_NOTE =
            ENTITIES.register("default_note",
                    () -> EntityType.Builder.of(DefaultNoteEntity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "default_note").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<BlackNoteEntity>> BLACK_NOTE =
            ENTITIES.register("black_note",
                    () -> EntityType.Builder.of(BlackNoteEntity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "black_note").toString())
            );

    /**
     * Four numbered types share identical MISC 1 × 1 settings. Because each has its own registry
     * name, a saved instance records which of the four it is, and renaming any one of them affects
     * only that variant.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<UltStrings1Entity>> ULT_STRINGS_1 =
            ENTITIES.register("ult_strings_1",
                    () -> EntityType.Builder.of(UltStrings1Entity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "ult_strings_1").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<UltStrings2Entity>> ULT_STRINGS_2 =
            ENTITIES.register("ult_strings_2",
                    () -> EntityType.Builder.of(UltStrings2Entity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "ult_strings_2").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<UltStrings3Entity>> ULT_STRINGS_3 =
            ENTITIES.register("ult_strings_3",
                    () -> EntityType.Builder.of(UltStrings3Entity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "ult_strings_3").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<UltStrings4Entity>> ULT_STRINGS_4 =
            ENTITIES.register("ult_strings_4",
                    () -> EntityType.Builder.of(UltStrings4Entity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "ult_strings_4").toString())
            );

    /**
     * This is the widest box here: sized(4f, 1.2f) spans 4 blocks along both x and z, 2 on each
     * side of the entity's position, and 1.2 tall. Any overlap query that uses this entity's
     * bounding box therefore covers a 4 × 4 area rather than a single block.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HarpExplosionEntity>> HARP_EXPLOSION =
            ENTITIES.register("harp_explosion",
                    () -> EntityType.Builder.of(HarpExplosionEntity::new, MobCategory.MISC)
                            .sized(4f, 1.2f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "harp_explosion").toString())
            );

    /**
     * Healing circle and angel keep the same 1 × 1 MISC box as the notes. Collision and
     * bounding-box queries see only this one-block cube.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HealingCircleEntity>> HEALING_CIRCLE =
            ENTITIES.register("healing_circle",
                    () -> EntityType.Builder.of(HealingCircleEntity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "healing_circle").toString())
            );

    public static final DeferredHolder<EntityType<?>, EntityType<AngelEntity>> ANGEL =
            ENTITIES.register("angel",
                    () -> EntityType.Builder.of(AngelEntity::new, MobCategory.MISC)
                            .sized(1f, 1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "angel").toString())
            );

    /**
     * At 0.1 × 0.1 this is the smallest box registered. It uses CREATURE, unlike the small MISC
     * entities around it, which puts it under the creature rules for spawn counting and despawn
     * distance.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlueBirdEntity>> BLUE_BIRD =
            ENTITIES.register("blue_bird",
                    () -> EntityType.Builder.of(BlueBirdEntity::new, MobCategory.CREATURE)
                            .sized(0.1f, 0.1f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "blue_bird").toString())
            );

    /**
     * A 0.5-block cube, half the size of the note boxes, in the MISC category.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MusicBolt>> MUSIC_BOLT =
            ENTITIES.register("music_bolt",
                    () -> EntityType.Builder.of(MusicBolt::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "music_bolt").toString())
            );

    /**
     * At 0.2 on every side, this is the second smallest box after the blue bird's 0.1.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MemoryFragmentEntity>> MEMORY_FRAGMENT =
            ENTITIES.register("memory_fragment",
                    () -> EntityType.Builder.of(MemoryFragmentEntity::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "memory_fragment").toString())
            );

    /**
     * This is the only non-familiar in MONSTER, so unlike the MISC types it falls under hostile
     * spawn counting and despawn distance. The registry name soul_entity keeps an _entity suffix
     * that the field name SOUL drops. Its box is 0.5 wide by 1.0 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SoulEntity>> SOUL =
            ENTITIES.register("soul_entity",
                    () -> EntityType.Builder.of(SoulEntity::new, MobCategory.MONSTER)
                            .sized(0.5f, 1.0f).clientTrackingRange(64)
                            .build(new ResourceLocation("fentarel_familiars", "soul_entity").toString())
            );
}
