// Stand-in for the author's familiars library (not available here): a curio that keeps a selection of several familiars (their ids) on its stack.
package net.fentarel.familiarslib.item;

import io.redspace.ironsspellbooks.item.curios.CurioBaseItem;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public abstract class AbstractMultiSelectionCurio extends CurioBaseItem {
    private static final String TAG_SELECTED = "SelectedFamiliars";

    public AbstractMultiSelectionCurio(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    /** The selected familiar ids stored on the stack (a new, modifiable set). */
    public static Set<UUID> getSelectedFamiliars(ItemStack stack) {
        Set<UUID> result = new LinkedHashSet<>();
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data != null) {
            CompoundTag selected = data.copyTag().getCompound(TAG_SELECTED);
            for (String key : selected.getAllKeys()) {
                result.add(UUID.fromString(key));
            }
        }
        return result;
    }

    public static void setSelectedFamiliars(ItemStack stack, Set<UUID> familiars) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = data == null ? new CompoundTag() : data.copyTag();
        CompoundTag selected = new CompoundTag();
        for (UUID id : familiars) {
            selected.putBoolean(id.toString(), true);
        }
        tag.put(TAG_SELECTED, selected);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
