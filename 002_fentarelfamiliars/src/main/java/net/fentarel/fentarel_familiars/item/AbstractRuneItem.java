package net.fentarel.fentarel_familiars.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public abstract class AbstractRuneItem extends Item {
    public AbstractRuneItem() {
        super(new Properties().m_41497_(Rarity.EPIC).m_41487_(16));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level worldIn = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();

        // This runs on every use, with no side or game-mode check, before the familiar is spawned.
        context.m_43722_().m_41774_(1);

        spawnFamiliar(worldIn, player, pos);

        // Success is reported whatever spawnFamiliar does, even when a subclass keeps the empty
        // hook.
        return InteractionResult.SUCCESS;
    }

    // Hook for subclasses to summon their familiar at the clicked block.
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
    }
}
