/*
 * A short-lived effect entity with no physics that loops a GeckoLib spin animation and is removed
 * on the server once it has lived past 300 ticks. Its owner is held twice, as a live reference and
 * as a UUID. Save data stores only the UUID and the age, so after a load getOwner looks the owner
 * up again on the server and caches it. The level-and-owner constructor is the spawning entry
 * point; it picks the registered ULT_STRINGS_4 type and fills both owner fields together.
 */
package net.fentarel.fentarel_familiars.entity.sound.ult_strings;

import java.util.UUID;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UltStrings4Entity extends Entity implements GeoEntity {
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /**
     * Ticks lived, counted on both sides and saved as "Age", so a reloaded entity only lives out
     * what is left.
     */
    private int age;

    public UltStrings4Entity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public UltStrings4Entity(Level level, LivingEntity owner) {
        this(EntityRegistry.ULT_STRINGS_4.get(), level);
        setOwner(owner);
    }

    /**
     * These four overrides take it out of physics and interaction: fluids and entities never push
     * it, it never renders as burning, and the crosshair or melee ray never selects it.
     */
    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public boolean isOnFire() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.isClientSide) {
            // Trace: age is 0 on the first tick, so the first time the check sees 301 is the 302nd
            // server tick, which discards; age still increments afterwards.
            if (age > 300) {
                this.discard();
            }
        }
        age++;

    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        this.age = pCompound.getInt("Age");
        if (pCompound.hasUUID("Owner")) {
            this.ownerUUID = pCompound.getUUID("Owner");
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        pCompound.putInt("Age", age);
        if (ownerUUID != null) {
            pCompound.putUUID("Owner", ownerUUID);
        }
    }

    public void setOwner(@Nullable LivingEntity pOwner) {
        this.owner = pOwner;
        this.ownerUUID = pOwner == null ? null : pOwner.getUUID();
    }

    @Nullable
    public LivingEntity getOwner() {
        // Lazy lookup. After loading only the UUID exists; on the server it is resolved once and
        // cached, and on a client, or when the owner is unloaded or not living, null comes back.
        if (this.owner == null && this.ownerUUID != null && this.level instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.level).getEntity(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity)entity;
            }
        }

        return this.owner;
    }

    private final RawAnimation idle = RawAnimation.begin().thenLoop("spin");

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "idle", 0, this::idlePredicate)
        );
    }

    private PlayState idlePredicate(AnimationState event) {
        AnimationController controller = event.getController();

        controller.setAnimation(idle);

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

}
