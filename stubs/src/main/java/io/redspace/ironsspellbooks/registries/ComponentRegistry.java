// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's data component types (the spell container of a stack).
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ComponentRegistry {
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ISpellContainer>> SPELL_CONTAINER =
            IssRegistration.register(BuiltInRegistries.DATA_COMPONENT_TYPE, "spell_container", () -> DataComponentType.<ISpellContainer>builder().build());
}
