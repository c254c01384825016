/*
 * Using the mirror on an impostor pet on the server replaces it with a fresh Illusionist pet. It
 * shows poof and blastwave particles and fires the reveal advancement for server players. Wild
 * impostors become a plain Illusionist. Impostors summoned by the user carry over their armor,
 * health and enraged stacks, their blocking flag and their owner UUID. Any server-side use on a
 * spell-casting pet, impostor or not, spends one of the mirror's three durability points.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.jetbrains.annotations.NotNull;

public class TruthMirror extends Item {

    public TruthMirror() {
        // Durability 3 allows exactly three uses on pets before hurtAndBreak destroys the stack.
        super(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1).durability(3));
    }

    @Override
    public @NotNull InteractionResult interactLivingEntity(ItemStack stack, Player playerIn, LivingEntity target, InteractionHand hand) {
        // Targets that are not spell-casting pets go straight to FAIL.
        if (target instanceof AbstractSpellCastingPet abstractSpellCastingPet) {

            // All work happens on the server; on the client this call ends in FAIL.
            if (!abstractSpellCastingPet.level().isClientSide()) {
                if (abstractSpellCastingPet.getIsImpostor()) {
                    if (abstractSpellCastingPet.getSummoner() == null) {
                        // A wild impostor yields an Illusionist with default stacks; only position
                        // and yaw are taken from it.
                        IllusionistPetEntity illusionistPetEntity = new IllusionistPetEntity(EntityRegistry.ILLUSIONIST_PET.get(), abstractSpellCastingPet.level());

                        illusionistPetEntity.setPos(abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY(), abstractSpellCastingPet.getZ());
                        illusionistPetEntity.setYRot(abstractSpellCastingPet.getYRot());

                        abstractSpellCastingPet.level().addFreshEntity(illusionistPetEntity);

                        MagicManager.spawnParticles(abstractSpellCastingPet.level(), ParticleTypes.POOF, abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY(), abstractSpellCastingPet.getZ(), 25, 0.4, 0.8, 0.4, 0.03, false);
                        MagicManager.spawnParticles(abstractSpellCastingPet.level(), new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 2f), abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY() + 0.165f, abstractSpellCastingPet.getZ(), 1, 0, 0, 0, 0, true);
                        // The impostor is discarded only after its replacement is added to the
                        // level, so the Illusionist takes its exact spot.
                        abstractSpellCastingPet.remove(Entity.RemovalReason.DISCARDED);

                        if (playerIn instanceof ServerPlayer serverPlayer) {
                            triggerRevealAdvancement(serverPlayer);
                        }
                    } else if (abstractSpellCastingPet.getSummoner().is(playerIn)) {
                        IllusionistPetEntity illusionistPetEntity = new IllusionistPetEntity(EntityRegistry.ILLUSIONIST_PET.get(), abstractSpellCastingPet.level());

                        // Stacks, the blocking flag and the owner UUID are copied before spawning,
                        // so the revealed pet keeps what its summoner built up.
                        illusionistPetEntity.setArmorStacks(abstractSpellCastingPet.getArmorStacks());
                        illusionistPetEntity.setHealthStacks(abstractSpellCastingPet.getHealthStacks());
                        illusionistPetEntity.setEnragedStacks(abstractSpellCastingPet.getEnragedStacks());
                        illusionistPetEntity.setIsBlocking(abstractSpellCastingPet.getIsBlocking());
                        illusionistPetEntity.setOwnerUUID(abstractSpellCastingPet.getOwnerUUID());
                        illusionistPetEntity.setPos(abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY(), abstractSpellCastingPet.getZ());
                        illusionistPetEntity.setYRot(abstractSpellCastingPet.getYRot());

                        abstractSpellCastingPet.level().addFreshEntity(illusionistPetEntity);

                        MagicManager.spawnParticles(abstractSpellCastingPet.level(), ParticleTypes.POOF, abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY(), abstractSpellCastingPet.getZ(), 25, 0.4, 0.8, 0.4, 0.03, false);
                        MagicManager.spawnParticles(abstractSpellCastingPet.level(), new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 2f), abstractSpellCastingPet.getX(), abstractSpellCastingPet.getY() + 0.165f, abstractSpellCastingPet.getZ(), 1, 0, 0, 0, 0, true);
                        abstractSpellCastingPet.remove(Entity.RemovalReason.DISCARDED);

                        if (playerIn instanceof ServerPlayer serverPlayer) {
                            triggerRevealAdvancement(serverPlayer);
                        }
                    }
                }
                // Reached for every server-side use on a spell-casting pet, whether or not
                // anything was revealed; the slot argument selects which hand's item takes the
                // damage or breaks.
                stack.hurtAndBreak(1, playerIn, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.FAIL;
    }

    private void triggerRevealAdvancement(ServerPlayer player){
        // Fires the shared reveal criterion for this player; both reveal branches call it in the
        // same way.
        CriteriaTriggersRegistry.ILLUSIONIST_REVEAL_TRIGGER.get().trigger(player);
    }
}
