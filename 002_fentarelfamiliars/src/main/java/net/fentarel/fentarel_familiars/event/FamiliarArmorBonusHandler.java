package net.fentarel.fentarel_familiars.event;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fentarel.familiarslib.data.PlayerFamiliarData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.mixin.SchoolTypeAccessor;
import net.fentarel.familiarslib.registry.AttachmentRegistry;
import net.fentarel.familiarslib.util.armor_sets.ArmorSetDefinition;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Handles two effects for players wearing the COMPLETE familiar armor set.
 *
 * <p><b>1. Full-set requirement (via {@link ArmorSetDefinition#isFullSetEquipped})</b>
 * Bonuses only apply when every piece of the set is worn at once. Wearing a single
 * piece contributes nothing.
 *
 * <p><b>2. Aggregate familiar stats</b>
 * The player gains familiar damage reduction, which shrinks as more familiars are
 * summoned, and a magic bonus on the preferred power attribute of each living
 * summoned familiar. The magic bonus is distributed equally among contributing
 * familiars, so the <em>total</em> magic bonus is always {@link #totalMagicBonus} —
 * not inflated by crowd size. If more than {@value #MAX_FAMILIARS_FOR_MAGIC}
 * familiars contribute, a random subset of that size is selected each update.
 *
 * <p>The update cycle runs every {@value #CHECK_INTERVAL} ticks (~1 second).
 */
@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.GAME)
public class FamiliarArmorBonusHandler {

    /** How often (in ticks) the bonus is recalculated. 20 ticks = 1 second. */
    private static final int CHECK_INTERVAL = 20;

    // -------------------------------------------------------------------------
    // Damage-reduction modifier ID
    // -------------------------------------------------------------------------
    public static final ResourceLocation FAMILIAR_DAMAGE_REDUCTION_ID =
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars",
                    "familiar_armor_damage_reduction");

    // -------------------------------------------------------------------------
    // Damage-reduction curve constants
    // -------------------------------------------------------------------------
    private static final double DR_AT_1   = 0.50;
    /**
     * Endpoints of the damage-reduction curve. One familiar gives 0.50 and ten or more give 0.05,
     * with a log10 interpolation between them.
     */
    private static final double DR_AT_10  = 0.05;

    // -------------------------------------------------------------------------
    // Equal-distribution constants for magic stats
    // -------------------------------------------------------------------------

    /** Maximum number of familiars that contribute to the magic bonus. */
    private static final int MAX_FAMILIARS_FOR_MAGIC = 10;

    /**
     * Total magic bonus granted whenever at least one familiar contributes.
     * Expressed as an aggregate percentage that is split equally.
     */
    private static double totalMagicBonus = 0.25;

    // -------------------------------------------------------------------------
    // Armor set
    // -------------------------------------------------------------------------
    private static ArmorSetDefinition familiarArmorSet;

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------
    private static final Map<UUID, Set<ResourceLocation>> appliedModifiers = new HashMap<>();

    /** Attribute each ID built outside the known map was applied to. */
    private static final Map<ResourceLocation, Holder<Attribute>> unknownAttributes = new HashMap<>();

    /**
     * Built lazily on first access and then cached for the life of the process. Schools registered
     * after that first call are not in the map.
     */
    private static Map<Holder<Attribute>, ResourceLocation> knownAttributes = null;

    // =========================================================================
    // Setup
    // =========================================================================

    public static Map<Holder<Attribute>, ResourceLocation> getKnownAttributes() {
        if (knownAttributes == null) {
            knownAttributes = buildKnownAttributesMap();
        }
        return knownAttributes;
    }

    /**
     * Later puts with an already-present holder overwrite the earlier ID. LinkedHashMap keeps the
     * insertion order for callers that iterate the map.
     */
    private static Map<Holder<Attribute>, ResourceLocation> buildKnownAttributesMap() {
        Map<Holder<Attribute>, ResourceLocation> map = new LinkedHashMap<>();
        map.put(AttributeRegistry.SPELL_POWER,  modifierId("shared_spell_power"));
        map.put(AttributeRegistry.SPELL_RESIST, modifierId("shared_spell_resist"));

        for (SchoolType school : SchoolRegistry.REGISTRY) {
            String schoolName     = school.getId().getPath();
            Holder<Attribute> powerAttr  = ((SchoolTypeAccessor) school).getPowerAttribute();
            Holder<Attribute> resistAttr = ((SchoolTypeAccessor) school).getResistanceAttribute();
            // Schools without a power or resistance attribute are skipped instead of mapping a
            // null key.
            if (powerAttr  != null) map.put(powerAttr,  modifierId("shared_" + schoolName + "_spell_power"));
            if (resistAttr != null) map.put(resistAttr, modifierId("shared_" + schoolName + "_magic_resist"));
        }
        return Collections.unmodifiableMap(map);
    }

    private static ResourceLocation modifierId(String path) {
        return ResourceLocation.fromNamespaceAndPath("fentarel_familiars", path);
    }

    /**
     * @param setDef     The registered familiar armor set definition.
     */
    public static void init(ArmorSetDefinition setDef) {
        familiarArmorSet = setDef;
    }

    /**
     * @param setDef     The registered familiar armor set definition.
     * @param magicBonus Total magic bonus (as a fraction, e.g. 0.25 = 25%).
     */
    public static void init(ArmorSetDefinition setDef, double magicBonus) {
        // The value is used as given with no range check. 0.25 with four contributing familiars
        // gives 0.0625 per familiar.
        familiarArmorSet = setDef;
        totalMagicBonus  = magicBonus;
    }

    // =========================================================================
    // Event handlers
    // =========================================================================

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs on the player's own tickCount, so each player recalculates once every 20 ticks, not
        // in lockstep with other players.
        if (player.tickCount % CHECK_INTERVAL != 0) return;
        // Until init is called, no modifiers are ever applied or removed.
        if (familiarArmorSet == null) return;

        // Clearing only touches IDs recorded in appliedModifiers for this player.
        if (!familiarArmorSet.isFullSetEquipped(player)) {
            clearAllModifiers(player);
            return;
        }

        PlayerFamiliarData familiarData = getPlayerFamiliarData(player);
        if (familiarData == null) {
            clearAllModifiers(player);
            return;
        }

        Set<UUID> summonedIds = familiarData.getSummonedFamiliarIds();
        List<AbstractSpellCastingPet> livingFamiliars = resolveFamiliars(player, summonedIds);
        int familiarCount = livingFamiliars.size();

        // Familiars that are dead or not found in the player's current level count as zero.
        if (familiarCount == 0) {
            clearAllModifiers(player);
            return;
        }

        Set<ResourceLocation> newModifierIds = new HashSet<>();

        // Damage reduction (decreases logarithmically with alive familiars)
        double damageReduction = computeDamageReduction(familiarCount);
        // ADD_MULTIPLIED_BASE adds value × base. With one familiar, 0.5 adds half the base
        // familiar resistance.
        applyModifier(player, net.fentarel.familiarslib.registry.AttributeRegistry.FAMILIAR_RESIST,
                FAMILIAR_DAMAGE_REDUCTION_ID, damageReduction, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        newModifierIds.add(FAMILIAR_DAMAGE_REDUCTION_ID);

        // ---- Equal distribution of magic bonus ----
        Map<Holder<Attribute>, Integer> attributeCounts = collectPreferredAttributes(livingFamiliars);

        // Number of familiars that actually contribute (cap at MAX_FAMILIARS_FOR_MAGIC)
        int totalContributing = Math.min(attributeCounts.values().stream().mapToInt(Integer::intValue).sum(),
                MAX_FAMILIARS_FOR_MAGIC);

        // The sum is already capped at MAX_FAMILIARS_FOR_MAGIC by collectPreferredAttributes. It
        // is zero when no familiar has a preferred attribute, and then only damage reduction
        // applies.
        if (totalContributing > 0) {
            // Example: 0.25 split over 3 fire familiars and 1 ice familiar gives 0.0625 each, so
            // fire gets 0.1875 and ice gets 0.0625.
            double perFamiliarShare = totalMagicBonus / totalContributing;

            Map<Holder<Attribute>, ResourceLocation> known = getKnownAttributes();

            for (Map.Entry<Holder<Attribute>, Integer> entry : attributeCounts.entrySet()) {
                Holder<Attribute> attr = entry.getKey();
                int count = Math.min(entry.getValue(), totalContributing); // safety cap
                double bonus = perFamiliarShare * count;

                // Attributes outside the known map get an ID built from their registry path. The
                // path becomes "unknown" when the holder has no key.
                ResourceLocation modId = known.get(attr);
                if (modId == null) {
                    modId = modifierId("familiar_armor_magic_" + attr.unwrapKey()
                            .map(k -> k.location().getPath().replace("/", "_"))
                            .orElse("unknown"));
                    unknownAttributes.put(modId, attr);
                }

                // The value is rewritten every cycle, so a changed familiar count takes effect
                // within 20 ticks.
                applyModifier(player, attr, modId, bonus,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
                newModifierIds.add(modId);
            }
        }

        // Stale modifiers from the previous cycle
        Set<ResourceLocation> previous = appliedModifiers.getOrDefault(player.getUUID(), Collections.emptySet());
        // Drops modifiers for attributes that no longer have a contributing familiar, for example
        // after one is dismissed.
        for (ResourceLocation old : previous) {
            if (!newModifierIds.contains(old)) removeModifierFromAll(player, old);
        }

        // The stored set must stay mutable because clearAllModifiers empties it in place.
        appliedModifiers.put(player.getUUID(), newModifierIds);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Modifiers are removed while the record still exists, because clearAllModifiers reads
        // that record.
        clearAllModifiers(player);
        appliedModifiers.remove(player.getUUID());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The clone shares the UUID, so dropping the record makes the next cycle start from an
        // empty set for this player.
        appliedModifiers.remove(event.getOriginal().getUUID());
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private static PlayerFamiliarData getPlayerFamiliarData(ServerPlayer player) {
        return player.getData(AttachmentRegistry.PLAYER_FAMILIAR_DATA);
    }

    /**
     * Damage reduction: 50% for one familiar, falling logarithmically to 5% at ten or more.
     */
    private static double computeDamageReduction(int familiarCount) {
        // Zero or a negative count gives no reduction.
        if (familiarCount <= 0)  return 0.0;
        if (familiarCount == 1)  return DR_AT_1;
        if (familiarCount >= 10) return DR_AT_10;
        // Example: 3 familiars gives t = log10(3) ≈ 0.477, so dr = 0.50 − 0.45 × 0.477 ≈ 0.285. 5
        // familiars gives ≈ 0.185.
        double t = Math.log(familiarCount) / Math.log(10.0);
        double dr = DR_AT_1 - (DR_AT_1 - DR_AT_10) * t;
        // The clamp keeps the result within [0.05, 0.50] even with floating-point error.
        return Math.max(DR_AT_10, Math.min(DR_AT_1, dr));
    }

    /**
     * Resolves actual alive {@link AbstractSpellCastingPet} instances.
     */
    private static List<AbstractSpellCastingPet> resolveFamiliars(ServerPlayer player, Set<UUID> familiarIds) {
        if (familiarIds.isEmpty()) return Collections.emptyList();
        // A non-server level yields no familiars, so bonuses are cleared.
        if (!(player.level() instanceof ServerLevel serverLevel)) return Collections.emptyList();

        List<AbstractSpellCastingPet> result = new ArrayList<>();
        for (UUID id : familiarIds) {
            // Lookup is limited to the player's current level, so familiars in another dimension
            // are not found.
            Entity entity = serverLevel.getEntity(id);
            if (entity instanceof AbstractSpellCastingPet familiar && familiar.isAlive()) {
                result.add(familiar);
            }
        }
        return result;
    }

    /**
     * Builds a map of {@code school power-attribute holder -> number of familiars
     * whose {@link AbstractSpellCastingPet#getPreferredPowerAttribute()} matches}.
     *
     * <p>At most {@value #MAX_FAMILIARS_FOR_MAGIC} contributing familiars are
     * considered (randomly shuffled). This guarantees the total magic bonus never
     * exceeds {@link #totalMagicBonus}.
     */
    private static Map<Holder<Attribute>, Integer> collectPreferredAttributes(
            List<AbstractSpellCastingPet> familiars) {

        // Keep only contributing familiars (those with a valid preferred attribute)
        List<AbstractSpellCastingPet> contributing = familiars.stream()
                .filter(f -> f.getPreferredPowerAttribute() != null)
                .collect(Collectors.toCollection(ArrayList::new));

        // If more than MAX_FAMILIARS_FOR_MAGIC, pick a random subset of that size
        if (contributing.size() > MAX_FAMILIARS_FOR_MAGIC) {
            // Unseeded shuffle, so a different subset can be chosen every cycle and the
            // per-attribute split may shift each second.
            Collections.shuffle(contributing);
            // subList is a view over the shuffled list and is only iterated below.
            contributing = contributing.subList(0, MAX_FAMILIARS_FOR_MAGIC);
        }

        Map<Holder<Attribute>, Integer> counts = new HashMap<>();
        for (AbstractSpellCastingPet familiar : contributing) {
            Holder<Attribute> attr = familiar.getPreferredPowerAttribute();
            // The preferred attribute is read again here, so a familiar whose value has since
            // become null is not counted.
            if (attr != null) {
                counts.merge(attr, 1, Integer::sum);
            }
        }
        return counts;
    }

    private static void applyModifier(ServerPlayer player, Holder<Attribute> attribute,
                                      ResourceLocation modifierId, double value,
                                      AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        // Players lacking the attribute are skipped silently.
        if (instance == null) return;
        // Removing first lets the same ID be re-added with a new value each cycle.
        instance.removeModifier(modifierId);
        instance.addTransientModifier(new AttributeModifier(modifierId, value, operation));
    }

    private static void applyModifier(ServerPlayer player,
                                      DeferredHolder<Attribute, Attribute> attribute,
                                      ResourceLocation modifierId, double value,
                                      AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        instance.removeModifier(modifierId);
        instance.addTransientModifier(new AttributeModifier(modifierId, value, operation));
    }

    private static void removeModifierFromAll(ServerPlayer player, ResourceLocation modifierId) {
        // Stale IDs are searched on both familiar attributes, every known attribute and the
        // attribute recorded for IDs built outside the known map, since the per-player record does
        // not store which attribute an ID was applied to.
        removeIfPresent(player, net.fentarel.familiarslib.registry.AttributeRegistry.FAMILIAR_RESIST, modifierId);
        removeIfPresent(player, net.fentarel.familiarslib.registry.AttributeRegistry.FAMILIAR_DAMAGE, modifierId);
        for (Holder<Attribute> attr : getKnownAttributes().keySet()) {
            removeIfPresent(player, attr, modifierId);
        }
        Holder<Attribute> unknown = unknownAttributes.get(modifierId);
        if (unknown != null) removeIfPresent(player, unknown, modifierId);
    }

    private static void removeIfPresent(ServerPlayer player, Holder<Attribute> attribute,
                                        ResourceLocation modifierId) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance != null) instance.removeModifier(modifierId);
    }

    private static void clearAllModifiers(ServerPlayer player) {
        Set<ResourceLocation> ids = appliedModifiers.get(player.getUUID());
        // With no record, nothing is removed even if modifiers with these IDs are present.
        if (ids == null || ids.isEmpty()) return;
        for (ResourceLocation id : ids) removeModifierFromAll(player, id);
        // Empties the set in place, and the map entry for the UUID remains.
        ids.clear();
    }
}
