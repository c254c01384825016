// Stand-in for Iron's Spells 'n Spellbooks (not available here): a school of magic with its colour and power/resist attributes (with the accessor the familiars library's mixin adds in the game).
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.fentarel.familiarslib.mixin.SchoolTypeAccessor;
import org.joml.Vector3f;

public class SchoolType implements SchoolTypeAccessor {
    private final ResourceLocation id;
    private final Component displayName;
    private final Holder<Attribute> powerAttribute;
    private final Holder<Attribute> resistanceAttribute;
    private final Vector3f targetingColor;

    /**
     * Takes five values, whereas the mod's SchoolType constructor also takes a focus tag, a damage
     * type and a cast sound.
     */
    public SchoolType(ResourceLocation id, Component displayName, Holder<Attribute> powerAttribute, Holder<Attribute> resistanceAttribute, Vector3f targetingColor) {
        this.id = id;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.targetingColor = targetingColor;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public Vector3f getTargetingColor() {
        return new Vector3f(targetingColor);
    }

    @Override
    public Holder<Attribute> getPowerAttribute() {
        return powerAttribute;
    }

    @Override
    public Holder<Attribute> getResistanceAttribute() {
        return resistanceAttribute;
    }

    public double getPowerFor(LivingEntity entity) {
        if (powerAttribute == null || entity.getAttribute(powerAttribute) == null) return 1;
        return entity.getAttributeValue(powerAttribute);
    }

    @Override
    public String toString() {
        return "SchoolType[" + id + "]";
    }
}
