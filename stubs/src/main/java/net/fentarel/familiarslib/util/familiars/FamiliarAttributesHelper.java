// Stand-in for the author's familiars library (not available here): applies the owner's familiar attributes to a familiar when it is summoned and removes them when dismissed.
package net.fentarel.familiarslib.util.familiars;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.registry.AttributeRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class FamiliarAttributesHelper {
    public static final ResourceLocation OWNER_DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("familiarslib", "owner_familiar_damage");

    private FamiliarAttributesHelper() {
    }

    /** The familiar's attack damage follows the owner's familiar damage attribute (1.0 = unchanged). */
    public static void handleFamiliarSummoned(ServerPlayer player, AbstractSpellCastingPet familiar) {
        AttributeInstance damage = familiar.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance ownerDamage = AttributeRegistry.FAMILIAR_DAMAGE.isBound() ? player.getAttribute(AttributeRegistry.FAMILIAR_DAMAGE) : null;
        if (damage == null) {
            return;
        }
        damage.removeModifier(OWNER_DAMAGE_ID);
        if (ownerDamage != null && ownerDamage.getValue() != 1.0) {
            damage.addTransientModifier(new AttributeModifier(OWNER_DAMAGE_ID, ownerDamage.getValue() - 1.0,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    public static void handleFamiliarDismissed(ServerPlayer player, AbstractSpellCastingPet familiar) {
        AttributeInstance damage = familiar.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) {
            damage.removeModifier(OWNER_DAMAGE_ID);
        }
    }
}
