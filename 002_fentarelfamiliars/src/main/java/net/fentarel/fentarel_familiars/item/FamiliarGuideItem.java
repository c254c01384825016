/*
 * A single-stack book item: using it opens the guide screen on the client and returns the held
 * stack unconsumed.
 */
package net.fentarel.fentarel_familiars.item;

import net.fentarel.fentarel_familiars.client.guide.GuideClientAccess;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/**
 * The familiar guide book. Using it opens the guide screen on the client.
 */
public class FamiliarGuideItem extends Item {
    /**
     * Stacks to one per slot.
     */
    public FamiliarGuideItem() {
        super(new Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // The screen is a client object, so the server side only reports the result.
        if (level.isClientSide) {
            GuideClientAccess.openScreen();
        }
        // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the server;
        // the stack itself is unchanged.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(usedHand), level.isClientSide);
    }
}
