// Stand-in for Minecraft (not available here): the client particle manager; particles are not simulated here.
package net.minecraft.client.particle;

public class ParticleEngine {
}
