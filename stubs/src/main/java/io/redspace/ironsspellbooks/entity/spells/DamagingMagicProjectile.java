// Stand-in for Iron's Spells 'n Spellbooks (not available here): the common part of its plain magic projectiles (magic
// arrow, magic missile): spell damage to what they hit, through DamageSources so that allies are spared, then gone.
package io.redspace.ironsspellbooks.entity.spells;

import io.redspace.ironsspellbooks.damage.DamageSources;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class DamagingMagicProjectile extends AbstractMagicProjectile {
    protected DamagingMagicProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        DamageSources.applyDamage(result.getEntity(), getDamage(), damageSources().indirectMagic(this, getOwner()));
        discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        discard();
    }

    @Override
    public void trailParticles() {
    }

    @Override
    public void impactParticles(double x, double y, double z) {
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        return Optional.empty();
    }
}
