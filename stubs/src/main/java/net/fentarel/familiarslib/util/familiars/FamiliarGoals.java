// Stand-in for the author's familiars library (not available here): the familiar goals the project uses (flying caster and skirmisher attacks, effect giver, thunderstrike, witherify, item stealing).
package net.fentarel.familiarslib.util.familiars;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.melee.AttackAnimationData;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Movement and attack goals for AbstractSpellCastingPet. The two flying attack goals run
 * WizardAttackGoal's tick for spellcasting and then steer the pet: the caster eases its vertical
 * speed toward a height above the target and keeps its distance between the min and max range,
 * while the skirmisher switches between an engaged phase and a disengaged phase using the counters
 * phaseTicks, combos, cooldown and meleeTimer. The effect, thunderstrike and wither goals count
 * ticks in canUse and act once in start on the server. The item goal carries the nearest dropped
 * item to the summoner while no nearby player is looking at the pet.
 */
public final class FamiliarGoals {
    private FamiliarGoals() {
    }

    /** Casting attack of a flying familiar: it keeps about preferredHeight above its target and its distance within the combat ranges. */
    public static class FlyingWizardAttackGoal extends WizardAttackGoal {
        protected final AbstractSpellCastingPet pet;
        protected float preferredHeight = 3.0F;
        protected float minRange = 3.0F;
        protected float preferredRange = 6.0F;
        protected float maxRange = 10.0F;

        public FlyingWizardAttackGoal(AbstractSpellCastingPet pet, double speedModifier, int attackIntervalMin, int attackIntervalMax) {
            super(pet, speedModifier, attackIntervalMin, attackIntervalMax);
            this.pet = pet;
        }

        public FlyingWizardAttackGoal setPreferredHeight(float preferredHeight) {
            this.preferredHeight = preferredHeight;
            return this;
        }

        public FlyingWizardAttackGoal setCombatRanges(float minRange, float preferredRange, float maxRange) {
            this.minRange = minRange;
            this.preferredRange = preferredRange;
            this.maxRange = maxRange;
            return this;
        }

        public FlyingWizardAttackGoal setThreatAwarenessRadius(float radius) {
            return this;
        }

        @Override
        public void tick() {
            super.tick();
            LivingEntity target = pet.getTarget();
            if (target == null || pet.getMovementDisabled()) {
                return;
            }
            double dy = target.getY() + preferredHeight - pet.getY();
            Vec3 motion = pet.getDeltaMovement();
            pet.setDeltaMovement(motion.x, Math.max(-0.1, Math.min(0.1, dy * 0.05)), motion.z);
            double distance = pet.distanceTo(target);
            if (distance > maxRange) {
                pet.getNavigation().moveTo(target, speedModifier);
            } else if (distance < minRange) {
                Vec3 away = pet.position().subtract(target.position()).normalize().scale(preferredRange - distance);
                pet.getNavigation().moveTo(pet.getX() + away.x, pet.getY(), pet.getZ() + away.z, speedModifier);
            }
        }
    }

    /** Flying melee skirmisher: closes in (with a gap-closer spell), fights a few melee combos, then backs off; casts its spells meanwhile. */
    public static class FlyingSkirmisherAttackGoal extends WizardAttackGoal {
        protected final AbstractSpellCastingPet pet;
        @Nullable protected AbstractSpell gapCloserSpell;
        protected int gapCloserLevel = 1;
        protected double gapCloserDistance = 3.0;
        protected float preferredDistance = 5.0F;
        protected float disengageDistance = 8.0F;
        protected int engageCooldown = 20;
        protected int maxCombosPerEngage = 2;
        protected int maxEngageTicks = 60;
        protected int maxDisengageTicks = 40;
        protected float threatAwarenessRadius = 8.0F;
        protected int crowdedThreshold = 3;
        protected final List<AttackAnimationData> moveset = new ArrayList<>();
        protected float comboChance = 0.3F;
        protected int meleeIntervalMin = 15;
        protected int meleeIntervalMax = 20;
        protected float meleeMovespeedModifier = 1.0F;

        private boolean engaged;
        private int phaseTicks;
        private int combos;
        private int cooldown;
        private int meleeTimer;

        public FlyingSkirmisherAttackGoal(AbstractSpellCastingPet pet, double speedModifier, int attackIntervalMin, int attackIntervalMax) {
            super(pet, speedModifier, attackIntervalMin, attackIntervalMax);
            this.pet = pet;
        }

        public FlyingSkirmisherAttackGoal setGapCloserSpell(AbstractSpell spell, int level) {
            this.gapCloserSpell = spell;
            this.gapCloserLevel = Math.max(1, level);
            return this;
        }

