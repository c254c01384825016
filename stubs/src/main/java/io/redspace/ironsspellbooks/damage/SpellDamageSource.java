// Stand-in for Iron's Spells 'n Spellbooks (not available here): magic damage that records the spell that dealt it.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    private static final net.minecraft.world.damagesource.DamageSources TYPES = new net.minecraft.world.damagesource.DamageSources();
    private final AbstractSpell spell;

    public SpellDamageSource(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        super(TYPES.magic().typeHolder(), directEntity, causingEntity);
        this.spell = spell;
    }

    public static SpellDamageSource source(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        return new SpellDamageSource(directEntity, causingEntity, spell);
    }

    public static SpellDamageSource source(Entity attacker, AbstractSpell spell) {
        return new SpellDamageSource(attacker, attacker, spell);
    }

    public AbstractSpell spell() {
        return spell;
    }
}
