// Stand-in for the author's familiars library (not available here): asks Curios whether an entity wears an item.
package net.fentarel.familiarslib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.CuriosApi;

public final class CurioUtils {
    private CurioUtils() {
    }

    public static boolean isWearingCurio(LivingEntity entity, Item item) {
        if (entity == null || item == null) {
            return false;
        }
        return CuriosApi.getCuriosInventory(entity).map(inv -> inv.isEquipped(item)).orElse(false);
    }
}
