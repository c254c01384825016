/*
 * Reports whether a player has finished all ten familiar-taming advancements. The check runs only
 * for a ServerPlayer, because only the server holds the advancement registry and per-player
 * progress. Any other Player always yields false.
 */
package net.fentarel.fentarel_familiars.util;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PetAdvancementsHelper {
    public static boolean hasCompletedTamingEvents(Player player) {
        if(player instanceof ServerPlayer serverPlayer) {
            ResourceLocation[] advancements = {
                    new ResourceLocation("fentarel_familiars", "tame_archmage"),
                    new ResourceLocation("fentarel_familiars", "tame_cleric"),
                    new ResourceLocation("fentarel_familiars", "tame_druid"),
                    new ResourceLocation("fentarel_familiars", "tame_hunter"),
                    new ResourceLocation("fentarel_familiars", "tame_illusionist"),
                    new ResourceLocation("fentarel_familiars", "tame_mage"),
                    new ResourceLocation("fentarel_familiars", "tame_necromancer"),
                    new ResourceLocation("fentarel_familiars", "tame_plague"),
                    new ResourceLocation("fentarel_familiars", "tame_scorcher"),
                    new ResourceLocation("fentarel_familiars", "tame_summoner")
            };

            // An id the server does not know (get returns null) is skipped, so it never blocks the
            // result. If none of the ids are registered, the method returns true.
            for (ResourceLocation advancementId : advancements) {
                AdvancementHolder advancement = serverPlayer.getServer().getAdvancements().get(advancementId);
                if (advancement != null) {
                    AdvancementProgress progress = serverPlayer.getAdvancements().getOrStartProgress(advancement);
                    // The first unfinished advancement ends the loop with false.
                    if (!progress.isDone()) {
                        return false;
                    }
                }
            }
            return true;
        }

        return false;
    }
}
