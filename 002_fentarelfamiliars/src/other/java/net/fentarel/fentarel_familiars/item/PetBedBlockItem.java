/*
 * Places a pet bed block whose COLOR property comes from the item's PET_BED_COLOR component.
 * withColor writes that component onto a stack.
 */
package net.fentarel.fentarel_familiars.item;

import net.fentarel.fentarel_familiars.block.PetBedBlock;
import net.fentarel.fentarel_familiars.registry.AFComponentRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class PetBedBlockItem extends BlockItem {

    public PetBedBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    protected boolean m_7429_(BlockPlaceContext context, BlockState state) {
        ItemStack itemStack = context.m_43722_();

        // Without the component, the state passes through to the superclass unchanged.
        if (AFComponentRegistry.PET_BED_COLOR.has(itemStack)) {
            CompoundTag colorTag = AFComponentRegistry.PET_BED_COLOR.get(itemStack);
            String colorName = colorTag.m_128461_("color");
            // The stored name goes to DyeColor.m_41057_ with WHITE as its second argument.
            DyeColor color = DyeColor.m_41057_(colorName, DyeColor.WHITE);

            // The colour is applied only when the state has the COLOR property.
            if (state.m_61138_(PetBedBlock.COLOR)) {
                state = state.m_61124_(PetBedBlock.COLOR, color);
            }
        }
        return super.m_7429_(context, state);
    }

    public static ItemStack withColor(ItemStack stack, DyeColor color) {
        CompoundTag colorTag = new CompoundTag();
        // Writes the same "color" key that the placement override reads, and returns the given
        // stack for chaining.
        colorTag.m_128359_("color", color.m_41065_());
        AFComponentRegistry.PET_BED_COLOR.set(stack, colorTag);
        return stack;
    }
}
