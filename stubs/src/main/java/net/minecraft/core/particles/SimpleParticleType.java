// Stand-in for Minecraft (not available here): a particle type without extra data; it is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    public SimpleParticleType(boolean overrideLimiter) { this(overrideLimiter, "custom"); }
    SimpleParticleType(boolean overrideLimiter, String name) { super(overrideLimiter); this.name = name; }

    @Override public SimpleParticleType getType() { return this; }
    @Override public String toString() { return "SimpleParticleType[" + name + "]"; }
}
