// Stand-in for the author's familiars library (not available here): a criterion trigger without conditions; trigger(player) meets it for that player.
package net.fentarel.familiarslib.advancements;

import com.mojang.serialization.Codec;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class SimpleAdvancementTrigger implements CriterionTrigger<SimpleAdvancementTrigger.TriggerInstance> {
    private final Set<UUID> metBy = ConcurrentHashMap.newKeySet();

    /** Fires the criterion for the player: it is recorded as met. */
    public void trigger(ServerPlayer player) {
        // This stub only puts the UUID in an in-memory set; unlike a Minecraft criterion trigger,
        // it grants no advancement progress through player listeners.
        metBy.add(player.getUUID());
    }

    public boolean hasBeenMetBy(Player player) {
        return player != null && metBy.contains(player.getUUID());
    }

    public record TriggerInstance() implements CriterionTriggerInstance {
        public static final Codec<TriggerInstance> CODEC = Codec.unit(TriggerInstance::new);

        private static Criterion<TriggerInstance> of(Supplier<SimpleAdvancementTrigger> trigger) {
            return trigger.get().createCriterion(new TriggerInstance());
        }

        public static Criterion<TriggerInstance> tameArchmage() { return of(CriteriaTriggersRegistry.TAMING_ARCHMAGE_TRIGGER); }
        public static Criterion<TriggerInstance> tameBard() { return of(CriteriaTriggersRegistry.TAMING_BARD_TRIGGER); }
        public static Criterion<TriggerInstance> tameCleric() { return of(CriteriaTriggersRegistry.TAMING_CLERIC_TRIGGER); }
        public static Criterion<TriggerInstance> tameDragoon() { return of(CriteriaTriggersRegistry.TAMING_DRAGOON_TRIGGER); }
        public static Criterion<TriggerInstance> tameDruid() { return of(CriteriaTriggersRegistry.TAMING_DRUID_TRIGGER); }
        public static Criterion<TriggerInstance> tameHunter() { return of(CriteriaTriggersRegistry.TAMING_HUNTER_TRIGGER); }
        public static Criterion<TriggerInstance> tameIllusionist() { return of(CriteriaTriggersRegistry.TAMING_ILLUSIONIST_TRIGGER); }
        public static Criterion<TriggerInstance> tameMage() { return of(CriteriaTriggersRegistry.TAMING_MAGE_TRIGGER); }
        public static Criterion<TriggerInstance> tameNecromancer() { return of(CriteriaTriggersRegistry.TAMING_NECROMANCER_TRIGGER); }
        public static Criterion<TriggerInstance> tamePlague() { return of(CriteriaTriggersRegistry.TAMING_PLAGUE_TRIGGER); }
        public static Criterion<TriggerInstance> tameScorcher() { return of(CriteriaTriggersRegistry.TAMING_SCORCHER_TRIGGER); }
        public static Criterion<TriggerInstance> tameSummoner() { return of(CriteriaTriggersRegistry.TAMING_SUMMONER_TRIGGER); }
    }
}
