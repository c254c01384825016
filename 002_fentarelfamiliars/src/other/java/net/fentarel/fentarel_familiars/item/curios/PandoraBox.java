/*
 * An item that stores the player's nearby pets in its data component and later respawns them
 * around the player. A use on a block branches on whether the stack already holds that component:
 * without it, pets within 15 blocks whose summoner is the player are captured; with it, the stored
 * list is released. Capture writes one tag per pet and discards the entity, release rebuilds each
 * entity from its tag, places it and clears the component, and the tooltip counts the stored tags.
 */
package net.fentarel.fentarel_familiars.item.curios;

import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class PandoraBox extends Item {

    public PandoraBox(Properties properties) {
        // A stack size of one keeps each stored pet list tied to a single box.
        super(properties.stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {

        Player player = context.getPlayer();
        Level worldIn = context.getLevel();
        ItemStack stack = context.getItemInHand();
        if (stack.has(DataComponentRegistry.PANDORA_BOX)) {
            if (!release(player, worldIn, stack)) {
                return InteractionResult.FAIL;
            }
        } else {
            // The filter keeps only pets whose summoner is this player, and only on the server
            // side, so a client-side use finds nothing and fails.
            List<LivingEntity> pets = worldIn.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(15), (entity) -> entity instanceof AbstractSpellCastingPet pet && (pet.getSummoner() != null && pet.getSummoner().is(player) && !entity.getCommandSenderWorld().isClientSide)).stream().toList();
            if (pets.isEmpty()) {
                return InteractionResult.FAIL;
            }
            if (!capture(stack, pets)) {
                return InteractionResult.FAIL;
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Health is written under its own key before the full save, and release reads it back and
     * applies it after loading; each captured entity is then discarded, so capture always returns
     * true.
     */
    public boolean capture(ItemStack stack, List<LivingEntity> targets) {
        List<CompoundTag> tags = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            CompoundTag nbt = new CompoundTag();
            LivingEntity target = targets.get(i);
            nbt.putFloat("currentHealthPet", target.getHealth());
            nbt.putString("entity", EntityType.getKey(target.getType()).toString());
            target.saveWithoutId(nbt);
            tags.add(nbt);
            target.remove(Entity.RemovalReason.DISCARDED);
        }
        stack.set(DataComponentRegistry.PANDORA_BOX, tags);
        return true;
    }

    public boolean release(Player player, Level worldIn, ItemStack stack) {
        // Entities are spawned only on the server, so a client-side call returns false without
        // reading the list.
        if (player.getCommandSenderWorld().isClientSide) {
            return false;
        }
        if (stack.has(DataComponentRegistry.PANDORA_BOX)) {
            List<CompoundTag> tags = stack.get(DataComponentRegistry.PANDORA_BOX);
            for (int i = 0; i < tags.size(); i++) {

                CompoundTag nbt = tags.get(i);
                Entity entity = getEntityFromStack(nbt, worldIn, true);
                // Release stops at the first stored pet whose summoner is a different player.
                if (entity instanceof AbstractSpellCastingPet pet && (pet.getSummoner() != null && !pet.getSummoner().is(player))) {
                    return false;
                }

                float currentHealth = nbt.getFloat("currentHealthPet");

                if (entity instanceof AbstractSpellCastingPet pet) {
                    pet.setHealth(currentHealth);
                }

                // Spread the released pets evenly in a circle around the player
                float yrot = 6.281f / tags.size() * i + player.getYRot() * Mth.DEG_TO_RAD;

                // Each pet is placed 5 blocks out from the eyes and then moved to ground level.
                // With 4 pets the angles step by about 1.57 radians, offset by the player's
                // yaw.
                Vec3 spawn = Utils.moveToRelativeGroundLevel(worldIn, player.getEyePosition().add(new Vec3(5f * Mth.cos(yrot), 0 , 5f * Mth.sin(yrot))), 10);
                // The loaded tag carries the pet's old position, so it is replaced here with the
                // computed ground spot.
                entity.setPos(spawn.x, spawn.y, spawn.z);

                entity.setYRot(entity.getYRot());
                // Copying the new position and rotation into the previous-tick fields keeps the
                // first rendered frame at the spawn spot.
                entity.setOldPosAndRot();
                worldIn.addFreshEntity(entity);

            }
            // The component is removed only after every stored pet has been added, which switches
            // the next use back to capturing.
            stack.remove(DataComponentRegistry.PANDORA_BOX);
            return true;
        }
        return false;
    }

    @Nullable
    public Entity getEntityFromStack(CompoundTag nbt, Level world, boolean withInfo)
    {
        // An unknown or empty entity id gives no type, so the method returns null.
        EntityType<?> type = EntityType.byString(nbt.getString("entity")).orElse(null);
        if (type != null)
        {

            Entity entity = type.create(world);
            // With withInfo true the whole saved tag is loaded; with false the entity is returned
            // blank, or null when its type cannot be summoned.
            if (withInfo) {
                entity.load(nbt);
            } else if (!type.canSummon()) {
                return null;
            }
            return entity;
        }
        return null;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack itemStack, TooltipContext context, @NotNull List<Component> lines, @NotNull TooltipFlag flag) {

        super.appendHoverText(itemStack, context, lines, flag);

        // Stays zero when the stack holds no stored list, so an empty box shows a count of 0.
        int numPets = 0;

        if (itemStack.has(DataComponentRegistry.PANDORA_BOX)) {
            List<CompoundTag> tags = itemStack.get(DataComponentRegistry.PANDORA_BOX);
            numPets = tags.size();
        }

        lines.add(Component.literal("Stored familiars: " + numPets)
                .withStyle(ChatFormatting.AQUA));
    }
}
