package net.fentarel.fentarel_familiars.item.consumables;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/**
 * An item used on your own familiar to give it one more of the stacks that PoisonVial and
 * TruthMirror carry over (armor, health, enraged) or its block. One item is spent per use.
 */
public abstract class FamiliarStackConsumable extends Item {
    protected FamiliarStackConsumable() {
        super(new Properties().stacksTo(16).rarity(Rarity.UNCOMMON));
    }

    /** Gives the pet what this item grants; false when it already has it. */
    protected abstract boolean apply(AbstractSpellCastingPet pet);

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // Runs only on the server, and only on a familiar the player summoned.
        if (player instanceof ServerPlayer && interactionTarget instanceof AbstractSpellCastingPet pet
                && pet.getSummoner() != null && pet.getSummoner().is(player) && apply(pet)) {
            stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.FAIL;
    }
}
