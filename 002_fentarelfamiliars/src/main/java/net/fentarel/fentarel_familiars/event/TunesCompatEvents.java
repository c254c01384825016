/*
 * Turns wild spell-casting familiars near a player into Bard pets when the player casts a
 * melody-school spell while holding the Bard Harp. ServerEvents calls it only after the compat mod
 * is confirmed installed, because it loads that mod's item registry.
 */
package net.fentarel.fentarel_familiars.event;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.tunes_n_tomes.registry.TItemRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class TunesCompatEvents {

    /** Checks if the player is casting a melodic spell while holding the Bard Harp, and converts nearby unsummoned familiars into Bard Pets. */
    public static void handleBardSpellCast(SpellOnCastEvent event, ServerPlayer player){
        SchoolType melodicSchool = SchoolRegistry.getSchool(ResourceLocation.fromNamespaceAndPath("tunes_n_tomes", "melody"));
        // Returns quietly if the melody school is not registered or the Bard pet type is null, so
        // the conversion is skipped instead of failing mid-cast.
        if (melodicSchool == null || EntityRegistry.BARD_PET == null) return;

        if(player.getMainHandItem().is(TItemRegistry.BARD_HARP.get()) && event.getSchoolType() == melodicSchool){
            // This is compared against squared horizontal distance, so 16 means a 4-block radius.
            // The 8-block box below only prefilters on all three axes. For example, a pet 3 blocks
            // east and 3 north scores 18, which is outside, even though it sits inside the box.
            int radiusSqr = 16;
            // Only pets with no summoner qualify, so familiars already summoned by any player are
            // never converted.
            player.level().getEntitiesOfClass(LivingEntity.class, new AABB(player.position().subtract(4, 4, 4), player.position().add(4, 4, 4)), livingEntity -> livingEntity instanceof AbstractSpellCastingPet abstractSpellCastingPet && (abstractSpellCastingPet.getSummoner() == null && (HelperMethods.horizontalDistanceSqr(livingEntity, player.position()) < radiusSqr))
                    ).forEach(livingEntity -> {
                        BardPetEntity bard = new BardPetEntity(EntityRegistry.BARD_PET.get(), player.level());

                        bard.setPos(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
                        bard.setYRot(livingEntity.getYRot());

                        player.level().addFreshEntity(bard);
                        MagicManager.spawnParticles(player.level(), new BlastwaveParticleOptions(melodicSchool.getTargetingColor(), 2f), livingEntity.getX(), livingEntity.getY() + 0.165f, livingEntity.getZ(), 1, 0, 0, 0, 0, true);
                        // The old familiar is discarded after the Bard is added, and none of its
                        // stacks or state carry over.
                        livingEntity.remove(Entity.RemovalReason.DISCARDED);
                    }
            );
        }
    }
}
