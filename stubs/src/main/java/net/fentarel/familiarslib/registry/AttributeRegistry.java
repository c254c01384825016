// Stand-in for the author's familiars library (not available here): the player attributes that scale the owner's familiars (damage dealt, damage resisted).
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AttributeRegistry {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, FamiliarsLib.MODID);

    public static final DeferredHolder<Attribute, Attribute> FAMILIAR_DAMAGE = ATTRIBUTES.register("familiar_damage",
            () -> new RangedAttribute("attribute.familiarslib.familiar_damage", 1.0, 0.0, 100.0));
    public static final DeferredHolder<Attribute, Attribute> FAMILIAR_RESIST = ATTRIBUTES.register("familiar_resist",
            () -> new RangedAttribute("attribute.familiarslib.familiar_resist", 1.0, 0.0, 100.0));

    private AttributeRegistry() {
    }

    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
    }
}
