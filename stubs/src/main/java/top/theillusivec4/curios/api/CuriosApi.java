// Stand-in for the Curios API (not available here): keeps each entity's worn curios, applies their attribute modifiers and ticks them.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    public static final String MODID = "curios";
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    // Every living entity has curio slots here; they are created empty on first access.
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        if (livingEntity == null) return Optional.empty();
        // Curios gives an empty Optional for an entity that lacks its inventory, but this stub
        // returns a present Optional for any non-null entity.
        return Optional.of(INVENTORIES.computeIfAbsent(livingEntity, Inventory::new));
    }

    // What the host does every tick of a wearer: each worn curio item gets curioTick.
    public static void tickCurios(LivingEntity livingEntity) {
        ICuriosItemHandler handler = INVENTORIES.get(livingEntity);
        if (handler == null) return;
        for (SlotResult result : handler.findCurios(stack -> !stack.isEmpty())) {
            if (result.stack().getItem() instanceof ICurioItem curio) {
                curio.curioTick(result.slotContext(), result.stack());
            }
        }
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity wearer;
        private final Map<String, List<ItemStack>> slots = new LinkedHashMap<>();

        Inventory(LivingEntity wearer) {
            this.wearer = wearer;
        }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            // Here any identifier gets a slot list that grows to fit the index, whereas Curios
            // only has registered slot types of set sizes and ignores an unknown identifier.
            List<ItemStack> stacks = slots.computeIfAbsent(identifier, id -> new ArrayList<>());
            while (stacks.size() <= index) stacks.add(ItemStack.EMPTY);
            ItemStack previous = stacks.get(index);
            stacks.set(index, stack);
            SlotContext context = new SlotContext(identifier, wearer, index);
            if (!previous.isEmpty() && previous.getItem() instanceof ICurioItem curio) {
                applyModifiers(curio, context, previous, false);
                curio.onUnequip(context, stack, previous);
            }
            if (!stack.isEmpty() && stack.getItem() instanceof ICurioItem curio) {
                applyModifiers(curio, context, stack, true);
                curio.onEquip(context, previous, stack);
            }
        }

        /** Puts the stack's modifiers for its slot on the wearer, or takes them off. */
        private void applyModifiers(ICurioItem curio, SlotContext context, ItemStack stack, boolean add) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MODID, context.identifier() + "_" + context.index());
            curio.getAttributeModifiers(context, id, stack).forEach((attribute, modifier) -> {
                AttributeInstance instance = wearer.getAttribute(attribute);
                if (instance == null) return;
                if (add) instance.addOrUpdateTransientModifier(modifier);
                else instance.removeModifier(modifier.id());
            });
        }

        @Override
        public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
            List<SlotResult> results = new ArrayList<>();
            slots.forEach((id, stacks) -> {
                for (int i = 0; i < stacks.size(); i++) {
                    ItemStack stack = stacks.get(i);
                    if (!stack.isEmpty() && filter.test(stack)) {
                        results.add(new SlotResult(new SlotContext(id, wearer, i), stack));
                    }
                }
            });
            return results;
        }
    }
}
