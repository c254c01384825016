/*
 * Hardens weakened familiars with Oakskin while this ring is worn. Every 5 ticks the tick hook
 * passes to a server-side check that the ring is still equipped. Each spell-casting pet summoned
 * by the wearer within 20 blocks that is at or below half its maximum health then gets a short
 * Oakskin effect, and the effect expires soon after the pet recovers.
 */
package net.fentarel.fentarel_familiars.item.curios;

import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.CurioUtils;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class StatueCurio extends SimpleDescriptiveCurio {

    public StatueCurio(Properties properties) {
        super(properties.rarity(Rarity.RARE), Curios.RING_SLOT);
    }

    private void handleOakskin(SlotContext slotContext){
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity != null){
            // Server side only, so the effect is added once rather than on both sides.
            if(!slotContext.entity().level().isClientSide && CurioUtils.isWearingCurio(slotContext.entity(), ItemRegistry.STATUE_CURIO.get()))
            {
                addOakskin(slotContext.entity().level(), slotContext.entity());
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        //Effect Duration: 7 ticks. 5 ticks is a 1/4 second
        if(slotContext.entity().tickCount % 5 == 0){
            handleOakskin(slotContext);
        }
    }

    /**
     * The search box extends 20 blocks beyond the wearer's bounding box, excludes the wearer, and
     * keeps only pets whose summoner is this wearer.
     */
    private void addOakskin(Level level, LivingEntity player) {
        //Get all validated entities in range
        List<Entity> entities = level.getEntities(player, player.getBoundingBox().inflate(20),
                entity -> entity instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null && pet.getSummoner().is(player));

        for (Entity entity : entities) {
            //Apply the Oakskin effect to entities that are below or equal half of health
            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
            // The threshold is half here, not a quarter: a pet with 20 max health qualifies at 10
            // health or less.
            if(pet.getHealth() <= pet.getMaxHealth() / 2) {
                // Amplifier 3. With a 5-tick refresh, the 7-tick duration overlaps by 2 ticks, so
                // the effect stays up while the pet qualifies and ends within 7 ticks after it
                // stops qualifying.
                pet.addEffect(new MobEffectInstance(MobEffectRegistry.OAKSKIN, 7, 3, false, false, true));
            }
        }
    }
}
