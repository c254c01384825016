/*
 * Spends the wearer's mana to slowly heal their familiars while this ring is worn. Every 10 ticks
 * the tick hook passes to a server-side check that the ring is still equipped. Then each damaged
 * spell-casting pet summoned by the wearer within 20 blocks gets 1 health in exchange for 5 of the
 * wearer's mana. The new mana total is sent to that player's client after each heal.
 */
package net.fentarel.fentarel_familiars.item.curios;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.CurioUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.SlotContext;

public class HealingCurio extends SimpleDescriptiveCurio {

    public HealingCurio(Properties properties) {
        super(properties.rarity(Rarity.UNCOMMON), Curios.RING_SLOT);
    }

    private void handleHeal(SlotContext slotContext){
        LivingEntity livingEntity = slotContext.entity();
        if (livingEntity != null){
            // Server side only, since mana is changed and synced from the server.
            if(!slotContext.entity().level().isClientSide && CurioUtils.isWearingCurio(slotContext.entity(), ItemRegistry.HEALING_CURIO.get()))
            {
                healPets(slotContext.entity().level(), slotContext.entity());
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        //1 Hp every 10 ticks
        if(slotContext.entity().tickCount % 10 == 0){
            handleHeal(slotContext);
        }
    }

    /**
     * The search covers 20 blocks beyond the wearer's bounding box in each direction, excludes the
     * wearer, and keeps only pets whose summoner is this wearer.
     */
    private void healPets(Level level, LivingEntity player) {
        //Get all validated entities in range
        List<Entity> entities = level.getEntities(player, player.getBoundingBox().inflate(20),
                entity -> entity instanceof AbstractSpellCastingPet pet && pet.getSummoner() != null && pet.getSummoner().is(player));

        for (Entity entity : entities) {
            AbstractSpellCastingPet pet = (AbstractSpellCastingPet) entity;
            // Pets at full health are skipped, so no mana is spent on them.
            if(pet.getHealth() < pet.getMaxHealth()) {
                // Only a server player has mana data here, so any other kind of wearer heals
                // nothing.
                if(player instanceof ServerPlayer serverPlayer){
                    //Each heal costs the owner 5 mana
                    MagicData playerMagic = MagicData.getPlayerMagicData(serverPlayer);
                    // Mana is checked per pet, so it can run out partway through. With 12 mana and
                    // three damaged pets, the first two are healed, leaving 2 mana, and the third
                    // is skipped.
                    if(playerMagic.getMana() >= 5){
                        float playerMana = Math.max(playerMagic.getMana() - 5, 0F);
                        playerMagic.setMana(playerMana);
                        pet.heal(1);
                        // The packet goes out after every heal so the client's copy of the mana
                        // stays equal to the server value.
                        PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(playerMagic));
                    }
                }
            }
        }
    }
}
