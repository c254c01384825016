// Stand-in for Minecraft (not available here): a particle to spawn (its type plus any extra data).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
