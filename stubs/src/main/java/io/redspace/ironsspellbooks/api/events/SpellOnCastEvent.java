// Stand-in for Iron's Spells 'n Spellbooks (not available here): game-bus event posted when an entity casts a spell.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class SpellOnCastEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final SchoolType schoolType;

    public SpellOnCastEvent(Player player, SchoolType schoolType) {
        this.player = player;
        this.schoolType = schoolType;
    }

    public Player getEntity() {
        return player;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }
}
