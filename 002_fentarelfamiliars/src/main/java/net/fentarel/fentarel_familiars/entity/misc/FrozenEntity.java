package net.fentarel.fentarel_familiars.entity.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A block of living ice left by Ice Age. It does not move, takes the caster's freeze, and thaws
 * away once its time is up.
 */
public class FrozenEntity extends PathfinderMob {
    /** Ticks before the ice thaws: 10 seconds. */
    public static final int THAW_TICKS = 200;

    public FrozenEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder frozenEntity() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && tickCount >= THAW_TICKS) {
            discard();
        }
    }
}
