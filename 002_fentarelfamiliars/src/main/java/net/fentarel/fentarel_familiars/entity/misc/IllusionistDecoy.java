/*
 * Leaves a decoy linked to one pet by UUID. When added to a server level, it redirects to itself
 * each mob within AGGRO_RANGE of its box that is targeting that pet. It then counts server ticks
 * and discards itself once age reaches LIFETIME. The pet UUID and age are saved and loaded, so a
 * reloaded decoy keeps its link and continues its countdown.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import java.util.UUID;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Illusionist's decoy, left where the Illusionist stood when it turned invisible (DecoyGoal).
 * Mobs that were after the Illusionist turn on the decoy; it stands still and fades after
 * LIFETIME ticks, as long as the Illusionist's invisibility lasts.
 */
public class IllusionistDecoy extends PathfinderMob implements GeoEntity {
    /**
     * Ticks before removal; at the standard 20 ticks per second, 100 is five seconds.
     */
    public static final int LIFETIME = 100;
    /**
     * Added on every side of the bounding box, so the search area is a box, not a sphere.
     */
    public static final double AGGRO_RANGE = 16.0;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Null when built through the type-only constructor and no save data supplies it; then no mobs
     * are redirected.
     */
    @Nullable private UUID petUUID;
    private int age;

    public IllusionistDecoy(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Only the pet's UUID is kept, not a reference to the pet.
     */
    public IllusionistDecoy(Level level, AbstractSpellCastingPet pet) {
        this(EntityRegistry.DECOY.get(), level);
        this.petUUID = pet.getUUID();
    }

    @Nullable
    public UUID getPetUUID() {
        return petUUID;
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Mob targets are server AI state, so the client does nothing here.
        if (level().isClientSide || petUUID == null) {
            return;
        }
        // The predicate checks for a target first, because a mob with none would fail the UUID
        // comparison.
        for (Mob mob : level().getEntitiesOfClass(Mob.class, getBoundingBox().inflate(AGGRO_RANGE),
                mob -> mob.getTarget() != null && petUUID.equals(mob.getTarget().getUUID()))) {
            mob.setTarget(this);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Pre-increment: age is 1 on the first tick, so the 100th tick discards it. A decoy loaded
        // with age 40 lasts 60 more ticks.
        if (!level().isClientSide && ++age >= LIFETIME) {
            discard();
        }
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The key is written only when set; the read side turns its absence back into null.
        if (petUUID != null) {
            tag.putUUID("Pet", petUUID);
        }
        tag.putInt("Age", age);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        petUUID = tag.hasUUID("Pet") ? tag.getUUID("Pet") : null;
        // A missing key reads as 0, which restarts the countdown.
        age = tag.getInt("Age");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
