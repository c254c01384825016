/*
 * A living mob whose only AI goal keeps it afloat in water; it has no movement or targeting goals.
 * Its attribute values come from prepareAttributes, because a living entity type needs attributes
 * before it can be created. GeckoLib draws it, with no animation controllers.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A familiar's soul, released from a Bottled Soul or spawned in the world. It is a plain mob drawn
 * by GeckoLib with the soul model.
 */
public class SoulEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SoulEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        // Priority 0 runs before any lower-priority goal; FloatGoal makes the mob jump upward
        // while in water or lava.
        this.goalSelector.addGoal(0, new FloatGoal(this));
    }

    /**
     * Starts from the base living attributes, then sets 10 health (five hearts), 16 blocks of
     * follow range and 0.2 movement speed.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    /**
     * No controllers, so no GeckoLib animation plays on this mob.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
