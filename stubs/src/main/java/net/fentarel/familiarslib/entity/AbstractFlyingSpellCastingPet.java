// Stand-in for the author's familiars library (not available here): base of the familiars that fly (no gravity, no fall damage).
package net.fentarel.familiarslib.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractFlyingSpellCastingPet extends AbstractSpellCastingPet {
    protected AbstractFlyingSpellCastingPet(EntityType<? extends AbstractFlyingSpellCastingPet> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }
}
