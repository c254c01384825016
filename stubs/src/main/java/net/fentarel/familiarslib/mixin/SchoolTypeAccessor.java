// Stand-in for the author's familiars library (not available here): the accessor its mixin adds to Iron's SchoolType (power and resistance attributes).
package net.fentarel.familiarslib.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public interface SchoolTypeAccessor {
    Holder<Attribute> getPowerAttribute();

    Holder<Attribute> getResistanceAttribute();
}
