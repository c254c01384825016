// Stand-in for Minecraft 1.21.1 (not available here): factory of the vanilla damage sources of a level.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Vanilla reads damage types from the data-driven registry of the given RegistryAccess, which
     * is ignored here; a missing type is created with exhaustion 0.1 and its key path as message
     * id, where vanilla uses ids such as inFire.
     */
    public DamageSources(RegistryAccess registryAccess) {}
    public DamageSources() {}

    // Damage types live in BuiltInRegistries.DAMAGE_TYPE; a vanilla type is added there the first time it is asked for.
    static synchronized Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return BuiltInRegistries.DAMAGE_TYPE.getHolder(key)
                .<Holder<DamageType>>map(h -> h)
                .orElseGet(() -> BuiltInRegistries.DAMAGE_TYPE.register(key, new DamageType(key.location().getPath(), 0.1f)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(holder(key), direct, causing); }

    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource wither() { return source(DamageTypes.WITHER); }
    public DamageSource freeze() { return source(DamageTypes.FREEZE); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) { return source(DamageTypes.MOB_PROJECTILE, projectile, thrower); }
    public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
