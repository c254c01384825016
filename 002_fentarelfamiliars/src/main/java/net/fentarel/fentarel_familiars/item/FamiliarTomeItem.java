/*
 * Lets a player store one of their own spell-casting pets in a tome and release it later.
 * Right-clicking a pet calls interactLivingEntity, then capture, which runs only on the server and
 * only for the pet's summoner with an empty tome. capture packs the tome keys and the entity's
 * saved data into one tag in the FAMILIAR_TOME component, then discards the pet. Using the tome on
 * a block calls useOn, then release. release rebuilds the entity from that tag, restores its
 * health, places it beside the clicked face, clears the component and adds the entity to the
 * world. getName and appendHoverText read the same tag for display.
 */
package net.fentarel.fentarel_familiars.item;

import java.util.List;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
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
 * Holds at most one familiar in the stack's familiar_tome component. The tome's own keys ("entity",
 * "maxHealth", "currentHealth" and an optional "name") sit beside the entity's saved data.
 */
public class FamiliarTomeItem extends Item {

    public FamiliarTomeItem(Properties properties){
        // A stack size of one keeps each stored familiar in its own tome item.
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    /**
     * Releases the stored familiar next to the clicked block.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();
        Direction facing = context.getClickedFace();
        Level worldIn = context.getLevel();
        ItemStack stack = context.getItemInHand();

        // release returns false on the client, for an empty tome, for an unknown type or for a pet
        // bound to another summoner, and in each of these cases it leaves the stack unchanged.
        if (!release(player, pos, facing, worldIn, stack)) return InteractionResult.FAIL;
        return InteractionResult.SUCCESS;
    }

    /**
     * Captures a familiar owned by the player with the right click.
     */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player playerIn, LivingEntity target, InteractionHand hand) {
        // Every call on the client ends here, because capture refuses client-side targets.
        if (!capture(stack, target, playerIn))  return InteractionResult.FAIL;

        playerIn.swing(hand);
        // Writes the same stack, now carrying the component, back into the hand.
        playerIn.setItemInHand(hand, stack);
        return InteractionResult.SUCCESS;
    }

    /**
     * Captures the entity in the ItemStack
     */
    public boolean capture(ItemStack stack, LivingEntity target, Player player) {
        // Only the server changes the stack and removes the entity.
        if (target.level().isClientSide) return false;

        if(target instanceof AbstractSpellCastingPet pet){
            // A pet with no summoner, or with a different summoner, cannot be captured.
            if(pet.getSummoner() != null && pet.getSummoner().is(player)){
                // Refusing a full tome means a stored familiar is never overwritten.
                if (containsEntity(stack)) return false;

                CompoundTag nbt = new CompoundTag();
                if (target.hasCustomName())
                    nbt.putString("name", target.getCustomName().getString());
                nbt.putFloat("maxHealth", target.getMaxHealth());
                nbt.putFloat("currentHealth", target.getHealth());
                nbt.putString("entity", EntityType.getKey(target.getType()).toString());
                // saveWithoutId adds the entity's own data to this same tag, so one tag later
                // feeds both the tooltip and entity.load.
                target.saveWithoutId(nbt);
                stack.set(DataComponentRegistry.FAMILIAR_TOME.get(), nbt);
                // Once the pet is discarded, the component tag is the only copy of the familiar.
                target.remove(Entity.RemovalReason.DISCARDED);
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
        if (player.level().isClientSide) return false;

        if (!containsEntity(stack)) return false;

        // Passing true makes getEntityFromStack load the whole saved tag into the new entity.
        Entity entity = getEntityFromStack(stack, worldIn, true);

        if (entity == null) return false;

        if(entity instanceof AbstractSpellCastingPet pet){
            // A pet whose summoner is another player stays in the tome, but a pet with a null
            // summoner is released.
            if(pet.getSummoner() != null && !pet.getSummoner().is(player)){
                return false;
            }
        }

        if (stack.has(DataComponentRegistry.FAMILIAR_TOME.get()) && stack.get(DataComponentRegistry.FAMILIAR_TOME.get()).contains("currentHealth")) {
            CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TOME.get());

            float currentHealth = nbt.getFloat("currentHealth");
            if(entity instanceof AbstractSpellCastingPet pet){
                // Only AbstractSpellCastingPet entities get the stored currentHealth written back
                // after loading.
                pet.setHealth(currentHealth);
            }
        }

        BlockPos blockPos = pos.relative(facing);
        // moveTo replaces the position that load restored and centres the entity on the block
        // beside the clicked face. Clicking the top face of (10,64,-3) gives (10.5,65,-2.5), with
        // yaw and pitch 0.
        entity.moveTo(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5, 0, 0);
        // Removing the whole component also drops the name and health keys, leaving the tome
        // empty.
        stack.remove(DataComponentRegistry.FAMILIAR_TOME.get());
        worldIn.addFreshEntity(entity);

        return true;
    }

    //Checks if the tome item contains an entity.
    public boolean containsEntity(ItemStack stack) {
        // A component without an "entity" key counts as empty.
        return !stack.isEmpty() && stack.has(DataComponentRegistry.FAMILIAR_TOME.get()) && stack.get(DataComponentRegistry.FAMILIAR_TOME.get()).contains("entity");
    }

    //Returns the entity stored in the tome
    @Nullable
    public Entity getEntityFromStack(ItemStack stack, Level world, boolean withInfo) {
        if (stack.has(DataComponentRegistry.FAMILIAR_TOME.get())) {
            CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TOME.get());
            // An id that is blank or not registered gives a null type, so the method returns null.
            EntityType<?> type = EntityType.byString(nbt.getString("entity")).orElse(null);

            if (type != null) {
                Entity entity = type.create(world);
                // Without info, the entity is not loaded, and types that cannot be serialized
                // yield null.
                if (withInfo) {
                    entity.load(nbt);
                } else {
                    if (!type.canSerialize())
                        return null;
                }

                return entity;
            }
        }

        return null;
    }

    //Gets the ID of the stored entity
    public String getID(ItemStack stack) {
        // Expects the component to be present, as getName checks with containsEntity before
        // calling.
        return stack.get(DataComponentRegistry.FAMILIAR_TOME.get()).getString("entity");
    }

    @Override
    public Component getName(ItemStack stack) {
        if (!containsEntity(stack))
            return Component.translatable(super.getDescriptionId(stack));

        // Appends the raw type id in parentheses, such as "(namespace:path)".
        return Component.translatable(super.getDescriptionId(stack)).append(" (" + getID(stack) + ")");
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.appendHoverText(pStack, pContext, pTooltipComponents, pIsAdvanced);

        if(pStack.has(DataComponentRegistry.FAMILIAR_TOME.get())){
            CompoundTag nbt = pStack.get(DataComponentRegistry.FAMILIAR_TOME.get());
            // getFloat reads 0.0 for a missing key, so a tag without health keys shows 0.0/0.0.
            float maxHealth = nbt.getFloat("maxHealth");
            float currentHealth = nbt.getFloat("currentHealth");

            ChatFormatting format;

            // Red while the pet is wounded, as in 7.5/20.0, and green when current health is equal
            // to or above the maximum.
            if(currentHealth < maxHealth){
                format = ChatFormatting.RED;
            }else{
                format = ChatFormatting.GREEN;
            }

            pTooltipComponents.add(Component.literal("Current health: " + currentHealth + "/" + maxHealth).withStyle(format));
        }
    }
}
