/*
 * Server-side rules for familiar pets, hooked to NeoForge and Iron's Spellbooks events. A summoned
 * pet's death can be bought off with its owner's mana. Casting a sound-school spell with the bard
 * harp turns nearby unowned pets into bard pets. Damage to a pet may burn or poison the attacker,
 * spend an enraged stack, or be blocked. Handlers read and change pet state in place; this class
 * keeps none.
 */
package net.fentarel.fentarel_familiars.event;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.Random;

import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.AFSchoolRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.CurioUtils;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "fentarel_familiars")
public class ServerEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // Server side only, and only for pets summoned by a server player, because the mana cost
        // comes from that player's MagicData.
        if (!entity.level.isClientSide && entity instanceof AbstractSpellCastingPet pet) {
            if (pet.getSummoner() != null && pet.getSummoner() instanceof ServerPlayer serverPlayer) {
                MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);

                // Needs the complete soul curio and at least 80 mana. For example, with 100 mana
                // and 40 max health, the pet is left at 20 health and the player at 20 mana; the
                // check guarantees the max never floors anything.
                if (CurioUtils.isWearingCurio(pet.getSummoner(), ItemRegistry.COMPLETE_SOUL_CURIO.get()) && magicData.getMana() >= 80) {
                    pet.setHealth(pet.getMaxHealth()/2);
                    float newMana = Math.max(magicData.getMana() - 80, 0);
                    magicData.setMana(newMana);
                    // Syncing keeps the client's mana bar in step, and cancelling the event is
                    // what keeps the pet alive.
                    PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent()
    public static void onSpellCasted(SpellOnCastEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The harp counts only in the main hand, and the spell must belong to the mod's sound
            // school.
            if (!player.level.isClientSide && player.getMainHandItem().is(ItemRegistry.BARD_HARP.get()) && event.getSchoolType() == AFSchoolRegistry.SOUND.get()) {
                int radiusSqr = 16; // 4 bloques de radio en horizontal

                // The box reaches 4 blocks on each axis, but the filter keeps only unsummoned pets
                // inside a 4-block horizontal circle. A pet at dx=3, dz=3 is in the box, yet 18 is
                // not under 16, so it is skipped.
                player.level.getEntitiesOfClass(LivingEntity.class,
                                new AABB(player.position().subtract(4, 4, 4), player.position().add(4, 4, 4)),
                                livingEntity -> {
                                    if (livingEntity instanceof AbstractSpellCastingPet pet) {
                                        return pet.getSummoner() == null &&
                                                horizontalDistanceSqr(livingEntity, player.position()) < radiusSqr;
                                    }
                                    return false;
                                })
                        .forEach(livingEntity -> {
                            // Each match is replaced, not converted: a new bard pet takes its
                            // position and yaw, a sound-colored blastwave marks the spot, and the
                            // old entity is discarded.
                            BardPetEntity bard = new BardPetEntity(EntityRegistry.BARD_PET.get(), player.level);

                            bard.setPos(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
                            bard.setYRot(livingEntity.getYRot());

                            player.level.addFreshEntity(bard);

                            MagicManager.spawnParticles(player.level, new BlastwaveParticleOptions(AFSchoolRegistry.SOUND.get().getTargetingColor(), 2.0f), livingEntity.getX(), livingEntity.getY() + 0.165f, livingEntity.getZ(), 1, 0, 0, 0, 0, true);
                            livingEntity.remove(Entity.RemovalReason.DISCARDED);
                        });
            }
        }
    }

    /**
     * Squared distance over X and Z only, so height is ignored and no square root is needed;
     * compared with radiusSqr, a radius of 4 enters as 16.
     */
    private static float horizontalDistanceSqr(LivingEntity livingEntity, Vec3 pos) {
        double dx = livingEntity.getX() - pos.x;
        double dz = livingEntity.getZ() - pos.z;
        return (float)(dx * dx + dz * dz);
    }

    @SubscribeEvent
    public static void onDamageTaken(LivingDamageEvent.Pre event){
        // The attacker is the entity credited with the damage, such as a projectile's shooter.
        // Setting 100 fire ticks replaces any fire time it already had.
        if(event.getEntity() instanceof ScorcherPetEntity){
            if(event.getSource().getEntity() != null && event.getSource().getEntity() instanceof LivingEntity){
                LivingEntity attacker = (LivingEntity) event.getSource().getEntity();
                attacker.setRemainingFireTicks(100);
            }
        }

        if(event.getEntity() instanceof PlaguePetEntity plaguePet){
            if(event.getSource().getEntity() != null && event.getSource().getEntity() instanceof LivingEntity){
                LivingEntity attacker = (LivingEntity) event.getSource().getEntity();

                // Aims at the attacker's next-tick position by adding its motion, at a height 1.1
                // below its eyes. d3 is the horizontal distance, and d3 times 0.2 lifts the arc
                // for longer throws.
                Vec3 vec3 = attacker.getDeltaMovement();
                double d0 = attacker.getX() + vec3.x - plaguePet.getX();
                double d1 = attacker.getEyeY() - (double)1.1F - plaguePet.getY();
                double d2 = attacker.getZ() + vec3.z - plaguePet.getZ();
                double d3 = Math.sqrt(d0 * d0 + d2 * d2);
                Holder<Potion> holder = Potions.STRONG_POISON;

                ThrownPotion thrownpotion = new ThrownPotion(plaguePet.level(), plaguePet);
                thrownpotion.setItem(PotionContents.createItemStack(Items.LINGERING_POTION, holder));
                // Subtracting -20 adds 20 degrees of pitch; shoot then sets the flight with speed
                // 0.75 and spread 8.
                thrownpotion.setXRot(thrownpotion.getXRot() - -20.0F);
                thrownpotion.shoot(d0, d1 + d3 * 0.2, d2, 0.75F, 8.0F);

                plaguePet.triggerAnim("block_controller", "block");
                plaguePet.level().addFreshEntity(thrownpotion);
            }
        }

        if(event.getEntity() instanceof AbstractSpellCastingPet pet){
            // A 10% roll per hit: nextInt(100) values 0 to 9 pass. A pass spends one stack for 100
            // ticks of heartstop, with particles hidden and the icon shown.
            if(pet.getEnragedStacks() > 0){
                Random random = new Random();
                int luck = random.nextInt(100);
                int chanceToTrigger = 10;
                if(luck < chanceToTrigger){
                    pet.setEnragedStacks(pet.getEnragedStacks()-1);
                    pet.addEffect(new MobEffectInstance(MobEffectRegistry.HEARTSTOP, 100, 0, false, false, true));
                    pet.triggerAnim("interact_controller", "interact");
                    MagicManager.spawnParticles(pet.level(), new BlastwaveParticleOptions(SchoolRegistry.BLOOD.get().getTargetingColor(), 2.0f), pet.getX(), pet.getY() + 0.165f, pet.getZ(), 1, 0, 0, 0, 0, true);
                }
            }

            if(pet.getIsBlocking()){
                Random random = new Random();
                int luck = random.nextInt(100);
                int chanceToTrigger = 10;
                // With <=, values 0 to 10 pass, 11 of 100 outcomes. Zeroing damage does not undo
                // the scorcher or plague retaliation, which has already run.
                if(luck <= chanceToTrigger){
                    event.setNewDamage(0);
                    pet.triggerAnim("block_controller", "block");
                    MagicManager.spawnParticles(pet.level(), new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 2.0f), pet.getX(), pet.getY() + 0.165f, pet.getZ(), 1, 0, 0, 0, 0, true);
                    // A null player argument plays the shield sound to every nearby player.
                    pet.level().playSound(null, pet.getX(), pet.getY(), pet.getZ(), SoundEvents.SHIELD_BLOCK, SoundSource.NEUTRAL, 1, 1);
                }
            }
        }
    }
}
