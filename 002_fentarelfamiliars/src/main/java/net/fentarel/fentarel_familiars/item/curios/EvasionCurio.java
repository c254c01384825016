/*
 * Keeps a summoner's weakened familiars hard to hit while this ring is worn. Every 100 ticks the
 * tick hook passes to a server-side check that the ring is still equipped. That check then gives
 * each nearby spell-casting pet owned by the wearer, if it is at or below a quarter of its maximum
 * health, a fresh Evasion effect.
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

public class EvasionCurio extends SimpleDescriptiveCurio {

    /**
     * Rarity is set on the given properties before they reach the base curio, which also receives
     * the ring slot identifier.
     */
    public EvasionCurio(Properties properties) {
        super(properties.rarity(Rarity.EPIC), Curios.RING_SLOT);
    }

    /**
     * Acts only on the logical server, so the effect is added once there and not also on the
     * client copy of the wearer.
     */
    private void handleEvasion(SlotContext slotContext){
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity != null){
            if(!slotContext.entity().level().isClientSide && CurioUtils.isWearingCurio(slotContext.entity(), ItemRegistry.EVASION_CURIO.get()))
            {
                addEvasion(slotContext.entity().level(), slotContext.entity());
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        //Effect Duration: 100 ticks, reapplied every 100 ticks (5 seconds)
        if(slotContext.entity().tickCount % 100 == 0){
            handleEvasion(slotContext);
        }
    }

    /**
     * The search box is the wearer's bounding box grown by 20 blocks on every side. getEntities
     * leaves out the wearer itself, and the filter keeps only pets whose summoner is this wearer.
     */
    private void addEvasion(Level level, LivingEntity player) {
        //Get all validated entities in range
        List<Entity> entities = level.getEntities(player, player.getBoundingBox().inflate(20),
                entity -> entity instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null && pet.getSummoner().is(player));

        for (Entity entity : entities) {
            //Apply the Evasion effect to entities that are below or equal a quarter of health
            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
            // Float comparison: a pet with 20 max health qualifies at 5 health or less, one with
            // 30 at 7.5 or less.
            if(pet.getHealth() <= pet.getMaxHealth() / 4) {
                // Duration matches the 100-tick reapply interval, at amplifier 2. The flags turn
                // particles off but keep the effect icon.
                pet.addEffect(new MobEffectInstance(MobEffectRegistry.EVASION, 100, 2, false, false, true));
            }
        }
    }
}
