// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's magic_missile projectile, damaging what it hits.
package io.redspace.ironsspellbooks.entity.spells.magic_missile;

import io.redspace.ironsspellbooks.entity.spells.DamagingMagicProjectile;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class MagicMissileProjectile extends DamagingMagicProjectile {
    public MagicMissileProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public MagicMissileProjectile(Level level, LivingEntity shooter) {
        this(EntityRegistry.MAGIC_MISSILE_PROJECTILE.get(), level);
        this.setOwner(shooter);
    }

    @Override
    public float getSpeed() {
        return 1.75f;
    }
}
