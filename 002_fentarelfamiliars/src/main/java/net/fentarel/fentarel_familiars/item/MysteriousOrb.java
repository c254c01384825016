/*
 * Right-clicking consumes one orb and gives a Bard Harp, plus a Bard trinket when that item is
 * registered. This happens only for players who have completed the taming events, and only when
 * the compat mod is installed. Otherwise the orb stays in hand untouched.
 */
package net.fentarel.fentarel_familiars.item;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.TunesCompat;
import net.fentarel.familiarslib.util.familiars.FamiliarAdvancementsHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MysteriousOrb extends Item {

    public MysteriousOrb(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        if (FamiliarAdvancementsHelper.hasCompletedTamingEvents(player)) {
            if(FentarelFamiliarsMod.isTunesNTomesInstalled()) {
                stack.shrink(1);
                player.getInventory().placeItemBackInInventory(TunesCompat.getBardHarp());
                // The trinket entry can be null when it was not registered, so it is checked on
                // its own, separately from the harp.
                if (ItemRegistry.BARD_TRINKET != null)
                    player.getInventory().placeItemBackInInventory(new ItemStack(ItemRegistry.BARD_TRINKET.get(), 1));
            }
        }
        // The result comes from the base Item in every case, including after a successful
        // exchange.
        return super.use(level, player, usedHand);
    }
}
