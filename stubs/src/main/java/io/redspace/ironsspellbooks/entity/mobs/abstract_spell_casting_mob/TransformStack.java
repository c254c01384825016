// Stand-in for Iron's Spells 'n Spellbooks (not available here): bone transforms queued during a frame and applied together.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import java.util.ArrayList;
import java.util.List;

public class TransformStack {
    private final List<Runnable> pending = new ArrayList<>();

    public void pushTransform(Runnable transform) {
        pending.add(transform);
    }

    public int size() {
        return pending.size();
    }

    /** Applies the queued transforms in order and empties the queue. */
    public void popStack() {
        List<Runnable> toApply = new ArrayList<>(pending);
        pending.clear();
        toApply.forEach(Runnable::run);
    }
}
