/*
 * Defines the mod's sound school of magic for Iron's Spellbooks and queues it in a deferred
 * register, using the path of the school's own id as the entry name.
 */
package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.datagen.AFDamageTypes;
import net.fentarel.fentarel_familiars.datagen.ItemTagProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AFSchoolRegistry {
    /**
     * The path "sound" is also the school's registry name, so the school registers as
     * fentarel_familiars:sound.
     */
    public static final ResourceLocation SOUND_RESOURCE = new ResourceLocation("fentarel_familiars", "sound");

    /**
     * Declared above SOUND, because SOUND's initializer registers into this field while the class
     * loads.
     */
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "fentarel_familiars");

    /**
     * The school is built once during class loading, and the register receives a supplier that
     * returns this same instance. It links the focus item tag, the power and resistance
     * attributes, the cast sound and the damage type, and colors the school name 0xcfffd2.
     */
    public static final Supplier<SchoolType> SOUND = registerSchool(new SchoolType(SOUND_RESOURCE, ItemTagProvider.SOUND_FOCUS, Component.translatable("school.fentarel_familiars.sound").withColor(0xcfffd2), AttributeRegistry.SOUND_SPELL_POWER, AttributeRegistry.SOUND_MAGIC_RESIST, SoundRegistry.GUST_CAST, AFDamageTypes.SOUND_MAGIC));

    private static Supplier<SchoolType> registerSchool(SchoolType schoolType) {
        return SCHOOLS.register(schoolType.getId().getPath(), () -> schoolType);
    }
}
