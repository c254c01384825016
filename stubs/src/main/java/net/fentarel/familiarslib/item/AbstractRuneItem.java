// Stand-in for the author's familiars library (not available here): a shard that, used on a block, spawns its familiar there (one shard used up).
package net.fentarel.familiarslib.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public abstract class AbstractRuneItem extends Item {
    public AbstractRuneItem() {
        super(new Item.Properties());
    }

    public AbstractRuneItem(Item.Properties properties) {
        super(properties);
    }

    protected abstract void spawnFamiliar(Level level, Player player, BlockPos pos);

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (player == null) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            spawnFamiliar(level, player, context.getClickedPos());
            if (!player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
