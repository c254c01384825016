// Stand-in for Iron's Spells 'n Spellbooks (not available here): a curio item that grants stored attribute bonuses in one slot.
package io.redspace.ironsspellbooks.item.curios;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CurioBaseItem extends Item implements ICurioItem {
    private String attributeSlot = "";
    private final List<AttributeContainer> attributes = new ArrayList<>();

    public CurioBaseItem(Item.Properties properties) {
        super(properties);
    }

    /** Lines shown under the slot heading of the tooltip; subclasses add theirs. */
    public List<net.minecraft.network.chat.Component> getSlotsTooltip(List<net.minecraft.network.chat.Component> tooltips, ItemStack stack) {
        return tooltips;
    }

    public CurioBaseItem withAttributes(String slot, AttributeContainer... attributes) {
        this.attributeSlot = slot;
        this.attributes.clear();
        this.attributes.addAll(List.of(attributes));
        return this;
    }

    /** The stored bonuses, when worn in the slot they were declared for. */
    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        Multimap<Holder<Attribute>, AttributeModifier> map = LinkedHashMultimap.create();
        if (slotContext.identifier().equals(attributeSlot)) {
            for (AttributeContainer container : attributes) {
                map.put(container.attribute(), container.createModifier(attributeSlot));
            }
        }
        return map;
    }
}
