// Stand-in for Iron's Spells 'n Spellbooks (not available here): the registry of schools of magic, holding Iron's nine schools.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.IssRegistration;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.RegistryBuilder;
import org.joml.Vector3f;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.createRegistryKey(IronsSpellbooks.id("schools"));
    public static final Registry<SchoolType> REGISTRY = new RegistryBuilder<>(SCHOOL_REGISTRY_KEY).create();

    public static final ResourceLocation FIRE_RESOURCE = IronsSpellbooks.id("fire");
    public static final ResourceLocation ICE_RESOURCE = IronsSpellbooks.id("ice");
    public static final ResourceLocation LIGHTNING_RESOURCE = IronsSpellbooks.id("lightning");
    public static final ResourceLocation HOLY_RESOURCE = IronsSpellbooks.id("holy");
    public static final ResourceLocation ENDER_RESOURCE = IronsSpellbooks.id("ender");
    public static final ResourceLocation BLOOD_RESOURCE = IronsSpellbooks.id("blood");
    public static final ResourceLocation EVOCATION_RESOURCE = IronsSpellbooks.id("evocation");
    public static final ResourceLocation NATURE_RESOURCE = IronsSpellbooks.id("nature");
    public static final ResourceLocation ELDRITCH_RESOURCE = IronsSpellbooks.id("eldritch");

    public static final DeferredHolder<SchoolType, SchoolType> FIRE = school("fire", 0xF07A1E, AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.FIRE_MAGIC_RESIST, new Vector3f(1f, .5f, .1f));
    public static final DeferredHolder<SchoolType, SchoolType> ICE = school("ice", 0xC2F0FF, AttributeRegistry.ICE_SPELL_POWER, AttributeRegistry.ICE_MAGIC_RESIST, new Vector3f(.6f, .9f, 1f));
    public static final DeferredHolder<SchoolType, SchoolType> LIGHTNING = school("lightning", 0x51C5FF, AttributeRegistry.LIGHTNING_SPELL_POWER, AttributeRegistry.LIGHTNING_MAGIC_RESIST, new Vector3f(.3f, .75f, 1f));
    public static final DeferredHolder<SchoolType, SchoolType> HOLY = school("holy", 0xFFF29E, AttributeRegistry.HOLY_SPELL_POWER, AttributeRegistry.HOLY_MAGIC_RESIST, new Vector3f(1f, .95f, .6f));
    public static final DeferredHolder<SchoolType, SchoolType> ENDER = school("ender", 0xCC33FF, AttributeRegistry.ENDER_SPELL_POWER, AttributeRegistry.ENDER_MAGIC_RESIST, new Vector3f(.8f, .2f, 1f));
    public static final DeferredHolder<SchoolType, SchoolType> BLOOD = school("blood", 0xB00C0C, AttributeRegistry.BLOOD_SPELL_POWER, AttributeRegistry.BLOOD_MAGIC_RESIST, new Vector3f(.7f, .05f, .05f));
    public static final DeferredHolder<SchoolType, SchoolType> EVOCATION = school("evocation", 0xE0E0E0, AttributeRegistry.EVOCATION_SPELL_POWER, AttributeRegistry.EVOCATION_MAGIC_RESIST, new Vector3f(.9f, .9f, .9f));
    public static final DeferredHolder<SchoolType, SchoolType> NATURE = school("nature", 0x8BC34A, AttributeRegistry.NATURE_SPELL_POWER, AttributeRegistry.NATURE_MAGIC_RESIST, new Vector3f(.55f, .8f, .3f));
    public static final DeferredHolder<SchoolType, SchoolType> ELDRITCH = school("eldritch", 0x1E9E9E, AttributeRegistry.ELDRITCH_SPELL_POWER, AttributeRegistry.ELDRITCH_MAGIC_RESIST, new Vector3f(.1f, .6f, .6f));

    /**
     * Builds each school from its id, name colour, two attributes and targeting colour only. The
     * mod's schools are also built with a focus item tag, a damage type and a cast sound.
     */
    private static DeferredHolder<SchoolType, SchoolType> school(String name, int color, Holder<Attribute> power, Holder<Attribute> resist, Vector3f targeting) {
        return IssRegistration.register(REGISTRY, name, () -> new SchoolType(IronsSpellbooks.id(name),
                Component.translatable("school.irons_spellbooks." + name).withStyle(Style.EMPTY.withColor(color)),
                power, resist, targeting));
    }

    public static SchoolType getSchool(ResourceLocation id) {
        return id == null ? null : REGISTRY.get(id);
    }
}