        public FlyingSkirmisherAttackGoal setGapCloserDistance(double distance) { this.gapCloserDistance = distance; return this; }
        public FlyingSkirmisherAttackGoal setPreferredDistance(float distance) { this.preferredDistance = distance; return this; }
        public FlyingSkirmisherAttackGoal setDisengageDistance(float distance) { this.disengageDistance = distance; return this; }
        public FlyingSkirmisherAttackGoal setEngageCooldown(int ticks) { this.engageCooldown = ticks; return this; }
        public FlyingSkirmisherAttackGoal setMaxCombosPerEngage(int combos) { this.maxCombosPerEngage = combos; return this; }
        public FlyingSkirmisherAttackGoal setMaxEngageTicks(int ticks) { this.maxEngageTicks = ticks; return this; }
        public FlyingSkirmisherAttackGoal setMaxDisengageTicks(int ticks) { this.maxDisengageTicks = ticks; return this; }
        public FlyingSkirmisherAttackGoal setThreatAwarenessRadius(float radius) { this.threatAwarenessRadius = radius; return this; }
        public FlyingSkirmisherAttackGoal setCrowdedThreshold(int count) { this.crowdedThreshold = count; return this; }
        public FlyingSkirmisherAttackGoal setComboChance(float chance) { this.comboChance = chance; return this; }
        public FlyingSkirmisherAttackGoal setMeleeMovespeedModifier(float modifier) { this.meleeMovespeedModifier = modifier; return this; }

        public FlyingSkirmisherAttackGoal setMoveset(List<AttackAnimationData> moves) {
            this.moveset.clear();
            this.moveset.addAll(moves);
            return this;
        }

        public FlyingSkirmisherAttackGoal setMeleeAttackInverval(int min, int max) {
            this.meleeIntervalMin = min;
            this.meleeIntervalMax = Math.max(min, max);
            return this;
        }

        @Override
        public void tick() {
            super.tick();
            LivingEntity target = pet.getTarget();
            if (target == null || pet.getMovementDisabled()) {
                return;
            }
            phaseTicks++;
            if (cooldown > 0) cooldown--;
            if (meleeTimer > 0) meleeTimer--;
            double distance = pet.distanceTo(target);
            boolean crowded = pet.level().getEntitiesOfClass(LivingEntity.class, pet.getBoundingBox().inflate(threatAwarenessRadius),
                    e -> e != pet && e.isAlive() && !pet.isAlliedTo(e)).size() >= crowdedThreshold;
            if (engaged) {
                pet.getNavigation().moveTo(target, speedModifier * meleeMovespeedModifier);
                if (distance <= gapCloserDistance && meleeTimer <= 0) {
                    meleeAttack(target);
                }
                if (combos >= maxCombosPerEngage || phaseTicks >= maxEngageTicks || crowded) {
                    engaged = false;
                    phaseTicks = 0;
                    cooldown = engageCooldown;
                }
            } else {
                if (distance < disengageDistance && phaseTicks < maxDisengageTicks) {
                    Vec3 away = pet.position().subtract(target.position()).normalize().scale(disengageDistance - distance + 1);
                    pet.getNavigation().moveTo(pet.getX() + away.x, pet.getY(), pet.getZ() + away.z, speedModifier);
                } else if (distance > preferredDistance) {
                    pet.getNavigation().moveTo(target, speedModifier);
                }
                if (cooldown <= 0 && !crowded) {
                    engaged = true;
                    phaseTicks = 0;
                    combos = 0;
                    if (gapCloserSpell != null && distance > gapCloserDistance && !pet.isCasting()) {
                        pet.initiateCastSpell(gapCloserSpell, gapCloserLevel);
                    }
                }
            }
        }

        private void meleeAttack(LivingEntity target) {
            pet.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
            pet.doHurtTarget(target);
            if (!moveset.isEmpty()) {
                pet.triggerAnim("melee_controller", moveset.get(pet.getRandom().nextInt(moveset.size())).animationId);
            }
            if (pet.getRandom().nextFloat() >= comboChance) {
                combos++;
            }
            meleeTimer = meleeIntervalMin + pet.getRandom().nextInt(meleeIntervalMax - meleeIntervalMin + 1);
        }
    }

    /** Every interval ticks, gives the target entity (usually the summoner, within 20 blocks) one of the effects at random. */
    public static class ApplyRandomEffectGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private final Supplier<LivingEntity> target;
        private final List<MobEffectInstance> effects;
        private final int interval;
        private int ticks;

        public ApplyRandomEffectGoal(AbstractSpellCastingPet pet, Supplier<LivingEntity> target, List<MobEffectInstance> effects, int interval) {
            this.pet = pet;
            this.target = target;
            this.effects = List.copyOf(effects);
            this.interval = interval;
            this.setFlags(EnumSet.noneOf(Goal.Flag.class));
        }

