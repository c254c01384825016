/*
 * Uses one rune on a clicked block to summon a HunterPetEntity. The held stack shrinks by one and
 * the new entity gets setIsImpostor(false). It is placed one block above the center of the clicked
 * block, facing the negated player yaw, and added to the level.
 */
package net.fentarel.fentarel_familiars.item.runes;

import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class HunterRune extends Item {

    public HunterRune() {
        super(new Item.Properties()
                .rarity(Rarity.EPIC)
                .stacksTo(16));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level worldIn = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();
        ItemStack stack = context.getItemInHand();
        // Taken before spawning and unconditionally; no path in this method restores the item.
        stack.shrink(1);

        HunterPetEntity entity = new HunterPetEntity(EntityRegistry.HUNTER_PET.get(), worldIn);
        entity.setIsImpostor(false);
        // Example: clicking block (-4, 12, 8) gives center (-3.5, 12.5, 8.5) and a spawn point of
        // (-3.5, 13.5, 8.5).
        entity.setPos(pos.getCenter().add(0, 1, 0));
        entity.setYRot(-player.getYRot());
        worldIn.addFreshEntity(entity);

        return InteractionResult.SUCCESS;
    }
}
