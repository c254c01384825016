// Stand-in for Iron's Spells 'n Spellbooks (not available here): server-side magic helpers; particle spawning draws nothing here.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class MagicManager {
    /** Sends particles to nearby clients in the game; nothing is drawn in this stand-in. */
    public static void spawnParticles(Level level, ParticleOptions particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed, boolean force) {
    }
}
