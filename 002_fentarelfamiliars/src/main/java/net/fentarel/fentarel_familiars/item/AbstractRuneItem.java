/*
 * Base for consumable rune items: using one on a block takes one rune from the held stack, then
 * hands the level, player and clicked position to a summon hook that subclasses override.
 */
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
        super(new Properties().rarity(Rarity.EPIC).stacksTo(16));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level worldIn = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();

        // The rune is used up before the hook runs, so it is spent even when a subclass spawns
        // nothing.
        context.getItemInHand().shrink(1);

        spawnFamiliar(worldIn, player, pos);

        return InteractionResult.SUCCESS;
    }

    // Hook for subclasses to summon their familiar at the clicked block.
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
    }
}
