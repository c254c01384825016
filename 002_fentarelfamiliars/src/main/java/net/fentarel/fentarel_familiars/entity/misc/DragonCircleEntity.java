package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AoeEntity;

import java.util.Optional;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Dragon fire left where a dragon egg lands. Every living target standing in it takes the
 * circle's damage through the MAYHEM spell's source until its duration runs out.
 */
public class DragonCircleEntity extends AoeEntity {

    public DragonCircleEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public DragonCircleEntity(Level level) {
        this(EntityRegistry.DRAGON_CIRCLE.get(), level);
    }

    @Override
    public void applyEffect(LivingEntity target) {
        DamageSources.applyDamage(target, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, getOwner()));
    }

    @Override
    public Optional<ParticleOptions> getParticle() {
        return Optional.of(ParticleTypes.DRAGON_BREATH);
    }
}
