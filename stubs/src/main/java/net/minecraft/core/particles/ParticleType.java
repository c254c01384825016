// Stand-in for Minecraft (not available here): a kind of particle, registered in the particle-type registry.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
