/*
 * A spyglass-style item. Use plays the spyglass start sound and begins holding the item through
 * ItemUtils.startUsingInstantly. The hold ends either when the full duration runs out
 * (finishUsingItem) or when the player lets go early (releaseUsing), and both endings go through
 * stopUsing for the stop sound. The stack is returned unchanged, so using the item does not use it
 * up. The tooltip adds one translated description line ahead of the superclass lines.
 */
package net.fentarel.fentarel_familiars.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class MonocleItem extends Item {
    public MonocleItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack pStack, LivingEntity entity){
        // 20 ticks per second times 60 gives 1200 ticks, so one uninterrupted hold lasts a minute
        // before finishUsingItem runs.
        return 20 * 60;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack){
        return UseAnim.SPYGLASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand){
        // The start sound plays before use is handed to ItemUtils.startUsingInstantly.
        player.playSound(SoundEvents.SPYGLASS_USE, 1.0F, 1.0F);
        return ItemUtils.startUsingInstantly(level, player, usedHand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity){
        stopUsing(livingEntity);
        return stack;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged){
        stopUsing(livingEntity);
    }

    private void stopUsing(LivingEntity user){
        user.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> tooltipComponents, TooltipFlag pIsAdvanced) {
        tooltipComponents.add(Component.translatable("item.fentarel_familiars.monocle.desc"));
        super.appendHoverText(pStack, pContext, tooltipComponents, pIsAdvanced);
    }
}
