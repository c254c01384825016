/*
 * Ring-slot curio that, while worn, gives the wearer's nearby summoned pets the Evasion effect
 * once they fall to a quarter of their maximum health. curioTick limits the work to every 100th
 * tick of the wearer. handleEvasion restricts it to the server and to a wearer who still has this
 * item equipped. addEvasion then finds the wearer's own pets and applies the effect.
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

public class EvasionCurio extends SimpleDescriptiveCurio {

    private static final Component DESCRIPTION = Component.translatable("item.fentarel_familiars.evasion_curio.desc").withStyle(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC});

    public EvasionCurio(Properties properties) {
        super(properties.rarity(Rarity.EPIC), Curios.RING_SLOT);
    }

    private void handleEvasion(SlotContext slotContext){
        LivingEntity entity = slotContext.entity();
        // Client-side ticks are skipped, so effects are applied only on the server side of the
        // level.
        if (entity != null && !slotContext.entity().level().isClientSide && CurioUtils.isWearingCurio(slotContext.entity(), ItemRegistry.EVASION_CURIO.get()))
        {
            addEvasion(slotContext.entity().level(), slotContext.entity());
        }
    }

    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack){
        tooltips.add(DESCRIPTION);

        return tooltips;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        // Runs when tickCount is a multiple of 100, once every 5 seconds at 20 ticks per second;
        // the effect also lasts 100 ticks, so a pet that stays low is covered again as the
        // previous application runs out.
        if (slotContext.entity().tickCount % 100 == 0){
            handleEvasion(slotContext);
        }
    }

    private void addEvasion(Level level, LivingEntity player){
        // The box grows by 20 blocks on every side of the wearer, the wearer itself is excluded,
        // and only AbstractSpellCastingPet instances whose summoner is this wearer pass the
        // filter, which is why the cast below cannot fail.
        List<Entity> entities = level.getEntities(player,
                player.getBoundingBox().inflate(20),
                entity1 -> entity1 instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null
                        && pet.getSummoner().is(player));
        for(Entity entity : entities) {
            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
            // The threshold is a float quarter of maximum health: with 40 max health the cutoff is
            // 10, so a pet at 10 qualifies and one at 10.5 does not.
            if (pet.getHealth() <= pet.getMaxHealth() / 4){
                // Amplifier 2 is effect level III; the three flags make it non-ambient, without
                // particles, with its icon shown.
                pet.addEffect(new MobEffectInstance(MobEffectRegistry.EVASION, 100, 2, false, false, true));
            }
        }
    }
}
