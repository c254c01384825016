package net.fentarel.fentarel_familiars.block;

import net.fentarel.fentarel_familiars.block.entity.FamiliarStatueEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A familiar statue of the ritual altar; the ritual core looks for four of them two blocks away.
 */
public abstract class FamiliarStatueBlock extends RitualPedestalBlock<FamiliarStatueEntity> {
    protected FamiliarStatueBlock() {
        super(FamiliarStatueEntity.class);
    }

    @Override
    protected ItemStack getHeldItem(FamiliarStatueEntity statue) {
        return statue.getHeldItem();
    }

    @Override
    protected void setHeldItem(FamiliarStatueEntity statue, ItemStack stack) {
        statue.setHeldItem(stack);
    }

    @Override
    protected void drops(FamiliarStatueEntity statue) {
        statue.drops();
    }
}
