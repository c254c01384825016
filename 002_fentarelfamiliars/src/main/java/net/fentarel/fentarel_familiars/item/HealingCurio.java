/*
 * Ring-slot curio that, while worn, trades the wearer's mana for health on nearby injured pets
 * they summoned. Every fifth tick of the wearer, handleHeal confirms the server side and that the
 * item is still equipped. healPets then scans a box inflated by 20 blocks around the wearer. Each
 * injured pet costs 2 mana for 1 health, and the new mana value is sent to the player's client
 * after every heal.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.List;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.util.CurioUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.SlotContext;

public class HealingCurio extends SimpleDescriptiveCurio {

    private static final Component DESCRIPTION = Component.translatable("item.fentarel_familiars.healing_curio.desc").withStyle(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC});

    public HealingCurio(Properties properties) {
        super(properties.rarity(Rarity.UNCOMMON), Curios.RING_SLOT);
    }

    private void handleHeal(SlotContext slotContext){
        LivingEntity entity = slotContext.entity();
        if (entity != null && !slotContext.entity().level().isClientSide && CurioUtils.isWearingCurio(slotContext.entity(), ItemRegistry.HEALING_CURIO.get()))
        {
            healPets(slotContext.entity().level(), slotContext.entity());
        }
    }

    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack){
        tooltips.add(DESCRIPTION);

        return tooltips;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        // At 20 ticks per second this is four passes a second, so one injured pet can gain up to 4
        // health a second for 8 mana a second.
        if (slotContext.entity().tickCount % 5 == 0){
            handleHeal(slotContext);
        }
    }

    private void healPets(Level level, LivingEntity player){
        List<Entity> entities = level.getEntities(player,
                player.getBoundingBox().inflate(20),
                entity1 -> entity1 instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null
                        && pet.getSummoner().is(player));
        for(Entity entity : entities){
            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
            if (pet.getHealth() < pet.getMaxHealth()) {
                // Mana is read from MagicData only for server players, so a wearer that is not a
                // player heals nothing.
                if (player instanceof ServerPlayer serverPlayer) {
                    MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);

                    // Pets are paid for in the order the scan returns them: with 5 mana and three
                    // injured pets, the first two are healed (5 to 3 to 1) and the third is
                    // skipped this pass.
                    if (magicData.getMana()>= 2) {
                        float newMana = Math.max(magicData.getMana() - 2, 0);
                        magicData.setMana(newMana);
                        pet.heal(1);
                        // Sent after each heal, so a pass that heals several pets sends one packet
                        // per pet.
                        PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
                    }
                }
            }
        }
    }
}
