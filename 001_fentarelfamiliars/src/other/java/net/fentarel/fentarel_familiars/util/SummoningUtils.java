/*
 * Toggles a familiar between existing in the world and being stored inside the trinket the player
 * wears. handlePetSummoning reads a copy of the trinket's FAMILIAR_TRINKET tag, and its isSummoned
 * flag picks the branch. When the flag is true, the live pet is saved into the tag and discarded.
 * When it is false, getEntityFromStack rebuilds the pet from the tag and spawns it beside the
 * player. Both branches write the updated tag back to the stack, and both act only when the pet's
 * summoner is this player.
 */
package net.fentarel.fentarel_familiars.util;

import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.UUID;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SummoningUtils {

    public static void handlePetSummoning(ServerPlayer player) {
        if(CurioUtils.isWearingFamiliarTrinket(player)){
            ItemStack stack = CurioUtils.getFamiliarTrinket(player);

            if(stack != null && stack.has(DataComponentRegistry.FAMILIAR_TRINKET)) {
                // Edits go to a copy, and the stack is changed only by the explicit set calls
                // below. If a guard fails, the trinket is left exactly as it was.
                CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TRINKET).copy();
                boolean summoned = nbt.getBoolean("isSummoned");
                if (summoned) {
                    // Store the pet back into the trinket and remove it from the world
                    UUID petUUID = nbt.getUUID("petUUID");
                    if(player.level() instanceof ServerLevel world){
                        // The UUID is looked up only in the player's current level. If the pet is
                        // not found there, nothing is stored and the flag stays true.
                        Entity entity = world.getEntity(petUUID);
                        if(entity != null){
                            if(entity instanceof AbstractSpellCastingPet pet){
                                if(pet.getSummoner() != null){
                                    if(pet.getSummoner().is(player)){
                                        // Health and the cleared flag go into the tag first.
                                        // Target and cast are cleared before the entity's own data
                                        // is saved into the same tag.
                                        nbt.putFloat("currentHealth", pet.getHealth());
                                        nbt.putBoolean("isSummoned", false);

                                        pet.setTarget(null);
                                        pet.cancelCast();

                                        pet.saveWithoutId(nbt);
                                        stack.set(DataComponentRegistry.FAMILIAR_TRINKET, nbt);

                                        // The pet is removed only after the stack holds its saved
                                        // state.
                                        pet.remove(Entity.RemovalReason.DISCARDED);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // This is a spawn operation
                    if (player.level() instanceof ServerLevel) {
                        ServerLevel world = (ServerLevel) player.level();
                        // withInfo true loads the whole stored tag into the new entity, so the
                        // summoner check below sees the saved owner.
                        Entity entity = getEntityFromStack(stack, world, true);
                        if (entity instanceof AbstractSpellCastingPet) {
                            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
                            if(pet.getSummoner() != null){
                                if(pet.getSummoner().is(player)){
                                    // Restore health
                                    float currentHealth = nbt.getFloat("currentHealth");
                                    pet.setHealth(currentHealth);

                                    // Position near player
                                    float angle = (0.01745329251F * player.getYRot()) + 6.281F;
                                    float f = 3.0F * Mth.cos(angle);
                                    Vec3 spawnPos = Utils.moveToRelativeGroundLevel(world, player.getEyePosition().add(new Vec3(f, 0, 3.0F * Mth.sin(angle))), 10);

                                    pet.setPos(spawnPos.x, spawnPos.y, spawnPos.z);

                                    pet.setYRot(player.getYRot());
                                    // Avoid movement lerping
                                    pet.setOldPosAndRot();

                                    world.addFreshEntity(entity);

                                    // The pet is saved again after spawning, so the tag carries
                                    // its new position alongside the true flag.
                                    nbt.putBoolean("isSummoned", true);

                                    pet.saveWithoutId(nbt);

                                    stack.set(DataComponentRegistry.FAMILIAR_TRINKET, nbt);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public static Entity getEntityFromStack(ItemStack stack, Level world, boolean withInfo) {
        if(stack.has(DataComponentRegistry.FAMILIAR_TRINKET)){
            CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TRINKET);
            EntityType<?> entityType = EntityType.byString(nbt.getString("entity")).orElse(null);
            if (entityType != null) {
                Entity entity = entityType.create(world);
                if (withInfo) {
                    entity.load(nbt);
                } else if (!entityType.canSummon()) {
                    return null;
                }
                return entity;
            }
        }

        return null;
    }
}