        @Override
        public boolean canUse() {
            if (++ticks < interval || effects.isEmpty() || !pet.canExecuteGoalsInHouse()) {
                return false;
            }
            LivingEntity entity = target.get();
            return entity != null && entity.isAlive() && pet.distanceTo(entity) <= 20.0F;
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }

        @Override
        public void start() {
            ticks = 0;
            LivingEntity entity = target.get();
            if (entity != null && !pet.level().isClientSide) {
                entity.addEffect(new MobEffectInstance(effects.get(pet.getRandom().nextInt(effects.size()))));
                pet.triggerAnim("interact_controller", "interact");
            }
        }
    }

    /** Every interval ticks in a fight, acts once on the familiar's target when it is within range. */
    private abstract static class PeriodicTargetGoal extends Goal {
        private final int interval;
        private final double range;
        protected final AbstractSpellCastingPet pet;
        private int ticks;

        PeriodicTargetGoal(AbstractSpellCastingPet pet, int interval, double range) {
            this.pet = pet;
            this.interval = interval;
            this.range = range;
            this.setFlags(EnumSet.noneOf(Goal.Flag.class));
        }

        protected abstract void act(LivingEntity target);

        @Override
        public boolean canUse() {
            if (++ticks < interval || !pet.canExecuteGoalsInHouse()) {
                return false;
            }
            LivingEntity target = pet.getTarget();
            return target != null && target.isAlive() && pet.distanceTo(target) <= range;
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }

        @Override
        public void start() {
            ticks = 0;
            LivingEntity target = pet.getTarget();
            if (target != null && !pet.level().isClientSide) {
                act(target);
            }
        }
    }

    /** Every few seconds in a fight, strikes the familiar's target with magic lightning damage. */
    public static class ThunderstrikeGoal extends PeriodicTargetGoal {
        public static final int INTERVAL = 200;
        public static final float DAMAGE = 6.0F;
        public static final double RANGE = 16.0;

        public ThunderstrikeGoal(AbstractSpellCastingPet pet) {
            super(pet, INTERVAL, RANGE);
        }

        @Override
        protected void act(LivingEntity target) {
            target.hurt(pet.damageSources().magic(), DAMAGE);
            pet.triggerAnim("interact_controller", "interact");
        }
    }

    /** While fighting, keeps Wither on the familiar's target. */
    public static class WitherifyGoal extends PeriodicTargetGoal {
        public static final int INTERVAL = 100;
        public static final double RANGE = 10.0;

        public WitherifyGoal(AbstractSpellCastingPet pet) {
            super(pet, INTERVAL, RANGE);
        }

        @Override
        protected void act(LivingEntity target) {
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 1));
        }
    }

    /** When no player looks at it, walks to a nearby dropped item and carries it to its summoner. */
    public static class StealItemsWhenNotWatchedGoal extends Goal {
        public static final double SEARCH_RANGE = 8.0;
        private final AbstractSpellCastingPet pet;
        private final double speed;
        @Nullable private ItemEntity item;

        public StealItemsWhenNotWatchedGoal(AbstractSpellCastingPet pet, double speed) {
            this.pet = pet;
            this.speed = speed;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        private boolean isWatched() {
            for (Player player : pet.level().getEntitiesOfClass(Player.class, pet.getBoundingBox().inflate(16.0))) {
                Vec3 view = player.getViewVector(1.0F).normalize();
                Vec3 toPet = pet.getEyePosition().subtract(player.getEyePosition()).normalize();
                if (view.dot(toPet) > 0.9 && player.hasLineOfSight(pet)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean canUse() {
            if (pet.getSummoner() == null || pet.getTarget() != null || pet.getMovementDisabled() || isWatched()) {
                return false;
            }
            item = pet.level().getEntitiesOfClass(ItemEntity.class, pet.getBoundingBox().inflate(SEARCH_RANGE), ItemEntity::isAlive)
                    .stream().min(Comparator.comparingDouble(pet::distanceToSqr)).orElse(null);
            return item != null;
        }

        @Override
        public boolean canContinueToUse() {
            return item != null && item.isAlive() && pet.getSummoner() != null && !isWatched();
        }

        @Override
        public void tick() {
            if (item == null) {
                return;
            }
            pet.getNavigation().moveTo(item, speed);
            if (pet.distanceToSqr(item) < 2.0) {
                LivingEntity owner = pet.getSummoner();
                ItemStack stack = item.getItem();
                if (owner instanceof Player player && !player.getInventory().add(stack)) {
                    player.drop(stack, false);
                }
                item.discard();
                item = null;
            }
        }

        @Override
        public void stop() {
            item = null;
            pet.getNavigation().stop();
        }
    }
}
