// Stand-in for the optional Tunes n Tomes mod (not available here): its melody school, added to Iron's school registry.
package net.fentarel.tunes_n_tomes.registry;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.joml.Vector3f;

public final class TSchoolRegistry {
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "tunes_n_tomes");

    public static final ResourceLocation MELODY_RESOURCE = ResourceLocation.fromNamespaceAndPath("tunes_n_tomes", "melody");
    public static final DeferredHolder<SchoolType, SchoolType> MELODY = SCHOOLS.register("melody", () -> new SchoolType(MELODY_RESOURCE,
            Component.translatable("school.tunes_n_tomes.melody").withStyle(Style.EMPTY.withColor(0xE8B14A)),
            TAttributeRegistry.MELODY_SPELL_POWER, TAttributeRegistry.MELODY_MAGIC_RESIST, new Vector3f(.9f, .7f, .3f)));

    private TSchoolRegistry() {
    }

    public static void register(IEventBus eventBus) {
        SCHOOLS.register(eventBus);
    }
}
