// Stand-in for the author's familiars library (not available here): a curio totem; while worn, a familiar of the wearer that would die is saved once and the totem is used up.
package net.fentarel.familiarslib.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public abstract class AbstractFamiliarTotem extends Item implements ICurioItem {
    public AbstractFamiliarTotem(Item.Properties properties) {
        super(properties);
    }

    /** Uses up one totem worn by the owner; true when there was one to use. */
    public static boolean consumeTotem(LivingEntity owner) {
        if (owner == null) {
            return false;
        }
        return CuriosApi.getCuriosInventory(owner)
                .flatMap(inv -> inv.findFirstCurio(stack -> stack.getItem() instanceof AbstractFamiliarTotem))
                .map(SlotResult::stack)
                .filter(stack -> !stack.isEmpty())
                .map(stack -> {
                    stack.shrink(1);
                    return true;
                })
                .orElse(false);
    }
}
