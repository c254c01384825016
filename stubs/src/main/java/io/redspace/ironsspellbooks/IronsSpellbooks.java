// Stand-in for Iron's Spells 'n Spellbooks (not available here): the mod id and its id helper; as a mod, it gives the
// player Iron's attributes (mana, cooldown, spell power and resistance per school).
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

@Mod(IronsSpellbooks.MODID)
public class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";

    public IronsSpellbooks(IEventBus modBus) {
        AttributeRegistry.MAX_MANA.getId(); // loads Iron's attributes into their registry
        modBus.addListener(EntityAttributeModificationEvent.class, event -> BuiltInRegistries.ATTRIBUTE.holders()
                .filter(holder -> holder.key().location().getNamespace().equals(MODID))
                .filter(holder -> !event.has(EntityType.PLAYER, holder))
                .forEach(holder -> event.add(EntityType.PLAYER, holder)));
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
