// Stand-in for Iron's Spells 'n Spellbooks (not available here): a coloured spark particle.
package io.redspace.ironsspellbooks.particle;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import org.joml.Vector3f;

public class SparkParticleOptions implements ParticleOptions {
    public SparkParticleOptions(Vector3f color) {
    }

    @Override
    public ParticleType<SparkParticleOptions> getType() {
        return ParticleRegistry.SPARK_PARTICLE.get();
    }
}
