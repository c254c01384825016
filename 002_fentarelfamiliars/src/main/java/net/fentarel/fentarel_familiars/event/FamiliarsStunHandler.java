/*
 * Runs at highest priority on each server-side living death and intercepts deaths of familiars
 * whose summoner is a player wearing the complete familiar set. If that player's roster owns the
 * familiar, the death is cancelled and the familiar returns at full health but stunned. The stun
 * length is the configured per-familiar time multiplied by the number of summoned familiars, and
 * it is halved when the player wears the cracked hourglass curio.
 */
package net.fentarel.fentarel_familiars.event;

import net.fentarel.fentarel_familiars.Config;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.ArmorSetUtils;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.CurioUtils;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "fentarel_familiars")
public class FamiliarsStunHandler {

    // With the full familiar set, a dying owned familiar is healed and stunned instead of dying.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        // Client-side deaths are skipped, since only the server may cancel a death and change
        // health or stun state.
        if (event.getEntity().level().isClientSide) return;

        if (event.getEntity() instanceof AbstractSpellCastingPet familiar) {
            if (familiar.getSummoner() instanceof ServerPlayer serverPlayer) {
                if (ArmorSetUtils.hasCompleteFamiliarSet(serverPlayer)) {
                    // The set check above comes before this roster lookup, so players without the
                    // full set never have their roster read.
                    FamiliarRoster familiarData = FamiliarRoster.of(serverPlayer);

                    if (familiarData.hasFamiliar(familiar.getUUID())) {

                        // The roster is refreshed first so that the summoned count read on the
                        // next line comes from the updated roster.
                        FamiliarManager.refreshSummonedFamiliars(serverPlayer, familiarData);
                        // Clamped to 1 so that a zero count from the refreshed roster still gives
                        // one per-familiar stun duration instead of none.
                        int summonedFamiliarsAmount = Math.max(1, familiarData.getSummonedFamiliarCount());

                        // The config value is multiplied by 20 ticks per second, so a value of 3
                        // gives 60 ticks, and with 4 summoned familiars the total is 240 ticks.
                        int stunDurationPerFamiliar = Config.STUN_TIME_PER_FAMILIAR.get() * 20;
                        int totalStunDuration = stunDurationPerFamiliar * summonedFamiliarsAmount;

                        if (CurioUtils.isWearingCurio(serverPlayer, (Item) ItemRegistry.CRACKED_HOURGLASS.get())) {
                            // Integer division, so an odd total such as 75 ticks becomes 37.
                            totalStunDuration = totalStunDuration / 2;
                        }

                        // Health is restored before the event is cancelled, so the familiar does
                        // not survive the cancelled death still at zero health.
                        familiar.setHealth(familiar.getMaxHealth());
                        event.setCanceled(true);
                        familiar.setStunned(true, totalStunDuration);
                    }
                }
            }
        }
    }
}
