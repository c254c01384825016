/*
 * An include filter tested against a spell, a spell level and a rarity. The school, rarity,
 * spell-id and tag sets are mutable and are handed out directly by the getters. The two level
 * bounds can only change through clamping setters. save and load turn the filter into NBT and
 * back, and copy is that same round trip. ArchmageRerollHelper calls matches with each spell's
 * minimum level for the rarity it is checking.
 */
package net.fentarel.fentarel_familiars.util.reroll;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;

/**
 * Include rules for one reroll station direction.
 *
 * Entries are OR within their type; the types AND together; an empty filter matches
 * everything. A level bound of 0 means no bound.
 */
public final class SpellFilter {
    /**
     * Only load applies this limit, to each id list it reads. Adding through the getters is not
     * capped.
     */
    public static final int MAX_ENTRIES = 512;
    /**
     * The level setters clamp bounds into the range 0 to 100, where 0 means no bound.
     */
    public static final int MAX_LEVEL_BOUND = 100;

    /**
     * LinkedHashSet drops duplicates and keeps insertion order, so save writes ids in the order
     * they were added.
     */
    private final Set<ResourceLocation> schools = new LinkedHashSet<>();
    private final EnumSet<SpellRarity> rarities = EnumSet.noneOf(SpellRarity.class);
    private int minLevel;
    private int maxLevel;
    private final Set<ResourceLocation> spells = new LinkedHashSet<>();
    private final Set<ResourceLocation> tags = new LinkedHashSet<>();

    /**
     * Each getter returns the live set, so changes made through it change this filter directly.
     */
    public Set<ResourceLocation> getSchools() {
        return schools;
    }

    public Set<SpellRarity> getRarities() {
        return rarities;
    }

    public Set<ResourceLocation> getSpells() {
        return spells;
    }

    public Set<ResourceLocation> getTags() {
        return tags;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMinLevel(int minLevel) {
        // For example, -5 becomes 0, which means no bound, and 150 becomes 100.
        this.minLevel = Mth.clamp(minLevel, 0, MAX_LEVEL_BOUND);
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = Mth.clamp(maxLevel, 0, MAX_LEVEL_BOUND);
    }

    /**
     * Either bound being non-zero counts as a level restriction.
     */
    public boolean hasLevelBounds() {
        return minLevel > 0 || maxLevel > 0;
    }

    /**
     * Each empty category passes in matches, so an empty filter accepts every spell.
     */
    public boolean isEmpty() {
        return schools.isEmpty() && rarities.isEmpty() && !hasLevelBounds()
                && spells.isEmpty() && tags.isEmpty();
    }

    public boolean matches(SpellData data) {
        return matches(data.getSpell(), data.getLevel(), data.getRarity());
    }

    public boolean matches(AbstractSpell spell, int level, SpellRarity rarity) {
        // Each category is skipped when it is empty, and the first category that fails returns
        // false. For example, with schools set to {fire} and everything else empty, only the
        // school check runs. The tag lookup comes last because it goes through the registry.
        if (!schools.isEmpty() && !schools.contains(spell.getSchoolType().getId())) {
            return false;
        }
        if (!rarities.isEmpty() && !rarities.contains(rarity)) {
            return false;
        }
        // The two bounds are checked on their own, so a filter can set just a minimum or just a
        // maximum.
        if (minLevel > 0 && level < minLevel) {
            return false;
        }
        if (maxLevel > 0 && level > maxLevel) {
            return false;
        }
        if (!spells.isEmpty() && !spells.contains(spell.getSpellResource())) {
            return false;
        }
        return tags.isEmpty() || isInAnyTag(spell);
    }

    private boolean isInAnyTag(AbstractSpell spell) {
        // A spell with no registry holder can never match a non-empty tag list.
        Optional<? extends Holder<AbstractSpell>> holder =
                SpellRegistry.REGISTRY.getHolder(spell.getSpellResource());
        if (holder.isEmpty()) {
            return false;
        }
        for (ResourceLocation tagId : tags) {
            // A new TagKey is built for each tag id on every call. The spell matches as soon as
            // any one tag holds it.
            if (holder.get().is(TagKey.create(SpellRegistry.SPELL_REGISTRY_KEY, tagId))) {
                return true;
            }
        }
        return false;
    }

    public SpellFilter copy() {
        // Because copy goes through save and load, the copy also gets load's limits: lists are cut
        // to MAX_ENTRIES and ids that cannot be parsed are dropped.
        return load(save());
    }

    // ==================== Network / persistence (plain id lists) ====================

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.put("Schools", writeIds(schools));
        // Rarities are stored by ordinal, so saved data depends on the declaration order of the
        // SpellRarity constants.
        tag.putIntArray("Rarities", rarities.stream().mapToInt(Enum::ordinal).toArray());
        tag.putInt("MinLevel", minLevel);
        tag.putInt("MaxLevel", maxLevel);
        tag.put("Spells", writeIds(spells));
        tag.put("Tags", writeIds(tags));
        return tag;
    }

    public static SpellFilter load(CompoundTag tag) {
        SpellFilter filter = new SpellFilter();
        // In Minecraft NBT, getList returns an empty list when the key is missing or holds another
        // type, so a missing category loads as empty.
        readIds(tag.getList("Schools", Tag.TAG_STRING), filter.schools);
        SpellRarity[] values = SpellRarity.values();
        // Any ordinal outside the enum's range is skipped rather than raising an error.
        for (int ordinal : tag.getIntArray("Rarities")) {
            if (ordinal >= 0 && ordinal < values.length) {
                filter.rarities.add(values[ordinal]);
            }
        }
        // Going through the setters means loaded bounds are clamped the same way as edits made in
        // code.
        filter.setMinLevel(tag.getInt("MinLevel"));
        filter.setMaxLevel(tag.getInt("MaxLevel"));
        readIds(tag.getList("Spells", Tag.TAG_STRING), filter.spells);
        readIds(tag.getList("Tags", Tag.TAG_STRING), filter.tags);
        return filter;
    }

    private static ListTag writeIds(Set<ResourceLocation> ids) {
        ListTag list = new ListTag();
        for (ResourceLocation id : ids) {
            list.add(StringTag.valueOf(id.toString()));
        }
        return list;
    }

    private static void readIds(ListTag list, Set<ResourceLocation> into) {
        // Only the first MAX_ENTRIES elements are read. For example, a list of 600 ids yields at
        // most 512, and an unparsable id still uses up one of those places.
        for (int i = 0; i < Math.min(list.size(), MAX_ENTRIES); i++) {
            // tryParse returns null for a malformed id, so that entry is skipped.
            ResourceLocation parsed = ResourceLocation.tryParse(list.getString(i));
            if (parsed != null) {
                into.add(parsed);
            }
        }
    }
}
