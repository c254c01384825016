/*
 * Using the item on any block consumes one bottle, returns an empty glass bottle and spawns a
 * SoulEntity one block above the clicked block's centre.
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
        super(new Properties()
                .stacksTo(16)
                .rarity(Rarity.RARE));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();

        stack.shrink(1);
        // placeItemBackInInventory drops the empty bottle in the world if the inventory has no
        // room.
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.GLASS_BOTTLE, 1));

        SoulEntity soul = new SoulEntity(EntityRegistry.SOUL.get(), level);

        // Clicking block (10, 64, 5) gives a centre of (10.5, 64.5, 5.5), so the soul appears at
        // (10.5, 65.5, 5.5).
        soul.setPos(pos.getCenter().add(0, 1, 0));
        // The soul's yaw is the player's yaw negated, not copied.
        soul.setYRot(-player.getYRot());

        level.addFreshEntity(soul);
        return InteractionResult.SUCCESS;
    }
}
