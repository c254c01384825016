// Stand-in for Iron's Spells 'n Spellbooks (not available here): bone transforms queued during a frame and applied
// together; the project queues none, so there is nothing to apply.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

public class TransformStack {
    public void popStack() {
    }
}
