/*
 * Registers a spawn placement for each familiar entity type in this mod, using ON_GROUND placement
 * and the MOTION_BLOCKING_NO_LEAVES heightmap, and replaces any placement already registered for
 * that type. Most types route through checkCustomSpawnRules, which lets a spawn proceed only when
 * the block under the position is in that type's tag and Mob's standard spawn rules also pass. The
 * illusionist, cleric, plague, bard, dragon warrior and soul types skip the tag check and use
 * Mob's rules directly. The bard registration only runs when its registry holder is non-null.
 */
package net.fentarel.fentarel_familiars.event;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
        * Handles spawn placement registration for all custom familiar entities.
        * Each pet type uses RegisterSpawnPlacementsEvent to define custom spawn rules and your spawn rules should be specified below for every entity.
        */
@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {

    /**
     * Registers custom spawn placement rules for all pet entity types.
     * Some pets can only spawn on specific blocks defined by custom tags.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // The lambda adapts the five-argument spawn predicate by adding the mage's block tag and
        // Mob::checkMobSpawnRules as the fallback rule. REPLACE means these rules take the place
        // of any earlier placement for the type rather than being combined with it.
        event.register(
                EntityRegistry.MAGE_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.MAGE_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The archmage follows the same pattern but checks its own block tag, so mage and archmage
        // can be limited to different ground blocks.
        event.register(
                EntityRegistry.ARCHMAGE_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.ARCHMAGE_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The summoner may only spawn on blocks in its own tag, and only if the standard mob rules
        // also pass.
        event.register(
                EntityRegistry.SUMMONER_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.SUMMONER_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The necromancer is gated by its own tag before the standard mob rules are tried.
        event.register(
                EntityRegistry.NECROMANCER_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.NECROMANCER_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The hunter is checked against its own tag, then against the standard mob rules.
        event.register(
                EntityRegistry.HUNTER_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.HUNTER_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The druid can only spawn on blocks in its own tag and must also pass the standard mob
        // rules.
        event.register(
                EntityRegistry.DRUID_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.DRUID_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // There is no block tag here. Mob::checkMobSpawnRules is passed directly, so the
        // illusionist can spawn on any ground that passes the standard rules.
        event.register(
                EntityRegistry.ILLUSIONIST_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The scorcher needs a block from its own tag before the standard rules are applied.
        event.register(
                EntityRegistry.SCORCHER_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.SCORCHER_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The frostling needs a block from its own tag before the standard rules are applied.
        event.register(
                EntityRegistry.FROSTLING_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, level, spawnType, pos, random) -> checkCustomSpawnRules(
                        entityType, level, spawnType, pos, random, FentarelFamiliarsTags.FROSTLING_SPAWNABLE_ON, Mob::checkMobSpawnRules
                ),
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The cleric uses only the standard mob rules and has no restriction on the block below.
        event.register(
                EntityRegistry.CLERIC_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The plague familiar also uses only the standard rules and has no tag check.
        event.register(
                EntityRegistry.PLAGUE_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // When the bard holder is null, calling get() on it would throw during registration. The
        // guard skips the bard instead, so it then has no placement entry from this method.
        if (EntityRegistry.BARD_PET != null) {
            event.register(
                    EntityRegistry.BARD_PET.get(),
                    SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Mob::checkMobSpawnRules,
                    RegisterSpawnPlacementsEvent.Operation.REPLACE
            );
        }

        // The dragon warrior uses only the standard mob rules.
        event.register(
                EntityRegistry.DRAGON_WARRIOR_PET.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        // The soul type uses the same ground placement and standard rules as the pets, with no tag
        // restriction.
        event.register(
                EntityRegistry.SOUL.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }


    /**
     * Validates custom spawn rules by checking the block below the position
     * against a tag-based whitelist before applying the original spawn rules.
     * This allows custom tag whitelisting to work.
     *
     * @param entityType The entity type being spawned
     * @param level The level/world access
     * @param spawnType The type of spawn event
     * @param pos The position to check
     * @param random Random source for spawn decisions
     * @param allowedBlocks Tag containing blocks where this entity can spawn
     * @param originalSpawnRule The original spawn predicate to apply after tag check
     * @return true if the entity can spawn at this position, false otherwise
     */
    private static <T extends Mob> boolean checkCustomSpawnRules(
            EntityType<T> entityType,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random,
            TagKey<Block> allowedBlocks,
            SpawnPlacements.SpawnPredicate<T> originalSpawnRule
    ) {
        // The spawn position is the feet position of the mob, so the block it would stand on is
        // the one directly below.
        BlockPos below = pos.below();
        BlockState blockBelow = level.getBlockState(below);

        // The tag test comes first and short-circuits, so positions that fail it never reach the
        // standard rule, and neither its checks nor any use of the random source happen.
        if (!blockBelow.is(allowedBlocks)) {
            return false;
        }

        // Passing the original arguments through unchanged lets the standard rule see the same
        // position and spawn type that the tag check just accepted.
        return originalSpawnRule.test(entityType, level, spawnType, pos, random);
    }
}
