// Stand-in for Iron's Spells 'n Spellbooks (not available here): shortcuts to Iron's particle types.
package io.redspace.ironsspellbooks.util;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleHelper {
    public static final ParticleOptions UNSTABLE_ENDER = ParticleRegistry.UNSTABLE_ENDER_PARTICLE.get();
    public static final ParticleOptions EMBERS = ParticleRegistry.EMBER_PARTICLE.get();
    public static final ParticleOptions FIRE = ParticleRegistry.FIRE_PARTICLE.get();
    public static final ParticleOptions PORTAL_FRAME = ParticleRegistry.PORTAL_FRAME_PARTICLE.get();
}
