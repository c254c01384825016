/*
 * Rare item, stacking up to 16, that on use against a block calls m_41774_(1) on the held stack
 * and hands the player one Items.f_42590_ stack. It then spawns a SoulEntity at
 * pos.m_252807_().m_82520_(0, 1, 0), with the player's m_146908_ negated for m_146922_.
 */
package net.fentarel.fentarel_familiars.item;

import net.fentarel.fentarel_familiars.entity.misc.SoulEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class BottledSoul extends Item {
    public BottledSoul() {
        super(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level worldIn = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        stack.m_41774_(1);
        ItemStack bottle = new ItemStack(Items.f_42590_, 1);
        // When m_36054_ returns false, the bottle goes through m_36176_ instead, so the player is
        // given it on either path.
        if (!player.m_150109_().m_36054_(bottle)) {
            player.m_36176_(bottle, false);
        }
        SoulEntity soul = new SoulEntity(EntityRegistry.SOUL.get(), worldIn);
        soul.m_146884_(pos.m_252807_().m_82520_(0, 1, 0));
        soul.m_146922_(-player.m_146908_());
        worldIn.m_7967_(soul);
        // SUCCESS is returned on every path through the method.
        return InteractionResult.SUCCESS;
    }
}
