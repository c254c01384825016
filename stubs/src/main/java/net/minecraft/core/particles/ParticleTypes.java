// Stand-in for Minecraft (not available here): the vanilla particle types the project names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    /** Registered under minecraft:<name>, as the game's particle types are. */
    private static SimpleParticleType simple(String name) {
        return net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false, name));
    }
    private static <T extends ParticleOptions> ParticleType<T> complex() { return new ParticleType<>(false) {}; }

    public static final SimpleParticleType ASH = simple("ash");
    public static final SimpleParticleType COMPOSTER = simple("composter");
    public static final SimpleParticleType ENCHANT = simple("enchant");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType HAPPY_VILLAGER = simple("happy_villager");
    public static final SimpleParticleType POOF = simple("poof");
    public static final SimpleParticleType PORTAL = simple("portal");
    public static final SimpleParticleType WITCH = simple("witch");
    public static final SimpleParticleType SMOKE = simple("smoke");
    public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
    public static final SimpleParticleType CLOUD = simple("cloud");
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType SOUL_FIRE_FLAME = simple("soul_fire_flame");
    public static final SimpleParticleType HEART = simple("heart");
    public static final SimpleParticleType ANGRY_VILLAGER = simple("angry_villager");
    public static final SimpleParticleType CRIT = simple("crit");
    public static final SimpleParticleType ENCHANTED_HIT = simple("enchanted_hit");
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
    public static final SimpleParticleType SNOWFLAKE = simple("snowflake");
    public static final SimpleParticleType TOTEM_OF_UNDYING = simple("totem_of_undying");
    public static final SimpleParticleType SOUL = simple("soul");
    public static final SimpleParticleType GLOW = simple("glow");
    public static final SimpleParticleType ELECTRIC_SPARK = simple("electric_spark");
    public static final SimpleParticleType SCRAPE = simple("scrape");
    public static final SimpleParticleType REVERSE_PORTAL = simple("reverse_portal");
    public static final SimpleParticleType DRAGON_BREATH = simple("dragon_breath");
    public static final SimpleParticleType NOTE = simple("note");
    public static final SimpleParticleType SPLASH = simple("splash");
    public static final SimpleParticleType BUBBLE = simple("bubble");
    public static final ParticleType<DustParticleOptions> DUST = complex();
    public static final ParticleType<BlockParticleOption> BLOCK = complex();
    public static final ParticleType<ItemParticleOption> ITEM = complex();
}
