// Stand-in for the author's familiars library (not available here): base of the melee familiars that fly (no gravity, no fall damage).
package net.fentarel.familiarslib.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractFlyingMeleeSpellCastingPet extends AbstractMeleeSpellCastingPet {
    protected AbstractFlyingMeleeSpellCastingPet(EntityType<? extends AbstractFlyingMeleeSpellCastingPet> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }
}
