/*
 * Holds the tag keys the mod tests against. Block and entity-type keys gate freezing, growing,
 * breeding, necromancer abilities and familiar spawn surfaces. Spell keys sort spells into pools
 * for each familiar class. Each key only names an id in the fentarel_familiars namespace. Members
 * come from data packs when tags load, so a key without a data file matches nothing. Spell keys go
 * through create, which binds them to Iron's Spellbooks' spell registry. isFentarelFamiliarsSpell
 * tells this mod's spells from others by namespace.
 */
package net.fentarel.fentarel_familiars.util;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public class FentarelFamiliarsTags {

    /**
     * Data packs must use the id necromancer_ability_blacklist, not the field name. The entity
     * types listed under that id are what this key matches.
     */
    public static final TagKey<EntityType<?>> NECROMANCER_BLACKLIST = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer_ability_blacklist"));
    /**
     * This is a block-registry key, so it can be tested against block states or holders. It cannot
     * be tested against items.
     */
    public static final TagKey<Block> DRUID_GROWABLES = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid_growables"));
    /**
     * The field name and the id differ. Tag files must be named freezeable_entities for this key
     * to find them.
     */
    public static final TagKey<EntityType<?>> FREEZING_WHITELIST = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "freezeable_entities"));
    /**
     * These three freeze-related block tags have separate ids. A block may be listed in more than
     * one, and which tag wins is decided by the code that tests them.
     */
    public static final TagKey<Block> BLOCK_FREEZE_BLACKLIST = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "block_freeze_blacklist"));
    public static final TagKey<Block> FREEZE_DESTROYABLE = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "freeze_destroyable"));
    public static final TagKey<Block> FREEZE_IGNORE = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "freeze_ignore"));


    /**
     * These spell keys call create, which is declared further down. It is a static method, so it
     * can already be called while the static fields initialise.
     */
    public static TagKey<AbstractSpell> ARCHMAGE_CANNOT_CREATE = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage_cannot_create"));
    public static TagKey<AbstractSpell> ARCHMAGE_CANNOT_REROLL = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars","archmage_cannot_reroll"));
    /**
     * The id is station_only_roll. Like every spell key here, it resolves against the spell
     * registry, not against blocks or entities.
     */
    public static TagKey<AbstractSpell> STATION_ONLY_ROLL = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "station_only_roll"));
    /**
     * This is an entity-type key like the necromancer one, and data packs fill it under the id
     * druid_cannot_breed.
     */
    public static final TagKey<EntityType<?>> DRUID_CANNOT_BREED = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid_cannot_breed"));

    /**
     * One spawn-surface block tag for each of eight familiars: mage, archmage, summoner,
     * necromancer, hunter, druid, scorcher and frostling. Bard, cleric, illusionist, plague and
     * dragon warrior have no such key in this class.
     */
    public static final TagKey<Block> MAGE_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage_spawnable_on"));
    public static final TagKey<Block> ARCHMAGE_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage_spawnable_on"));
    public static final TagKey<Block> SUMMONER_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner_spawnable_on"));
    public static final TagKey<Block> NECROMANCER_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer_spawnable_on"));
    public static final TagKey<Block> HUNTER_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter_spawnable_on"));
    public static final TagKey<Block> DRUID_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid_spawnable_on"));
    public static final TagKey<Block> SCORCHER_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher_spawnable_on"));
    /**
     * The pattern is <familiar>_spawnable_on. A familiar whose tag file is missing matches no
     * block.
     */
    public static final TagKey<Block> FROSTLING_SPAWNABLE_ON = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling_spawnable_on"));

    /**
     * Binds the name to Iron's Spellbooks' spell registry key, e.g. fentarel_familiars:mage/attack
     * becomes a spell tag with that id. Nothing is checked until tags load.
     */
    public static TagKey<AbstractSpell> create(ResourceLocation name) {
        // The block and entity-type keys above go through TagKey.create. This method builds the
        // record directly against the spell registry key, and that registry is what makes the key
        // a spell tag.
        return new TagKey<>(SpellRegistry.SPELL_REGISTRY_KEY, name);
    }

    /**
     * Exact, case-sensitive namespace match. fentarel_familiars:x gives true,
     * irons_spellbooks:fireball gives false, and a null spell throws.
     */
    public static boolean isFentarelFamiliarsSpell(AbstractSpell spell){
        // Only the namespace is compared. The path, such as mage/attack, plays no part.
        return spell.getSpellResource().getNamespace().equals("fentarel_familiars");
    }

    //Archmage specialized
    public static TagKey<AbstractSpell> ARCHMAGE_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage/attack"));
    /**
     * The slash in archmage/defense puts the tag file in an archmage subfolder of the spell tag
     * directory, so a class's pools sit together.
     */
    public static TagKey<AbstractSpell> ARCHMAGE_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage/defense"));
    public static TagKey<AbstractSpell> ARCHMAGE_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage/movement"));
    public static TagKey<AbstractSpell> ARCHMAGE_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage/support"));
    //Mage
    public static TagKey<AbstractSpell> MAGE_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage/attack"));
    /**
     * The mage uses the same four categories as the archmage, each under its own id. Tags are
     * independent, so one spell may sit in the pools of several classes.
     */
    public static TagKey<AbstractSpell> MAGE_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage/defense"));
    public static TagKey<AbstractSpell> MAGE_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage/movement"));
    public static TagKey<AbstractSpell> MAGE_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage/support"));
    //Bard
    public static TagKey<AbstractSpell> BARD_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "bard/attack"));
    /**
     * Bard keys are created even when BARD_PET is null, because making a TagKey needs no
     * registered entity or spell.
     */
    public static TagKey<AbstractSpell> BARD_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "bard/defense"));
    public static TagKey<AbstractSpell> BARD_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "bard/movement"));
    public static TagKey<AbstractSpell> BARD_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "bard/support"));
    //Cleric
    public static TagKey<AbstractSpell> CLERIC_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric/attack"));
    public static TagKey<AbstractSpell> CLERIC_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric/defense"));
    public static TagKey<AbstractSpell> CLERIC_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric/movement"));
    public static TagKey<AbstractSpell> CLERIC_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric/support"));
    /**
     * Only the cleric has the healing and buffing categories, giving it six spell keys where every
     * other class has four.
     */
    public static TagKey<AbstractSpell> CLERIC_HEALING_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric/healing"));
    public static TagKey<AbstractSpell> CLERIC_BUFFING_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric/buffing"));
    //Druid
    public static TagKey<AbstractSpell> DRUID_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid/attack"));
    /**
     * The druid pools follow the <class>/<category> path pattern used throughout this list.
     */
    public static TagKey<AbstractSpell> DRUID_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid/defense"));
    public static TagKey<AbstractSpell> DRUID_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid/movement"));
    public static TagKey<AbstractSpell> DRUID_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid/support"));
    //Hunter
    public static TagKey<AbstractSpell> HUNTER_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter/attack"));
    public static TagKey<AbstractSpell> HUNTER_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter/defense"));
    public static TagKey<AbstractSpell> HUNTER_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter/movement"));
    public static TagKey<AbstractSpell> HUNTER_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter/support"));
    //Illusionist
    public static TagKey<AbstractSpell> ILLUSIONIST_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "illusionist/attack"));
    /**
     * Illusionist ids follow the same layout, with illusionist as the subfolder name.
     */
    public static TagKey<AbstractSpell> ILLUSIONIST_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "illusionist/defense"));
    public static TagKey<AbstractSpell> ILLUSIONIST_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "illusionist/movement"));
    public static TagKey<AbstractSpell> ILLUSIONIST_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "illusionist/support"));
    //Frostling
    public static TagKey<AbstractSpell> FROSTLING_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling/attack"));
    public static TagKey<AbstractSpell> FROSTLING_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling/defense"));
    public static TagKey<AbstractSpell> FROSTLING_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling/movement"));
    public static TagKey<AbstractSpell> FROSTLING_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling/support"));
    //Necromancer
    public static TagKey<AbstractSpell> NECROMANCER_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer/attack"));
    /**
     * The necromancer spell pools are separate from NECROMANCER_BLACKLIST. Those are spell tags,
     * while the blacklist is an entity-type tag.
     */
    public static TagKey<AbstractSpell> NECROMANCER_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer/defense"));
    public static TagKey<AbstractSpell> NECROMANCER_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer/movement"));
    public static TagKey<AbstractSpell> NECROMANCER_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer/support"));
    //Plague
    public static TagKey<AbstractSpell> PLAGUE_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "plague/attack"));
    public static TagKey<AbstractSpell> PLAGUE_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "plague/defense"));
    public static TagKey<AbstractSpell> PLAGUE_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "plague/movement"));
    public static TagKey<AbstractSpell> PLAGUE_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "plague/support"));
    //Scorcher
    public static TagKey<AbstractSpell> SCORCHER_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher/attack"));
    /**
     * The scorcher pools are spell tags, unlike SCORCHER_SPAWNABLE_ON above, which is a block tag.
     */
    public static TagKey<AbstractSpell> SCORCHER_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher/defense"));
    public static TagKey<AbstractSpell> SCORCHER_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher/movement"));
    public static TagKey<AbstractSpell> SCORCHER_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher/support"));
    //Summoner
    public static TagKey<AbstractSpell> SUMMONER_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner/attack"));
    public static TagKey<AbstractSpell> SUMMONER_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner/defense"));
    public static TagKey<AbstractSpell> SUMMONER_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner/movement"));
    public static TagKey<AbstractSpell> SUMMONER_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner/support"));
    //Dragon Warrior
    public static TagKey<AbstractSpell> DRAGON_WARRIOR_ATTACK_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_warrior/attack"));
    /**
     * The class folder uses the id dragon_warrior, with an underscore, so files go under
     * dragon_warrior/ and the path is written in lowercase.
     */
    public static TagKey<AbstractSpell> DRAGON_WARRIOR_DEFENSE_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_warrior/defense"));
    public static TagKey<AbstractSpell> DRAGON_WARRIOR_MOVEMENT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_warrior/movement"));
    public static TagKey<AbstractSpell> DRAGON_WARRIOR_SUPPORT_SPELLS = create(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_warrior/support"));

}
