/*
 * Ring-slot curio of uncommon rarity with no behaviour of its own beyond a styled description line
 * in its slot tooltip; it shares that description key with CompleteSoulCurio, which differs only
 * in its epic rarity.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class SimpleSoulCurio extends SimpleDescriptiveCurio {

    private static final Component DESCRIPTION = Component.translatable("item.fentarel_familiars.soul_curio.desc").withStyle(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC});

    public SimpleSoulCurio(Properties properties) {
        super(properties.rarity(Rarity.UNCOMMON), Curios.RING_SLOT);
    }

    /**
     * Appends to the caller's list in place and returns that same list.
     */
    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack){
        tooltips.add(DESCRIPTION);

        return tooltips;
    }
}
