// Stand-in for Iron's Spells 'n Spellbooks (not available here): one melee attack animation: its length, id and hit ticks.
package io.redspace.ironsspellbooks.entity.mobs.goals.melee;

public class AttackAnimationData {
    public final int lengthInTicks;
    public final String animationId;
    public final int[] attackTimestamps;

    public AttackAnimationData(int lengthInTicks, String animationId, int... attackTimestamps) {
        this.lengthInTicks = lengthInTicks;
        this.animationId = animationId;
        this.attackTimestamps = attackTimestamps.clone();
    }

    public boolean isHitFrame(int tick) {
        for (int t : attackTimestamps) if (t == tick) return true;
        return false;
    }

    public boolean isSingleHit() {
        return attackTimestamps.length == 1;
    }
}
