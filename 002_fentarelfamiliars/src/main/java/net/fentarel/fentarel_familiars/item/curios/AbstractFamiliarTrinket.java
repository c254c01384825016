/*
 * Binds one summoned pet to a trinket stack. Right-clicking a valid pet you summoned records a
 * snapshot of it in the FAMILIAR_TRINKET data component, and the stored name or type then appears
 * in the item's display name. interactLivingEntity checks isValidPet, which subclasses narrow, and
 * then calls bind, which does the work only on the server. Clicking the pet already bound clears
 * the binding, while clicking another of your pets replaces it.
 */
package net.fentarel.fentarel_familiars.item.curios;

import io.redspace.ironsspellbooks.item.curios.CurioBaseItem;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import java.util.List;
import java.util.UUID;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractFamiliarTrinket extends CurioBaseItem {

    private static final Component DESCRIPTION = Component.translatable("item.fentarel_familiars.familiar_trinket.desc").withStyle(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC});

    public AbstractFamiliarTrinket(){
        super(ItemPropertiesHelper.equipment().stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    @NotNull
    public InteractionResult interactLivingEntity(ItemStack stack, Player playerIn, LivingEntity target, InteractionHand hand){
        if (!isValidPet(target)) return InteractionResult.FAIL;
        if (!bind(stack, target, playerIn)) return InteractionResult.FAIL;

        // Reached only after a successful bind: swings the arm and writes the stack back into the
        // hand that used it.
        playerIn.swing(hand);
        playerIn.setItemInHand(hand, stack);
        return InteractionResult.SUCCESS;
    }

    // Accepts any spell-casting pet; each trinket type narrows this to its own familiar
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof AbstractSpellCastingPet;
    }

    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack){
        tooltips.add(DESCRIPTION);

        return tooltips;
    }

    public boolean bind(ItemStack stack, LivingEntity target, Player player){
        // Client-side calls never bind, so on the client the interaction reports FAIL and only the
        // server changes the stack.
        if (target.level().isClientSide){
            return false;
        }else{
            // Only a pet whose summoner is this player can be bound; any other target returns
            // false and leaves the stack unchanged.
            if (target instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null && pet.getSummoner().is(player)) {
                if (stack.has(DataComponentRegistry.FAMILIAR_TRINKET)){
                    CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TRINKET);

                    // A stored tag whose isSummoned flag is false blocks any change; every tag
                    // written in this method sets the flag to true.
                    boolean isSummoned = nbt.getBoolean("isSummoned");
                    if (isSummoned){
                        UUID petUUID = nbt.getUUID("petUUID");

                        // The old binding is dropped first; if the clicked pet is the one already
                        // stored, nothing is written back and the trinket ends up empty, which is
                        // how a binding is cleared.
                        stack.remove(DataComponentRegistry.FAMILIAR_TRINKET);

                        if (!target.getUUID().equals(petUUID)){
                            CompoundTag nbtSwap = new CompoundTag();
                            nbtSwap.putUUID("petUUID", target.getUUID());
                            if (target.hasCustomName()){
                                nbtSwap.putString("name", target.getCustomName().getString());
                            }
                            nbtSwap.putFloat("currentHealth", target.getHealth());
                            nbtSwap.putString("entity", EntityType.getKey(target.getType()).toString());
                            nbtSwap.putBoolean("isSummoned", true);

                            // Writes the pet's own save data into the same tag, after the keys set
                            // above.
                            target.saveWithoutId(nbtSwap);

                            stack.set(DataComponentRegistry.FAMILIAR_TRINKET, nbtSwap);
                        }
                        return true;
                    }
                    return false;
                }else{
                    // First binding of an empty trinket stores the UUID, any custom name, current
                    // health, the type's registry key and isSummoned, plus the pet's save data.
                    CompoundTag nbt = new CompoundTag();
                    nbt.putUUID("petUUID", target.getUUID());
                    if (target.hasCustomName()){
                        nbt.putString("name", target.getCustomName().getString());
                    }

                    nbt.putFloat("currentHealth", target.getHealth());
                    nbt.putString("entity", EntityType.getKey(target.getType()).toString());
                    nbt.putBoolean("isSummoned", true);

                    target.saveWithoutId(nbt);

                    stack.set(DataComponentRegistry.FAMILIAR_TRINKET, nbt);
                    return true;
                }
            }else{
                return false;
            }
        }
    }

    public String getID(ItemStack stack){
        CompoundTag nbt = stack.get(DataComponentRegistry.FAMILIAR_TRINKET);

        // Prefers the custom name captured at bind time, otherwise the entity type key string.
        if (nbt.contains("name")){
            return nbt.getString("name");
        }else{
            return nbt.getString("entity");
        }
    }

    public Component getName(ItemStack stack){
        if (!this.containsEntity(stack)){
            return Component.translatable(super.getDescriptionId(stack));
        }else{
            // A bound trinket shows its base name followed by the ID in parentheses, so a pet
            // named Rex adds " (Rex)".
            return Component.translatable(super.getDescriptionId(stack)).append(" (" + this.getID(stack) + ")");
        }
    }

    public boolean containsEntity(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponentRegistry.FAMILIAR_TRINKET);
    }

}
