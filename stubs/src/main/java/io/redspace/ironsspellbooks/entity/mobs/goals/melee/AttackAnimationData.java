// Stand-in for Iron's Spells 'n Spellbooks (not available here): one melee attack animation; the project reads its id.
package io.redspace.ironsspellbooks.entity.mobs.goals.melee;

public class AttackAnimationData {
    public final String animationId;

    public AttackAnimationData(int lengthInTicks, String animationId, int... attackTimestamps) {
        this.animationId = animationId;
    }
}
