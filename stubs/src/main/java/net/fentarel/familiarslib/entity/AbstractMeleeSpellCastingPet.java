// Stand-in for the author's familiars library (not available here): base of the familiars that fight in melee as well as casting.
package net.fentarel.familiarslib.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractMeleeSpellCastingPet extends AbstractSpellCastingPet {
    protected AbstractMeleeSpellCastingPet(EntityType<? extends AbstractMeleeSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }
}
