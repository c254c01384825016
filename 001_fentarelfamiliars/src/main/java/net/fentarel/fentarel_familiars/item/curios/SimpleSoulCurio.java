/*
 * Defines an uncommon ring-slot curio whose slot tooltip gains one fixed gray italic translated
 * line.
 */
package net.fentarel.fentarel_familiars.item.curios;

import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class SimpleSoulCurio extends SimpleDescriptiveCurio {
    /**
     * Built once and reused for every stack's tooltip.
     */
    private static final Component DESCRIPTION = Component.translatable("item.fentarel_familiars.soul_curio.desc")
            .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    public SimpleSoulCurio(Item.Properties properties) {
        // Setting rarity here overrides any rarity the caller already put on the properties.
        super(properties.rarity(Rarity.UNCOMMON), Curios.RING_SLOT);
    }

    @Override
    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack) {
        // Appends to the passed list in place and returns that same list, so earlier entries stay
        // above the description.
        tooltips.add(DESCRIPTION);
        return tooltips;
    }
}
