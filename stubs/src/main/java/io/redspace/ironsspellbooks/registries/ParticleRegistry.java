// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's particle types, in the particle-type registry.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.particle.SparkParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ParticleRegistry {
    public static final DeferredHolder<ParticleType<?>, ParticleType<BlastwaveParticleOptions>> BLASTWAVE_PARTICLE =
            IssRegistration.register(BuiltInRegistries.PARTICLE_TYPE, "blastwave", () -> new ParticleType<BlastwaveParticleOptions>(true) {});
    public static final DeferredHolder<ParticleType<?>, ParticleType<SparkParticleOptions>> SPARK_PARTICLE =
            IssRegistration.register(BuiltInRegistries.PARTICLE_TYPE, "spark", () -> new ParticleType<SparkParticleOptions>(false) {});
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> UNSTABLE_ENDER_PARTICLE = simple("unstable_ender");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EMBER_PARTICLE = simple("embers");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIRE_PARTICLE = simple("fire");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PORTAL_FRAME_PARTICLE = simple("portal_frame");

    private static DeferredHolder<ParticleType<?>, SimpleParticleType> simple(String name) {
        return IssRegistration.register(BuiltInRegistries.PARTICLE_TYPE, name, () -> new SimpleParticleType(false));
    }
}
