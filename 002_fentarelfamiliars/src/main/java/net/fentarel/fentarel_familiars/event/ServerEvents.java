/*
 * Server-side gameplay hooks for the familiar pets, each run by an event-bus callback rather than
 * called directly. Spell casts by server players go to TunesCompatEvents only when
 * FentarelFamiliarsMod reports the compat mod installed. Damage to pets can set the attacker on
 * fire, poison it, spend an enraged stack, or fully block the hit at random. Enderman teleports
 * are cancelled near Dragon Warrior pets. The handlers share no state, and each damage check reads
 * and writes only the hit pet and its attacker.
 */
package net.fentarel.fentarel_familiars.event;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;
import java.util.Random;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "fentarel_familiars")
public class ServerEvents {

    @SubscribeEvent
    public static void onSpellCasted(SpellOnCastEvent event){
        if (event.getEntity() instanceof ServerPlayer player){
            // TunesCompatEvents loads classes from the compat mod, so it is reached only after the
            // install check; the client-side test keeps the handler off client levels.
            if (!player.level().isClientSide() && FentarelFamiliarsMod.isTunesNTomesInstalled()){
                TunesCompatEvents.handleBardSpellCast(event, player);
            }
        }
    }

    @SubscribeEvent
    public static void onDamageTaken(LivingDamageEvent.Pre event) {
        if(event.getEntity() instanceof ScorcherPetEntity scorcherPetEntity){
            if(event.getSource().getEntity() != null && event.getSource().getEntity() instanceof LivingEntity attacker){
                // Sets the attacker burning for 100 ticks, about five seconds at 20 ticks per
                // second; sources whose entity is absent or not living are skipped.
                attacker.setRemainingFireTicks(100);
            }
        }

        if(event.getEntity() instanceof PlaguePetEntity plaguePetEntity){
            if(event.getSource().getEntity() != null && event.getSource().getEntity() instanceof LivingEntity attacker){
                // Poison lasts 100 ticks at amplifier 2, which the game shows as Poison III, and
                // the pet plays its block animation.
                attacker.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 2));
                plaguePetEntity.triggerAnim("block_controller", "block");
            }
        }

        if(event.getEntity() instanceof AbstractSpellCastingPet abstractSpellCastingPet){
            if(abstractSpellCastingPet.getEnragedStacks() > 0){
                // nextInt(100) yields 0 to 99, so the test below passes for 10 of 100 values: a
                // 10% chance per hit while at least one enraged stack remains, and each success
                // spends exactly one stack.
                Random random = new Random();
                int randomInt = random.nextInt(100);
                if(randomInt < 10) {
                    abstractSpellCastingPet.setEnragedStacks(abstractSpellCastingPet.getEnragedStacks() - 1);
                    // Heartstop lasts 100 ticks at amplifier 0, is not ambient, and shows an icon
                    // but no particles; the damage of this hit is left unchanged.
                    abstractSpellCastingPet.addEffect(new MobEffectInstance(MobEffectRegistry.HEARTSTOP, 100, 0, false, false, true));
                    abstractSpellCastingPet.triggerAnim("interact_controller", "interact");
                    MagicManager.spawnParticles(abstractSpellCastingPet.level(), new BlastwaveParticleOptions(SchoolRegistry.BLOOD.get().getTargetingColor(), 2f), abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY() + 0.165f, abstractSpellCastingPet.getZ(), 1, 0, 0, 0, 0, true);
                }
            }

            if(abstractSpellCastingPet.getIsBlocking()){
                Random random = new Random();
                int randomInt = random.nextInt(100);

                // Using <= lets 0 through 10 pass, 11 of 100 values, so the chance is 11%; on
                // success the hit drops to zero, and the null player argument makes the shield
                // sound play for everyone nearby.
                if(randomInt <= 10){
                    event.setNewDamage(0f);
                    abstractSpellCastingPet.triggerAnim("block_controller", "block");
                    MagicManager.spawnParticles(abstractSpellCastingPet.level(), new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 2f), abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY() + 0.165f, abstractSpellCastingPet.getZ(), 1, 0, 0, 0, 0, true);
                    abstractSpellCastingPet.level().playSound(null, abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY(), abstractSpellCastingPet.getZ(), SoundEvents.SHIELD_BLOCK, SoundSource.NEUTRAL, 1f, 1f);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEnderTeleport(EntityTeleportEvent.EnderEntity event) {
        if (event.getEntity() instanceof EnderMan enderman) {
            Level level = enderman.level();
            BlockPos enderPos = enderman.blockPosition();

            // AABB.ofSize takes full side lengths, so range * 2 builds a 20-block cube centred on
            // the enderman's block, not a sphere.
            double range = 10.0;

            List<DragonWarriorPetEntity> nearbyEntities = level.getEntitiesOfClass(DragonWarriorPetEntity.class, AABB.ofSize(enderPos.getCenter(), range * 2, range * 2, range * 2));

            if (!nearbyEntities.isEmpty()) {
                // A single Dragon Warrior pet anywhere in the cube cancels the teleport; the pet's
                // owner and state are not checked.
                event.setCanceled(true);
            }
        }
    }
}
