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

import org.jetbrains.annotations.Nullable;

/**
 * Spyglass-style item that plays one sound when use starts and another when it finishes, and adds
 * a tooltip line.
 */
public class MonocleItem extends Item {
    public MonocleItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack pStack){
        return 20 * 60;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack){
        return UseAnim.SPYGLASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand){
        // The start sound plays before use is handed to ItemUtils.m_150959_.
        player.m_5496_(SoundEvents.f_144231_, 1.0F, 1.0F);
        return ItemUtils.m_150959_(level, player, usedHand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity){
        stopUsing(livingEntity);
        return stack;
    }

    private void stopUsing(LivingEntity user){
        user.m_5496_(SoundEvents.f_144232_, 1.0F, 1.0F);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> tooltipComponents, TooltipFlag pIsAdvanced) {
        // The description line goes ahead of any lines the parent adds. The key has to exist in
        // the language files.
        tooltipComponents.add(Component.m_237115_("item.fentarel_familiars.monocle.desc"));
        super.m_7373_(pStack, pLevel, tooltipComponents, pIsAdvanced);
    }
}
