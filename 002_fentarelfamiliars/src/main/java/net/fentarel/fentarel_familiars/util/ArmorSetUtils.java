package net.fentarel.fentarel_familiars.util;

import net.fentarel.fentarel_familiars.registry.AFArmorSets;
import net.minecraft.world.entity.player.Player;

/**
 * Set membership is defined once in AFArmorSets.FAMILIAR_SET; this only asks it.
 */
public class ArmorSetUtils {
    /**
     * Verifica si un jugador tiene equipado el set completo de FamiliarSet.
     * @param player El jugador a verificar
     * @return true si tiene el set completo equipado, false en caso contrario
     */
    public static boolean hasCompleteFamiliarSet(Player player) {
        return AFArmorSets.FAMILIAR_SET.isFullSetEquipped(player);
    }
}
