// Stand-in for Iron's Spells 'n Spellbooks (not available here): an entity summoned by a spell, knowing its summoner.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;

public interface IMagicSummon {
    Entity getSummoner();

    default boolean isAlliedHelper(Entity entity) {
        Entity summoner = getSummoner();
        return summoner != null && (entity == summoner || entity.isAlliedTo(summoner));
    }

    default void onUnSummon() {
    }
}
