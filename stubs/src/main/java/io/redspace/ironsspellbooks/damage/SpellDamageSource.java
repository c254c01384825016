// Stand-in for Iron's Spells 'n Spellbooks (not available here): magic damage that records the spell that dealt it.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    private static final net.minecraft.world.damagesource.DamageSources TYPES = new net.minecraft.world.damagesource.DamageSources();
    public SpellDamageSource(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        super(TYPES.magic().typeHolder(), directEntity, causingEntity);
    }

    public static SpellDamageSource source(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        return new SpellDamageSource(directEntity, causingEntity, spell);
    }
}
