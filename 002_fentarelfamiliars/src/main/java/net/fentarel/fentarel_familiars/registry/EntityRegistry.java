/*
 * Builds the mod's entity types and binds them to the game's entity-type registry through one
 * DeferredRegister under the "fentarel_familiars" namespace. Each public holder is created while
 * the class initializes, with a supplier that constructs the EntityType only when the registry
 * event runs, so no type exists at class-load time. The mod calls register with its event bus
 * during setup, and that first static call also triggers class initialization, so every holder
 * below is queued before the register is attached. The bard type is queued only when
 * FentarelFamiliarsMod.isTunesNTomesInstalled() returns true, and its holder is null otherwise.
 */
package net.fentarel.fentarel_familiars.registry;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.FrostlingPetEntity;
import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.entity.ShadowEntity;
import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.entity.misc.ChorusFlowerEntity;
import net.fentarel.fentarel_familiars.entity.misc.DragonCircleEntity;
import net.fentarel.fentarel_familiars.entity.misc.DragonEggEntity;
import net.fentarel.fentarel_familiars.entity.misc.EndStoneEntity;
import net.fentarel.fentarel_familiars.entity.misc.FrozenEntity;
import net.fentarel.fentarel_familiars.entity.misc.HikenEntity;
import net.fentarel.fentarel_familiars.entity.misc.IllusionistDecoy;
import net.fentarel.fentarel_familiars.entity.misc.MemoryFragmentEntity;
import net.fentarel.fentarel_familiars.entity.misc.PurpurBricksEntity;
import net.fentarel.fentarel_familiars.entity.misc.PurpurPilarEntity;
import net.fentarel.fentarel_familiars.entity.misc.SoulEntity;
import net.fentarel.fentarel_familiars.entity.misc.VisualPortalEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EntityRegistry {

    /**
     * This must be declared before any field that calls ENTITIES.register, because static
     * initializers run in text order and an earlier field would find it still null. Its namespace
     * must match the one used in each build key below, or the data-fixer key and the registered id
     * drift apart.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "fentarel_familiars");

    /**
     * Call this with the mod event bus during mod setup. Invoking this static method forces class
     * initialization first, so all holders and the bard_pet branch are queued before the register
     * is handed to the bus.
     */
    public static void register(IEventBus eventBus) {
        // Attaching the register to the bus makes its queued suppliers run when the entity-type
        // registry event fires. A get() on any holder before that point fails, because the holder
        // is not yet bound to a value.
        ENTITIES.register(eventBus);
    }

    /**
     * The string given to build is the data-fixer key, set to the full id, here
     * "fentarel_familiars:mage_pet"; keep it equal to the registered name. sized takes width then
     * height in blocks. clientTrackingRange is in chunks, so 64 allows sending to clients up to
     * 1024 blocks away, though the server's view distance still caps it.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MagePetEntity>> MAGE_PET = ENTITIES.register("mage_pet",
            () -> EntityType.Builder.of(MagePetEntity::new, MobCategory.MONSTER)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage_pet").toString()));

    /**
     * The archmage type repeats the mage settings exactly, and only the constructor and id differ,
     * so the size and tracking notes on the mage type apply here too.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArchmagePetEntity>> ARCHMAGE_PET = ENTITIES.register("archmage_pet",
            () -> EntityType.Builder.of(ArchmagePetEntity::new, MobCategory.MONSTER)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<SummonerPetEntity>> SUMMONER_PET = ENTITIES.register("summoner_pet",
            () -> EntityType.Builder.of(SummonerPetEntity::new, MobCategory.MONSTER)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<NecromancerPetEntity>> NECROMANCER_PET = ENTITIES.register("necromancer_pet",
            () -> EntityType.Builder.of(NecromancerPetEntity::new, MobCategory.MONSTER)
                    .sized(1f, 1f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer_pet").toString()));

    /**
     * This is the only pet type with a box taller than it is wide: 1.0 wide and 1.25 high, a
     * quarter block taller than the other pets.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HunterPetEntity>> HUNTER_PET = ENTITIES.register("hunter_pet",
            () -> EntityType.Builder.of(HunterPetEntity::new, MobCategory.MONSTER)
                    .sized(1.0f, 1.25f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<DruidPetEntity>> DRUID_PET = ENTITIES.register("druid_pet",
            () -> EntityType.Builder.of(DruidPetEntity::new, MobCategory.MONSTER)
                    .sized(1f, 1f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<IllusionistPetEntity>> ILLUSIONIST_PET = ENTITIES.register("illusionist_pet",
            () -> EntityType.Builder.of(IllusionistPetEntity::new, MobCategory.MONSTER)
                    .sized(1f, 1f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "illusionist_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<ScorcherPetEntity>> SCORCHER_PET =
            ENTITIES.register("scorcher_pet", () -> EntityType.Builder.of(ScorcherPetEntity::new, MobCategory.MONSTER)
                    .sized(1f, 1f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher_pet").toString()));

    /**
     * Cleric, plague and bard use CREATURE, while the pets above and the frostling and dragon
     * warrior below use MONSTER. The category decides which natural-spawn cap each instance is
     * counted against, so changing it moves these entities between cap pools.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClericPetEntity>> CLERIC_PET = ENTITIES.register("cleric_pet",
            () -> EntityType.Builder.of(ClericPetEntity::new, MobCategory.CREATURE)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<PlaguePetEntity>> PLAGUE_PET =
            ENTITIES.register("plague_pet", () -> EntityType.Builder.of(PlaguePetEntity::new, MobCategory.CREATURE)
                    .sized(1f, 1f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "plague_pet").toString()));

    /**
     * The field is not final so the static block below can assign it. It stays null when the bard
     * type is not registered, so any caller must null-check it before calling get().
     */
    public static DeferredHolder<EntityType<?>, EntityType<BardPetEntity>> BARD_PET;

    static{
        // The check runs once, during class initialization, so its result holds for the rest of
        // the run. This block sits after ENTITIES; if it were placed above that field, it would
        // call register on a null register.
        if (FentarelFamiliarsMod.isTunesNTomesInstalled()){
            BARD_PET = ENTITIES.register("bard_pet", () -> EntityType.Builder.of(BardPetEntity::new, MobCategory.CREATURE)
                    .sized(1f, 1f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "bard_pet").toString()));
        }else{
            BARD_PET = null;
        }
    }

    /**
     * Because this field is declared after the static block, it and every later holder are queued
     * after the bard check has already run.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FrostlingPetEntity>> FROSTLING_PET = ENTITIES.register("frostling_pet",
            () -> EntityType.Builder.of(FrostlingPetEntity::new, MobCategory.MONSTER)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling_pet").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<DragonWarriorPetEntity>> DRAGON_WARRIOR_PET = ENTITIES.register("dragon_warrior_pet",
            () -> EntityType.Builder.of(DragonWarriorPetEntity::new, MobCategory.MONSTER)
                    .sized(1.0f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_warrior_pet").toString()));

    /**
     * The field name differs from the registered id "summoned_shadow". Saves and the summon
     * command use the id, so the field can be renamed freely but the string cannot without
     * orphaning saved instances. The box is 0.6 wide and 1.0 high.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShadowEntity>> SHADOW_SUMMON = ENTITIES.register("summoned_shadow",
            () -> EntityType.Builder.of(ShadowEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.0f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoned_shadow").toString()));

    /**
     * MISC is not counted by natural spawning. The explicit <IllusionistDecoy> type argument pins
     * the builder's generic, so build returns EntityType<IllusionistDecoy> to match the holder's
     * declared type.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IllusionistDecoy>> DECOY = ENTITIES.register("decoy",
            () -> EntityType.Builder.<IllusionistDecoy>of(IllusionistDecoy::new, MobCategory.MISC)
                    .sized(0.6f, 0.6f)
                    .clientTrackingRange(64)
                    .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "decoy").toString()));

    /**
     * At 0.2 blocks on each side, this is the smallest box registered here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MemoryFragmentEntity>> MEMORY_FRAGMENT =
            ENTITIES.register("memory_fragment",
                    () -> EntityType.Builder.of(MemoryFragmentEntity::new, MobCategory.MISC)
                            .sized(0.2f, 0.2f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "memory_fragment").toString()));

    /**
     * SOUL is registered under "soul_entity" and, unlike most types from the misc package, uses
     * MONSTER, so each instance counts toward the hostile spawn cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SoulEntity>> SOUL =
            ENTITIES.register("soul_entity",
                    () -> EntityType.Builder.of(SoulEntity::new, MobCategory.MONSTER)
                            .sized(0.5f, 1.0f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "soul_entity").toString()));

    /**
     * fromNamespaceAndPath yields the same string as the constructor form above, here
     * "fentarel_familiars:end_stone_entity".
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EndStoneEntity>> END_STONE_ENTITY =
            ENTITIES.register("end_stone_entity",
                    () -> EntityType.Builder.<EndStoneEntity>of(EndStoneEntity::new, MobCategory.MISC)
                            .sized(1, 1)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "end_stone_entity").toString()));

    /**
     * Together with end_stone_entity above, this and the next three types share one shape: a 1 by
     * 1 box, MISC and a 64-chunk tracking range. Only the constructor and id differ, and the int
     * literals passed to sized widen to float.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DragonEggEntity>> DRAGON_EGG_ENTITY =
            ENTITIES.register("dragon_egg_entity",
                    () -> EntityType.Builder.<DragonEggEntity>of(DragonEggEntity::new, MobCategory.MISC)
                            .sized(1, 1)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_egg_entity").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<ChorusFlowerEntity>> CHORUS_FLOWER_ENTITY =
            ENTITIES.register("chorus_flower_entity",
                    () -> EntityType.Builder.<ChorusFlowerEntity>of(ChorusFlowerEntity::new, MobCategory.MISC)
                            .sized(1, 1)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "chorus_flower_entity").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<PurpurBricksEntity>> PURPUR_BRICKS_ENTITY =
            ENTITIES.register("purpur_bricks_entity",
                    () -> EntityType.Builder.<PurpurBricksEntity>of(PurpurBricksEntity::new, MobCategory.MISC)
                            .sized(1, 1)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "purpur_bricks_entity").toString()));

    public static final DeferredHolder<EntityType<?>, EntityType<PurpurPilarEntity>> PURPUR_PILAR_ENTITY =
            ENTITIES.register("purpur_pilar_entity",
                    () -> EntityType.Builder.<PurpurPilarEntity>of(PurpurPilarEntity::new, MobCategory.MISC)
                            .sized(1, 1)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "purpur_pilar_entity").toString()));

    /**
     * Width applies to both horizontal axes, so the box covers a 4 by 4 block footprint, 1.2
     * blocks high, centred on the entity's position.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DragonCircleEntity>> DRAGON_CIRCLE =
            ENTITIES.register("dragon_circle",
                    () -> EntityType.Builder.<DragonCircleEntity>of(DragonCircleEntity::new, MobCategory.MISC)
                            .sized(4, 1.2f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_circle").toString()));

    /**
     * Unlike the other effect types in the misc package, this one uses CREATURE, so frozen
     * entities are counted in the creature spawn cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FrozenEntity>> FROZEN_ENTITY =
            ENTITIES.register("frozen_entity",
                    () -> EntityType.Builder.of(FrozenEntity::new, MobCategory.CREATURE)
                            .sized(0.5f, 0.5f)
                            .clientTrackingRange(64)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frozen_entity").toString()));

    /**
     * A tracking range of 4 chunks sends this entity only to players within 64 blocks (4 × 16),
     * far less than the 64-chunk range used elsewhere, so players farther away never receive it.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HikenEntity>> HIKEN_ENTITY =
            ENTITIES.register("hiken",
                    () -> EntityType.Builder.<HikenEntity>of(HikenEntity::new, MobCategory.MISC)
                            .sized(2f, 2f)
                            .clientTrackingRange(4)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hiken").toString()));

    /**
     * A tracking range of 10 chunks covers 160 blocks. updateInterval(20) sends position updates
     * every 20 ticks, once a second at the normal 20 ticks per second, so any movement reaches
     * clients in one-second steps.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<VisualPortalEntity>> VISUAL_PORTAL =
            ENTITIES.register("visual_portal",
                    () -> EntityType.Builder.<VisualPortalEntity>of(VisualPortalEntity::new, MobCategory.MISC)
                            .sized(2f, 2f)
                            .clientTrackingRange(10)
                            .updateInterval(20)
                            .build(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "visual_portal").toString()));

}
