// Stand-in for the author's familiars library (not available here): base of the familiars that walk.
package net.fentarel.familiarslib.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractTerrestrianSpellCastingPet extends AbstractSpellCastingPet {
    protected AbstractTerrestrianSpellCastingPet(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }
}
