package net.fentarel.fentarel_familiars.item;

import net.fentarel.fentarel_familiars.util.PandoraUtils;
import net.fentarel.familiarslib.item.AbstractMultiSelectionCurio;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

/**
 * All behaviour comes from AbstractMultiSelectionCurio; this class only passes properties through
 * and clears the selection when the box is taken off (PandoraUtils).
 */
public class PandoraBox extends AbstractMultiSelectionCurio {
    public PandoraBox(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (slotContext.entity() instanceof ServerPlayer player) {
            PandoraUtils.handlePandoraBoxUnequip(player, stack);
        }
    }
}
