/*
 * A tameable spell-casting pet that fights with evocation spells and uses invisibility to protect
 * both itself and its summoner, with gold nuggets as its food. registerGoals adds an attack goal
 * and a decoy goal, both at priority 2, plus an item-stealing goal at priority 3. This class's
 * clearMovementGoals and restoreMovementGoals handle only the attack and decoy goals, so the
 * stealing goal is not touched by this class across a clear and restore. Each tick the pet may
 * grant a badly hurt summoner nearby true invisibility. When the pet itself falls to half health
 * or below, DecoyGoal turns it invisible and damage-immune for a short time and spawns a decoy
 * where it stands.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.entity.generic.AbstractTerrestrianSpellCastingPet;
import net.fentarel.fentarel_familiars.entity.misc.IllusionistDecoy;
import net.fentarel.fentarel_familiars.registry.CriteriaTriggersRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IllusionistPetEntity extends AbstractTerrestrianSpellCastingPet {
    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/illusionist_pet.png");

    public IllusionistPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals(){
        super.registerGoals();

        // This caster uses lower timing values than the druid's attack goal and takes Summon Vex
        // as its single-use spell.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1, 40, 60)
                .setSpells(
                        List.of(
                                SpellRegistry.FANG_STRIKE_SPELL.get(),
                                SpellRegistry.GUST_SPELL.get(),
                                SpellRegistry.LOB_CREEPER_SPELL.get(),
                                SpellRegistry.FIRECRACKER_SPELL.get()
                        ),
                        List.of(
                                SpellRegistry.FANG_WARD_SPELL.get(),
                                SpellRegistry.CHAIN_CREEPER_SPELL.get()
                        ),
                        List.of(),
                        List.of(
                                SpellRegistry.INVISIBILITY_SPELL.get(),
                                SpellRegistry.SLOW_SPELL.get()
                        )
                ).setSingleUseSpell(SpellRegistry.SUMMON_VEX_SPELL.get(), 2000, 3000, 1, 4));

        // Shares priority 2 with the attack goal; it takes no flags, so the two do not block each
        // other.
        this.goalSelector.addGoal(2, new IllusionistPetEntity.DecoyGoal(this, 200));
        this.goalSelector.addGoal(3, new AbstractSpellCastingPet.StealItemsWhenNotWatchedGoal(this, 3));
    }

    @Override
    protected void clearMovementGoals() {
        super.clearMovementGoals();
        // Only attack and decoy goals are removed here, matched by class.
        this.goalSelector.removeAllGoals(goal ->
                goal instanceof WizardAttackGoal
                        || goal instanceof DecoyGoal);
    }

    @Override
    protected void restoreMovementGoals() {
        super.restoreMovementGoals();
        // Mirrors the attack and decoy goals from registerGoals; the stealing goal is not re-added
        // here because this class never removes it.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1, 40, 60)
                .setSpells(
                        List.of(
                                SpellRegistry.FANG_STRIKE_SPELL.get(),
                                SpellRegistry.GUST_SPELL.get(),
                                SpellRegistry.LOB_CREEPER_SPELL.get(),
                                SpellRegistry.FIRECRACKER_SPELL.get()
                        ),
                        List.of(
                                SpellRegistry.FANG_WARD_SPELL.get(),
                                SpellRegistry.CHAIN_CREEPER_SPELL.get()
                        ),
                        List.of(),
                        List.of(
                                SpellRegistry.INVISIBILITY_SPELL.get(),
                                SpellRegistry.SLOW_SPELL.get()
                        )
                ).setSingleUseSpell(SpellRegistry.SUMMON_VEX_SPELL.get(), 2000, 3000, 1, 4));
        this.goalSelector.addGoal(2, new IllusionistPetEntity.DecoyGoal(this, 200));
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0f)
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.FOLLOW_RANGE, 24.0f)
                .add(Attributes.MOVEMENT_SPEED, 0.3);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
    }

    @Override
    protected boolean isFood(ItemStack item) {
        // Only plain gold nuggets count as food.
        return item.is(Items.GOLD_NUGGET);
    }

    @Override
    public void tick(){
        super.tick();

        // Keeps a badly hurt summoner nearby (within 20 blocks) truly invisible for at least 500 ticks
        if(this.getSummoner() != null && this.tickCount % 5 == 0 && this.getSummoner().getHealth() < (this.getSummoner().getMaxHealth() * 0.25f) && this.horizontalDistanceSqr(this.getSummoner(), this.position()) < 400) {
            // The check runs on every fifth tick. A summoner with 20 max health qualifies below 5
            // health. The 400 limit is compared against squared horizontal distance only, so
            // height difference is ignored.
            if(this.getSummoner().hasEffect(MobEffectRegistry.TRUE_INVISIBILITY)) {
                // Re-applying only when under 500 ticks remain keeps the effect topped up without
                // replacing a longer invisibility the summoner got elsewhere.
                if (this.getSummoner().getEffect(MobEffectRegistry.TRUE_INVISIBILITY).getDuration() < 500) {
                    this.getSummoner().addEffect(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY, 500, 0, false, false, true));
                }
            } else {
                this.getSummoner().addEffect(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY, 500, 0, false, false, true));
            }
        }
    }

    /**
     * Squared distance on the X and Z axes only. For example, dx 12 and dz 16 give 144 + 256 =
     * 400, which fails the strict < 400 test, so exactly 20 blocks away does not count.
     */
    private float horizontalDistanceSqr(LivingEntity livingEntity, Vec3 pos) {
        double d0 = (livingEntity.getX() - pos.x);
        double d2 = (livingEntity.getZ() - pos.z);
        return (float) (d0 * d0 + d2 * d2);
    }

    @Override
    public void onAddedToLevel(){
        super.onAddedToLevel();

        if(this.getSummoner() != null) {
            // The blastwave uses the evocation school colour and only plays for a pet that already
            // has a summoner when it enters the level.
            MagicManager.spawnParticles(level, new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 2f), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_ILLUSIONIST_TRIGGER.get().trigger(player);
    }

    /**
     * A one-shot escape that fires when enough canUse checks have passed and the pet is at or
     * below half health. It then resets its counter.
     */
    protected class DecoyGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private final int interval;
        private int tickCounter;

        public DecoyGoal(AbstractSpellCastingPet pet, int interval) {
            this.pet = pet;
            this.interval = interval;
            this.tickCounter = 0;
        }

        @Override
        public boolean canUse() {
            // The counter grows on every canUse call, including while health is above half, so
            // once health drops the decoy fires right away if the interval has long since passed.
            this.tickCounter++;
            return this.tickCounter >= this.interval && this.pet.getHealth() <= (this.pet.getMaxHealth() / 2f);
        }

        @Override
        public boolean canContinueToUse() {
            // Returning false makes the goal stop straight after start, so each activation runs
            // start exactly once.
            return false;
        }

        @Override
        public void start() {
            // Reset before the client-side return so both sides wait a full interval before the
            // next decoy.
            this.tickCounter = 0;

            // The animation is triggered before the side check, so it runs on both client and
            // server.
            IllusionistPetEntity.this.triggerAnim("interact_controller", "interact");

            Level level = pet.level();
            if (level.isClientSide)
                return;

            // Both effects last 100 ticks. Resistance amplifier 5 is level 6, and at 20% per level
            // that exceeds full reduction, so the pet takes no damage for that time.
            pet.addEffect(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY, 100, 0, false, false, true));
            pet.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 5, false, false, true));

            // The decoy is placed at the pet's position and facing, and added only on the server
            // because of the early return above.
            IllusionistDecoy decoy = new IllusionistDecoy(this.pet.level(), this.pet);
            decoy.moveTo(this.pet.position());
            decoy.setYRot(this.pet.getYRot());
            this.pet.level().addFreshEntity(decoy);
        }
    }
}
