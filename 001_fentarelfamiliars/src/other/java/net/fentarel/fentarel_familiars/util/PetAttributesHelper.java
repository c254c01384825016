/*
 * Copies a summoner's spell power and spell resistance values onto a spell-casting pet through
 * attribute modifiers, and raises the pet's max health and armor one stack at a time.
 * applyAttributes and removeAttributes work as a pair over the same twenty-two static modifier
 * fields, eleven for power and eleven for resistance. Apply reads each field's id to skip
 * attributes that already carry it, computes the owner-minus-pet gap with getModifierValue, stores
 * the new modifier back into the field and adds it as transient; remove looks up the same field
 * ids and strips them. The static fields are shared by every pet, and between calls only their ids
 * are read. The health and armor methods build per-stack ids from the pet's stack counters and add
 * permanent modifiers instead.
 */
package net.fentarel.fentarel_familiars.util;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Holds only static state and static methods, so one set of modifier fields serves all pets at
 * once. Callers pass the pet; the owner is always taken from pet.getSummoner() inside
 * applyAttributes.
 */
public class PetAttributesHelper {
    /**
     * Spell power modifiers, one per school plus the general one, all using ADD_MULTIPLIED_BASE.
     * The 0.0 amount set here is never put on an entity by this class: applyAttributes replaces
     * each field with a freshly computed modifier before adding it, and every hasModifier and
     * removeModifier check reads only the field's id.
     */
    private static AttributeModifier spellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier holySpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "holy_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier bloodSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "blood_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier fireSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "fire_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier iceSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ice_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier lightningSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "lightning_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier enderSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ender_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier evocationSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "evocation_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier natureSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "nature_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier eldritchSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "eldritch_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    /**
     * Pairs with the sound attributes, which applyAttributes and removeAttributes fetch from the
     * mod's own AttributeRegistry rather than the spellbooks API registry used for the other
     * schools.
     */
    private static AttributeModifier soundSpellModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "sound_spell_power_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    /**
     * Resistance modifiers, mirroring the power group above: the general spell resist plus one per
     * school, each an ADD_MULTIPLIED_BASE modifier whose amount applyAttributes overwrites before
     * use.
     */
    private static AttributeModifier resistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier holyResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "holy_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier bloodResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "blood_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier fireResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "fire_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier iceResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ice_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier lightningResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "lightning_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier enderResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ender_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier evocationResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "evocation_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier natureResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "nature_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier eldritchResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "eldritch_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    private static AttributeModifier soundResistModifier = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "sound_spell_resist_modifier"),
            0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    /**
     * Gives the pet a modifier on each of the twenty-two power and resist attributes so that its
     * value moves toward the summoner's. Each block follows the same four steps: check the field's
     * id on the pet, fetch the attribute instance, rebuild the field with the owner-minus-pet gap,
     * then add it. The pet must have a summoner, and both entities must have every listed
     * attribute, because getModifierValue and the add call use the returned instances directly.
     */
    public static void applyAttributes(AbstractSpellCastingPet pet){
        // The guard makes the call repeatable: once a modifier with this id is on the pet, later
        // calls leave it and its amount untouched, even if the owner's value has since changed. To
        // pick up a new owner value, call removeAttributes first, then applyAttributes.
        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER.getDelegate(), spellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER.getDelegate());
            // The gap must be computed before the modifier is added; afterwards the pet's value
            // already includes it. Example with the pet's base spell power at 1.0, no other
            // modifiers, and the owner at 1.3: the amount is 0.3, and ADD_MULTIPLIED_BASE adds
            // base times amount, 1.0 × 0.3, giving the pet 1.3. With a pet base of 2.0 and an
            // owner at 2.5, the same step gives 2.0 + 2.0 × 0.5 = 3.0.
            spellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            // A transient modifier is not written to the entity's saved data, so after the pet is
            // reloaded it lacks this id and the guard above lets the next applyAttributes call
            // recompute it. A zero or negative gap is still added, so a weaker owner lowers the
            // pet's value and an equal one adds a modifier of 0.
            power.addTransientModifier(spellModifier);
        }

        // Same four steps as the general spell power block, here for holy spell power; the other
        // school blocks down to eldritch repeat it with only the attribute and field changed.
        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_SPELL_POWER.getDelegate(), holySpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_SPELL_POWER.getDelegate());
            holySpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "holy_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(holySpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_SPELL_POWER.getDelegate(), bloodSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_SPELL_POWER.getDelegate());
            bloodSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "blood_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(bloodSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_SPELL_POWER.getDelegate(), fireSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_SPELL_POWER.getDelegate());
            fireSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "fire_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(fireSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_SPELL_POWER.getDelegate(), iceSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_SPELL_POWER.getDelegate());
            iceSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ice_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(iceSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER.getDelegate(), lightningSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER.getDelegate());
            lightningSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "lightning_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(lightningSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_SPELL_POWER.getDelegate(), enderSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_SPELL_POWER.getDelegate());
            enderSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ender_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(enderSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER.getDelegate(), evocationSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER.getDelegate());
            evocationSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "evocation_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(evocationSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_SPELL_POWER.getDelegate(), natureSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_SPELL_POWER.getDelegate());
            natureSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "nature_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(natureSpellModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_SPELL_POWER.getDelegate(), eldritchSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_SPELL_POWER.getDelegate());
            eldritchSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "eldritch_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(eldritchSpellModifier);
        }

        // The sound school differs only in its source: both its attribute and its id check come
        // from the mod's own AttributeRegistry.
        if(!pet.getAttributes().hasModifier(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_SPELL_POWER.getDelegate(), soundSpellModifier.id())){
            AttributeInstance power = pet.getAttribute(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_SPELL_POWER.getDelegate());
            soundSpellModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "sound_spell_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_SPELL_POWER.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            power.addTransientModifier(soundSpellModifier);
        }

        // The resist half runs the same steps on resistance attributes. Example: pet spell resist
        // 1.0 with no other modifiers and owner 1.2 gives an amount of 0.2, so the pet ends at 1.0
        // + 1.0 × 0.2 = 1.2.
        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.getDelegate(), resistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.getDelegate());
            resistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(resistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_MAGIC_RESIST.getDelegate(), holyResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_MAGIC_RESIST.getDelegate());
            holyResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "holy_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(holyResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_MAGIC_RESIST.getDelegate(), bloodResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_MAGIC_RESIST.getDelegate());
            bloodResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "blood_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(bloodResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_MAGIC_RESIST.getDelegate(), fireResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_MAGIC_RESIST.getDelegate());
            fireResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "fire_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(fireResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_MAGIC_RESIST.getDelegate(), iceResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_MAGIC_RESIST.getDelegate());
            iceResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ice_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(iceResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_MAGIC_RESIST.getDelegate(), lightningResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_MAGIC_RESIST.getDelegate());
            lightningResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "lightning_resist_power_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(lightningResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_MAGIC_RESIST.getDelegate(), enderResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_MAGIC_RESIST.getDelegate());
            enderResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ender_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(enderResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_MAGIC_RESIST.getDelegate(), evocationResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_MAGIC_RESIST.getDelegate());
            evocationResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "evocation_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(evocationResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.getDelegate(), natureResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.getDelegate());
            natureResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "nature_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(natureResistModifier);
        }

        if(!pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_MAGIC_RESIST.getDelegate(), eldritchResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_MAGIC_RESIST.getDelegate());
            eldritchResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "eldritch_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(eldritchResistModifier);
        }

        // Last block; like sound power, this resist attribute comes from the mod's own
        // AttributeRegistry.
        if(!pet.getAttributes().hasModifier(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_MAGIC_RESIST.getDelegate(), soundResistModifier.id())){
            AttributeInstance resistance = pet.getAttribute(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_MAGIC_RESIST.getDelegate());
            soundResistModifier = new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "sound_spell_resist_modifier"),
                    getModifierValue(pet, pet.getSummoner(), net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_MAGIC_RESIST.getDelegate()),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            resistance.addTransientModifier(soundResistModifier);
        }
    }

    /**
     * Undoes applyAttributes by removing, from each of the twenty-two attributes, the modifier
     * whose id the matching static field holds now. Only ids are compared, so it does not matter
     * which pet's amount the shared field last stored.
     */
    public static void removeAttributes(AbstractSpellCastingPet pet){
        // Checking first means a pet that never received a modifier, or already had it removed,
        // passes through without a removal call. As in applyAttributes, the attribute instance is
        // dereferenced directly, so the pet must carry each listed attribute.
        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER.getDelegate(), spellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER.getDelegate()).removeModifier(spellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_SPELL_POWER.getDelegate(), holySpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_SPELL_POWER.getDelegate()).removeModifier(holySpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_SPELL_POWER.getDelegate(), bloodSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_SPELL_POWER.getDelegate()).removeModifier(bloodSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_SPELL_POWER.getDelegate(), fireSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_SPELL_POWER.getDelegate()).removeModifier(fireSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_SPELL_POWER.getDelegate(), iceSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_SPELL_POWER.getDelegate()).removeModifier(iceSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER.getDelegate(), lightningSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER.getDelegate()).removeModifier(lightningSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_SPELL_POWER.getDelegate(), enderSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_SPELL_POWER.getDelegate()).removeModifier(enderSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER.getDelegate(), evocationSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_SPELL_POWER.getDelegate()).removeModifier(evocationSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_SPELL_POWER.getDelegate(), natureSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_SPELL_POWER.getDelegate()).removeModifier(natureSpellModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_SPELL_POWER.getDelegate(), eldritchSpellModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_SPELL_POWER.getDelegate()).removeModifier(eldritchSpellModifier.id());
        }

        // Sound power is looked up in the mod's own registry, matching the attribute
        // applyAttributes put it on.
        if(pet.getAttributes().hasModifier(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_SPELL_POWER.getDelegate(), soundSpellModifier.id())){
            pet.getAttribute(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_SPELL_POWER.getDelegate()).removeModifier(soundSpellModifier.id());
        }

        // The resist half removes by the same field ids applyAttributes checked, in the same
        // order.
        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.getDelegate(), resistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.getDelegate()).removeModifier(resistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_MAGIC_RESIST.getDelegate(), holyResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_MAGIC_RESIST.getDelegate()).removeModifier(holyResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_MAGIC_RESIST.getDelegate(), bloodResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.BLOOD_MAGIC_RESIST.getDelegate()).removeModifier(bloodResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_MAGIC_RESIST.getDelegate(), fireResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.FIRE_MAGIC_RESIST.getDelegate()).removeModifier(fireResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_MAGIC_RESIST.getDelegate(), iceResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ICE_MAGIC_RESIST.getDelegate()).removeModifier(iceResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_MAGIC_RESIST.getDelegate(), lightningResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_MAGIC_RESIST.getDelegate()).removeModifier(lightningResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_MAGIC_RESIST.getDelegate(), enderResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ENDER_MAGIC_RESIST.getDelegate()).removeModifier(enderResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_MAGIC_RESIST.getDelegate(), evocationResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.EVOCATION_MAGIC_RESIST.getDelegate()).removeModifier(evocationResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.getDelegate(), natureResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.getDelegate()).removeModifier(natureResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_MAGIC_RESIST.getDelegate(), eldritchResistModifier.id())){
            pet.getAttribute(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.ELDRITCH_MAGIC_RESIST.getDelegate()).removeModifier(eldritchResistModifier.id());
        }

        if(pet.getAttributes().hasModifier(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_MAGIC_RESIST.getDelegate(), soundResistModifier.id())){
            pet.getAttribute(net.fentarel.fentarel_familiars.registry.AttributeRegistry.SOUND_MAGIC_RESIST.getDelegate()).removeModifier(soundResistModifier.id());
        }
    }

    /**
     * Returns how far the owner's current attribute value sits above the pet's, read with
     * getValue, so every modifier already on either entity counts. The result is used as an
     * ADD_MULTIPLIED_BASE amount, and it reaches the owner's value exactly when the pet's base is
     * 1.0 with no other modifiers. Both entities must carry the attribute, and owner must not be
     * null.
     */
    private static double getModifierValue(LivingEntity pet, LivingEntity owner, Holder<Attribute> attribute){
        AttributeInstance petAttribute = pet.getAttribute(attribute);
        AttributeInstance ownerAttribute = owner.getAttribute(attribute);
        // Example: owner fire spell power 1.5 and pet 1.0 give 0.5; owner 0.8 and pet 1.0 give
        // -0.2, which lowers the pet.
        return ownerAttribute.getValue()-petAttribute.getValue();
    }

    /**
     * Adds a permanent 10% of base max health for the pet's current health stack count, then heals
     * the pet to the new maximum. Callers control the counter; this method only reads
     * getHealthStacks and does not change it.
     */
    public static void applyHealthAttribute(AbstractSpellCastingPet pet){
        int level = pet.getHealthStacks();
        // The id is built from the stack count, so each count gets its own modifier and earlier
        // ones stay. Example: a count of 2 gives the id health_modifier2.
        String path = "health_modifier"+level;
        // ADD_MULTIPLIED_BASE amounts add up linearly against the base rather than compounding.
        // Example: base max health 20 with modifiers for counts 1 and 2 gives 20 + 20 × 0.1 + 20 ×
        // 0.1 = 24.
        AttributeModifier healthModifier = new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("fentarel_familiars", path),
                0.1,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        AttributeInstance health = pet.getAttribute(Attributes.MAX_HEALTH.getDelegate());
        // Permanent modifiers are kept in the entity's saved data, so stacks survive reloads,
        // unlike the transient spell modifiers above.
        health.addPermanentModifier(healthModifier);

        // Runs after the modifier so getMaxHealth already includes it. Each new stack therefore
        // also fully heals the pet.
        pet.setHealth(pet.getMaxHealth());
    }

    /**
     * Adds a permanent flat armor point for the pet's current armor stack count, with an id built
     * the same way as in applyHealthAttribute. Unlike the health method it does not touch current
     * health.
     */
    public static void applyArmorAttribute(AbstractSpellCastingPet pet){
        int level = pet.getArmorStacks();
        String path = "armor_modifier"+level;
        // ADD_VALUE adds the amount straight to the value. Example: modifiers for counts 1, 2 and
        // 3 give base armor + 3.0.
        AttributeModifier armorModifier = new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("fentarel_familiars", path),
                1.0,
                AttributeModifier.Operation.ADD_VALUE);

        AttributeInstance armor = pet.getAttribute(Attributes.ARMOR.getDelegate());
        // Permanent, so these modifiers are saved with the pet, and removeAttributes leaves them
        // in place.
        armor.addPermanentModifier(armorModifier);
    }
}
