// Stand-in for Minecraft (not available here): the vanilla particle types the project names.
package net.minecraft.core.particles;

/**
 * Each constant is registered in the particle-type registry while the class initializes, so first
 * use of any one registers them all.
 */
public final class ParticleTypes {
    private ParticleTypes() {}

    /** Registered under minecraft:<name>, as the game's particle types are. */
    private static SimpleParticleType simple(String name) {
        return net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false, name));
    }

    public static final SimpleParticleType ASH = simple("ash");
    public static final SimpleParticleType COMPOSTER = simple("composter");
    public static final SimpleParticleType ENCHANT = simple("enchant");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType HAPPY_VILLAGER = simple("happy_villager");
    public static final SimpleParticleType POOF = simple("poof");
    public static final SimpleParticleType PORTAL = simple("portal");
    public static final SimpleParticleType WITCH = simple("witch");
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
    public static final SimpleParticleType DRAGON_BREATH = simple("dragon_breath");
}
