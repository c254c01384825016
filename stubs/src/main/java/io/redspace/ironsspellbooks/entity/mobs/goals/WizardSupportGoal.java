// Stand-in for Iron's Spells 'n Spellbooks (not available here): a support caster's goal: heals or buffs its support target.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.SupportMob;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class WizardSupportGoal<T extends PathfinderMob & SupportMob & IMagicEntity> extends Goal {
    protected final T mob;
    protected LivingEntity target;
    protected final double speedModifier;
    protected final int attackIntervalMin;
    protected final int attackIntervalMax;
    protected int attackTime = -1;
    protected float spellcastingRange = 10f;
    protected float minSpellQuality = .3f;
    protected float maxSpellQuality = .5f;
    protected final List<AbstractSpell> healingSpells = new ArrayList<>();
    protected final List<AbstractSpell> buffSpells = new ArrayList<>();

    public WizardSupportGoal(T mob, double speedModifier, int attackIntervalMin, int attackIntervalMax) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public WizardSupportGoal<T> setSpells(List<AbstractSpell> healingSpells, List<AbstractSpell> buffSpells) {
        this.healingSpells.clear();
        this.healingSpells.addAll(healingSpells);
        this.buffSpells.clear();
        this.buffSpells.addAll(buffSpells);
        return this;
    }

    @Override
    public boolean canUse() {
        LivingEntity candidate = mob.getSupportTarget();
        if (candidate != null && candidate.isAlive()) {
            this.target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse() && target.getHealth() < target.getMaxHealth();
    }

    @Override
    public void stop() {
        this.target = null;
        this.attackTime = -1;
        mob.setSupportTarget(null);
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
            return;
        }
        mob.getNavigation().stop();
        if (attackTime < 0) attackTime = randomBetween(attackIntervalMin, attackIntervalMax);
        if (--attackTime <= 0 && !mob.isCasting()) {
            attackTime = randomBetween(attackIntervalMin, attackIntervalMax);
            List<AbstractSpell> pool = target.getHealth() < target.getMaxHealth() && !healingSpells.isEmpty() ? healingSpells : buffSpells;
            if (pool.isEmpty()) return;
            AbstractSpell spell = pool.get(mob.getRandom().nextInt(pool.size()));
            float quality = Mth.lerp(mob.getRandom().nextFloat(), minSpellQuality, maxSpellQuality);
            mob.initiateCastSpell(spell, Mth.clamp(Math.round(spell.getMaxLevel() * quality), spell.getMinLevel(), spell.getMaxLevel()));
        }
    }

    protected int randomBetween(int min, int max) {
        return max <= min ? min : min + mob.getRandom().nextInt(max - min + 1);
    }
}
