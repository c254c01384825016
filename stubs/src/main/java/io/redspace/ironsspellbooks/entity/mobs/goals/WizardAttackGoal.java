// Stand-in for Iron's Spells 'n Spellbooks (not available here): a caster's combat goal: keeps range to its target and casts its stored spells.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class WizardAttackGoal extends Goal {
    protected final PathfinderMob mob;
    protected final IMagicEntity spellCastingMob;
    protected LivingEntity target;
    protected final double speedModifier;
    protected final int attackIntervalMin;
    protected final int attackIntervalMax;
    protected int attackTime = -1;
    protected float spellcastingRange = 20f;
    protected float minSpellQuality = .1f;
    protected float maxSpellQuality = .4f;
    protected final List<AbstractSpell> attackSpells = new ArrayList<>();
    protected final List<AbstractSpell> supportSpells = new ArrayList<>();
    protected final List<SingleUseSpell> singleUseSpells = new ArrayList<>();

    /** A spell cast once after a random delay, at a level in [minLevel, maxLevel]. */
    public static class SingleUseSpell {
        public final AbstractSpell spell;
        public final int minDelay;
        public final int maxDelay;
        public final int minLevel;
        public final int maxLevel;
        public int delay = -1;
        public boolean used;

        public SingleUseSpell(AbstractSpell spell, int minDelay, int maxDelay, int minLevel, int maxLevel) {
            this.spell = spell;
            this.minDelay = minDelay;
            this.maxDelay = maxDelay;
            this.minLevel = minLevel;
            this.maxLevel = maxLevel;
        }
    }

    public WizardAttackGoal(IMagicEntity abstractSpellCastingMob, double speedModifier, int attackIntervalMin, int attackIntervalMax) {
        this.spellCastingMob = abstractSpellCastingMob;
        if (!(abstractSpellCastingMob instanceof PathfinderMob pathfinderMob)) {
            throw new IllegalStateException("WizardAttackGoal needs a PathfinderMob, got " + abstractSpellCastingMob);
        }
        this.mob = pathfinderMob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * This stub keeps only the attack and support lists and drops defenseSpells and
     * movementSpells. Iron's goal stores all four lists and picks from each of them.
     */
    public WizardAttackGoal setSpells(List<AbstractSpell> attackSpells, List<AbstractSpell> defenseSpells, List<AbstractSpell> movementSpells, List<AbstractSpell> supportSpells) {
        this.attackSpells.clear();
        this.attackSpells.addAll(attackSpells);
        this.supportSpells.clear();
        this.supportSpells.addAll(supportSpells);
        return this;
    }

    public WizardAttackGoal setSingleUseSpell(AbstractSpell spell, int minDelay, int maxDelay, int minLevel, int maxLevel) {
        this.singleUseSpells.add(new SingleUseSpell(spell, minDelay, maxDelay, minLevel, maxLevel));
        return this;
    }

    public WizardAttackGoal setSpellQuality(float minSpellQuality, float maxSpellQuality) {
        this.minSpellQuality = minSpellQuality;
        this.maxSpellQuality = maxSpellQuality;
        return this;
    }

    /**
     * This stub ignores the flag. In Iron's goal it lets the mob back away from a target that
     * comes too close.
     */
    public WizardAttackGoal setAllowFleeing(boolean allowFleeing) {
        return this;
    }

    /**
     * This does nothing in this stub. In Iron's goal it switches the mob to movement suited to a
     * flying caster.
     */
    public WizardAttackGoal setIsFlying() {
        return this;
    }

    @Override
    public boolean canUse() {
        LivingEntity candidate = mob.getTarget();
        if (candidate != null && candidate.isAlive()) {
            this.target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void stop() {
        this.target = null;
        this.attackTime = -1;
        this.mob.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (target == null) return;
        double distanceSquared = mob.distanceToSqr(target);
        mob.getLookControl().setLookAt(target, 45, 45);
        if (distanceSquared > spellcastingRange * spellcastingRange) {
            mob.getNavigation().moveTo(target, speedModifier);
        } else {
            mob.getNavigation().stop();
        }
        for (SingleUseSpell single : singleUseSpells) {
            if (single.used) continue;
            if (single.delay < 0) single.delay = randomBetween(single.minDelay, single.maxDelay);
            if (--single.delay <= 0 && !spellCastingMob.isCasting()) {
                single.used = true;
                spellCastingMob.initiateCastSpell(single.spell, randomBetween(single.minLevel, single.maxLevel));
                return;
            }
        }
        if (attackTime < 0) attackTime = randomBetween(attackIntervalMin, attackIntervalMax);
        if (--attackTime <= 0 && !spellCastingMob.isCasting() && distanceSquared <= spellcastingRange * spellcastingRange) {
            attackTime = randomBetween(attackIntervalMin, attackIntervalMax);
            doSpellAction();
        }
    }

    /**
     * This stub takes attack spells and falls back to support spells only when there are no attack
     * spells. Iron's goal weighs attack, defense, movement and support spells against the
     * situation.
     */
    protected void doSpellAction() {
        List<AbstractSpell> pool = !attackSpells.isEmpty() ? attackSpells : supportSpells;
        if (pool.isEmpty()) return;
        AbstractSpell spell = pool.get(mob.getRandom().nextInt(pool.size()));
        spellCastingMob.initiateCastSpell(spell, getSpellLevel(spell));
    }

    /** A level from the quality range, scaled to the spell's level bounds. */
    protected int getSpellLevel(AbstractSpell spell) {
        float quality = Mth.lerp(mob.getRandom().nextFloat(), minSpellQuality, maxSpellQuality);
        int level = Math.round(spell.getMaxLevel() * quality);
        return Mth.clamp(level, spell.getMinLevel(), spell.getMaxLevel());
    }

    protected int randomBetween(int min, int max) {
        return max <= min ? min : min + mob.getRandom().nextInt(max - min + 1);
    }
}
