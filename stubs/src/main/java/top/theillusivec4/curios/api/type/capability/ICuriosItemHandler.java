// Stand-in for the Curios API (not available here): the curio slots of one entity and searches over them.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    LivingEntity getWearer();

    // Slot identifier -> stacks by index (read-only view).
    Map<String, List<ItemStack>> getEquippedCurios();

    void setEquippedCurio(String identifier, int index, ItemStack stack);

    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    default List<SlotResult> findCurios(Item item) {
        return findCurios(stack -> stack.is(item));
    }

    List<SlotResult> findCurios(String... identifiers);

    default Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        return findCurios(filter).stream().findFirst();
    }

    default Optional<SlotResult> findFirstCurio(Item item) {
        return findFirstCurio(stack -> stack.is(item));
    }

    default boolean isEquipped(Predicate<ItemStack> filter) {
        return findFirstCurio(filter).isPresent();
    }

    default boolean isEquipped(Item item) {
        return isEquipped(stack -> stack.is(item));
    }
}
