// Stand-in for the author's familiars library (not available here): spell-tag look-ups and a horizontal distance helper.
package net.fentarel.familiarslib.util;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class HelperMethods {
    private HelperMethods() {
    }

    /** The spells of Iron's spell registry that the tag holds (a new, modifiable list). */
    public static List<AbstractSpell> getSpellsFromTag(TagKey<AbstractSpell> tag) {
        return new ArrayList<>(SpellRegistry.REGISTRY.getTagValues(tag).toList());
    }

    public static boolean isSpellInTag(AbstractSpell spell, TagKey<AbstractSpell> tag) {
        return spell != null && SpellRegistry.REGISTRY.isInTag(tag, spell);
    }

    /** Squared distance between the entity and the point on the horizontal plane (height ignored). */
    public static double horizontalDistanceSqr(Entity entity, Vec3 pos) {
        double dx = entity.getX() - pos.x;
        double dz = entity.getZ() - pos.z;
        return dx * dx + dz * dz;
    }
}
