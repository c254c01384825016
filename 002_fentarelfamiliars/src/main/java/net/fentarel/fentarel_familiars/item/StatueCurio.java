/*
 * Ring-slot curio that, while worn, gives the wearer's nearby summoned pets the Oakskin effect
 * once they drop to half of their maximum health. curioTick checks every fifth tick of the wearer.
 * handleOakskin restricts the work to the server and to a wearer still equipped with this item.
 * addOakskin then scans a box inflated by 20 blocks for pets whose summoner is the wearer.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.util.CurioUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class StatueCurio extends SimpleDescriptiveCurio {

    private static final Component DESCRIPTION = Component.translatable("item.fentarel_familiars.statue_curio.desc").withStyle(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC});

    public StatueCurio(Properties properties) {
        super(properties.rarity(Rarity.RARE), Curios.RING_SLOT);
    }

    private void handleOakskin(SlotContext slotContext){
        LivingEntity entity = slotContext.entity();
        if (entity != null && !slotContext.entity().level().isClientSide && CurioUtils.isWearingCurio(slotContext.entity(), ItemRegistry.STATUE_CURIO.get()))
        {
            addOakskin(slotContext.entity().level(), slotContext.entity());
        }
    }

    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack){
        tooltips.add(DESCRIPTION);

        return tooltips;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        // A 7-tick effect refreshed every 5 ticks overlaps by 2, so protection holds while the pet
        // stays low and ends within 7 ticks after it recovers.
        if (slotContext.entity().tickCount % 5 == 0){
            handleOakskin(slotContext);
        }
    }

    private void addOakskin(Level level, LivingEntity player){
        List<Entity> entities = level.getEntities(player,
                player.getBoundingBox().inflate(20),
                entity1 -> entity1 instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null
                        && pet.getSummoner().is(player));
        for(Entity entity : entities){
            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
            // The cutoff is half rather than a quarter: a pet with 30 max health qualifies at 15
            // or below.
            if (pet.getHealth() <= pet.getMaxHealth() / 2) {
                // Amplifier 3 is effect level IV; the effect is non-ambient and hides particles
                // but shows its icon.
                pet.addEffect(new MobEffectInstance(MobEffectRegistry.OAKSKIN, 7, 3, false, false, true));
            }
        }
    }
}
