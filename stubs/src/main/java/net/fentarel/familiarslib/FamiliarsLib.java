// Stand-in for the author's familiars library (not available here): its mod class and id helper; registers the library's registries.
package net.fentarel.familiarslib;

import net.fentarel.familiarslib.registry.AttachmentRegistry;
import net.fentarel.familiarslib.registry.AttributeRegistry;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.fentarel.familiarslib.registry.FRecipeRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

@Mod(FamiliarsLib.MODID)
public class FamiliarsLib {
    public static final String MODID = "familiarslib";

    public FamiliarsLib(IEventBus modBus) {
        register(modBus);
        // The owner's familiar attributes (familiar damage dealt, familiar damage resisted) live on the player.
        modBus.addListener(EntityAttributeModificationEvent.class, event -> {
            event.add(EntityType.PLAYER, AttributeRegistry.FAMILIAR_DAMAGE);
            event.add(EntityType.PLAYER, AttributeRegistry.FAMILIAR_RESIST);
        });
    }

    /** Registers every registry of the library on the given mod bus. */
    public static void register(IEventBus modBus) {
        AttributeRegistry.register(modBus);
        AttachmentRegistry.register(modBus);
        ComponentRegistry.register(modBus);
        CriteriaTriggersRegistry.register(modBus);
        FItemRegistry.register(modBus);
        FRecipeRegistry.register(modBus);
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
