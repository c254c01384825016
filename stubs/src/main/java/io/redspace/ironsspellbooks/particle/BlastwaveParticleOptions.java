// Stand-in for Iron's Spells 'n Spellbooks (not available here): an expanding ring particle of a colour and scale.
package io.redspace.ironsspellbooks.particle;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import org.joml.Vector3f;

public class BlastwaveParticleOptions implements ParticleOptions {
    public BlastwaveParticleOptions(Vector3f color, float scale) {
    }

    @Override
    public ParticleType<BlastwaveParticleOptions> getType() {
        return ParticleRegistry.BLASTWAVE_PARTICLE.get();
    }
}
