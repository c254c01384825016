// Stand-in for NeoForge (not available here): game events fired around an explosion.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ExplosionEvent extends Event {
    // No listener here reads the level or the explosion, so they are not kept.
    protected ExplosionEvent(Level level, Explosion explosion) {
    }

    /** Posted before the explosion runs; cancelling it stops the explosion. */
    public static class Start extends ExplosionEvent implements ICancellableEvent {
        public Start(Level level, Explosion explosion) {
            super(level, explosion);
        }
    }
}
