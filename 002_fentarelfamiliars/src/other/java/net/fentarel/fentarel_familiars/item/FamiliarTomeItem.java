package net.fentarel.fentarel_familiars.item;

import java.util.List;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Holds at most one familiar in the stack's tag. The tome's own keys ("entity", "maxHealth",
 * "currentHealth" and an optional "name") sit beside the entity's saved data.
 */
public class FamiliarTomeItem extends Item {

    public FamiliarTomeItem(Properties properties){
        super(properties.m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    /**
     * Releases the stored familiar next to the clicked block.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();
        Direction facing = context.m_43719_();
        Level worldIn = context.m_43725_();
        ItemStack stack = context.m_43722_();

        // A failed release gives FAIL so the click is not counted as used.
        if (!release(player, pos, facing, worldIn, stack)) return InteractionResult.FAIL;
        return InteractionResult.SUCCESS;
    }

    /**
     * Captures a familiar owned by the player with the right click.
     */
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player playerIn, LivingEntity target, InteractionHand hand) {
        // After a successful capture, the same stack that now carries the entity tag is handed
        // back to the hand it came from.
        if (!capture(stack, target, playerIn))  return InteractionResult.FAIL;

        playerIn.m_6674_(hand);
        playerIn.m_21008_(hand, stack);
        return InteractionResult.SUCCESS;
    }

    /**
     * Captures the entity in the ItemStack
     */
    public boolean capture(ItemStack stack, LivingEntity target, Player player) {
        // Capture and release both return early when this level flag is set, so an entity is
        // stored and discarded only where the flag is false.
        if (target.m_20193_().f_46443_) return false;

        if(target instanceof AbstractSpellCastingPet pet){
            // Only a pet whose summoner matches this player is taken. Pets with no summoner and
            // any other entity are never captured.
            if(pet.getSummoner() != null && pet.getSummoner().m_7306_(player)){
                // A tome that already holds an entity refuses a second one, so the first is never
                // overwritten.
                if (containsEntity(stack)) return false;

                CompoundTag nbt = new CompoundTag();
                if (target.m_8077_())
                    nbt.m_128359_("name", target.m_7770_().getString());
                nbt.m_128350_("maxHealth", target.m_21233_());
                nbt.m_128350_("currentHealth", target.m_21223_());
                nbt.m_128359_("entity", EntityType.m_20613_(target.m_6095_()).toString());
                // The entity's data goes into the same tag after the tome's keys, and that tag
                // then becomes the stack's tag.
                target.m_20240_(nbt);
                stack.m_41751_(nbt);
                // The entity is discarded only after its data is on the stack, so a failure before
                // this point keeps it in the world.
                target.m_142687_(Entity.RemovalReason.DISCARDED);
                return true;
            }
        }
        return false;
    }

    /**
     * Spawns the entity in the ItemStack
     *
     * @param player the player
     * @param worldIn the world to spawn in
     * @param stack the ItemStack which contains the entity
     * @return true if an Entity was spawned
     */
    public boolean release(Player player, BlockPos pos, Direction facing, Level worldIn, ItemStack stack) {
        if (player.m_20193_().f_46443_) return false;

        if (!containsEntity(stack)) return false;

        // Passing true loads the saved entity data from the tag into the new entity.
        Entity entity = getEntityFromStack(stack, worldIn, true);

        if (entity == null) return false;

        // A pet whose stored summoner is another player stays in the tome. A pet with no summoner
        // can be released by anyone.
        if(entity instanceof AbstractSpellCastingPet pet){
            if(pet.getSummoner() != null && !pet.getSummoner().m_7306_(player)){
                return false;
            }
        }

        // Saved health is reapplied only to spell-casting pets. Other entity types keep whatever
        // the loaded data gave them.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("currentHealth")) {
            CompoundTag nbt = stack.m_41783_();

            float currentHealth = nbt.m_128457_("currentHealth");
            if(entity instanceof AbstractSpellCastingPet pet){
                pet.m_21153_(currentHealth);
            }
        }

        // Spawns centred in the block next to the clicked face. For block x 10, z -3 that gives x
        // 10.5 and z -2.5.
        BlockPos blockPos = pos.m_121945_(facing);
        entity.m_19890_(blockPos.m_123341_() + 0.5, blockPos.m_123342_(), blockPos.m_123343_() + 0.5, 0, 0);
        // The tag is cleared before the entity is added, which empties the tome so it can capture
        // again.
        stack.m_41751_(null);
        worldIn.m_7967_(entity);

        return true;
    }

    //Checks if the tome item contains an entity.
    public boolean containsEntity(ItemStack stack) {
        // Empty stacks and stacks without a tag count as empty tomes.
        return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128441_("entity");
    }

    //Returns the entity stored in the tome
    @Nullable
    public Entity getEntityFromStack(ItemStack stack, Level world, boolean withInfo) {
        if (stack.m_41782_()) {
            CompoundTag nbt = stack.m_41783_();
            // An unknown or unreadable id gives null here, and the method returns null.
            EntityType<?> type = EntityType.m_20632_(nbt.m_128461_("entity")).orElse(null);

            if (type != null) {
                Entity entity = type.m_20615_(world);
                // Without info, the entity is left unloaded, and types that fail this check give
                // null.
                if (withInfo) {
                    entity.m_20258_(nbt);
                } else {
                    if (!type.m_20654_())
                        return null;
                }

                return entity;
            }
        }

        return null;
    }

    //Gets the ID of the stored entity
    public String getID(ItemStack stack) {
        return stack.m_41783_().m_128461_("entity");
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (!containsEntity(stack))
            return Component.m_237115_(super.m_5671_(stack));

        return Component.m_237115_(super.m_5671_(stack)).m_130946_(" (" + getID(stack) + ")");
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);

        if(pStack.m_41782_()){
            CompoundTag nbt = pStack.m_41783_();
            float maxHealth = nbt.m_128457_("maxHealth");
            float currentHealth = nbt.m_128457_("currentHealth");

            ChatFormatting format;

            if(currentHealth < maxHealth){
                format = ChatFormatting.RED;
            }else{
                format = ChatFormatting.GREEN;
            }

            pTooltipComponents.add(Component.m_237113_("Current health: " + currentHealth + "/" + maxHealth).m_130940_(format));
        }
    }
}
