// Stand-in for Iron's Spells 'n Spellbooks (not available here): adds Iron's own entries to their registries when a registry class loads.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class IssRegistration {
    private IssRegistration() {
    }

    /** Registers the value under irons_spellbooks:name (once) and returns a holder that reads it back from the registry. */
    public static <T, I extends T> DeferredHolder<T, I> register(Registry<T> registry, String name, Supplier<I> value) {
        ResourceLocation id = IronsSpellbooks.id(name);
        if (!registry.containsKey(id)) {
            Registry.register(registry, id, value.get());
        }
        return DeferredHolder.create(registry.key(), id);
    }
}
