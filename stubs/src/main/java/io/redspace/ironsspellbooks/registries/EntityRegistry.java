// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's entity types the project spawns, in the entity-type registry.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.entity.spells.magic_arrow.MagicArrowProjectile;
import io.redspace.ironsspellbooks.entity.spells.magic_missile.MagicMissileProjectile;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;

public class EntityRegistry {
    /**
     * Registered straight into the built-in registry when this class loads, unlike Iron's, which
     * registers entity types through a NeoForge DeferredRegister.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MagicArrowProjectile>> MAGIC_ARROW_PROJECTILE = IssRegistration.register(BuiltInRegistries.ENTITY_TYPE, "magic_arrow",
            () -> EntityType.Builder.<MagicArrowProjectile>of(MagicArrowProjectile::new, MobCategory.MISC).sized(.5f, .5f).build("irons_spellbooks:magic_arrow"));
    public static final DeferredHolder<EntityType<?>, EntityType<MagicMissileProjectile>> MAGIC_MISSILE_PROJECTILE = IssRegistration.register(BuiltInRegistries.ENTITY_TYPE, "magic_missile",
            () -> EntityType.Builder.<MagicMissileProjectile>of(MagicMissileProjectile::new, MobCategory.MISC).sized(.5f, .5f).build("irons_spellbooks:magic_missile"));
}
