/*
 * Consumable that turns the player's own druid familiar into a plague familiar when used on it. On
 * the server it builds a new plague entity and copies the druid's stack counters, blocking flag,
 * owner, position and yaw. It then removes every roster and attribute trace of the druid before
 * registering the plague under its new UUID. Selection, curio and attribute state are updated in
 * that order, followed by particles, consuming one vial, the advancement trigger and a sync
 * snapshot.
 */
package net.fentarel.fentarel_familiars.item.consumables;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.List;
import java.util.UUID;

import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.familiars.FamiliarAttributesHelper;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;

public class PoisonVial extends Item {
    public PoisonVial() {
        super(new Properties().stacksTo(16).rarity(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        // All work happens only for a server player; on the client, and for any target other than
        // a druid summoned by this player, the call returns FAIL and the vial is kept.
        if (player instanceof ServerPlayer serverPlayer) {
            if (interactionTarget instanceof DruidPetEntity druidPet && druidPet.getSummoner() != null && druidPet.getSummoner().is(player)) {
                FamiliarRoster roster = FamiliarRoster.of(serverPlayer);
                UUID oldId = druidPet.getUUID();

                // don't convert unknown familiars
                if (!roster.hasFamiliar(oldId)) {
                    return InteractionResult.FAIL;
                }

                // Captured before removeTamedFamiliar runs, so the later selection check uses the
                // druid's state as it was before removal.
                boolean wasSelected = oldId.equals(roster.getSelectedFamiliarId());

                // create the plague from its registered type
                PlaguePetEntity plague = new PlaguePetEntity(EntityRegistry.PLAGUE_PET.get(), druidPet.level());

                // copy synced data
                plague.setArmorStacks(druidPet.getArmorStacks());
                plague.setHealthStacks(druidPet.getHealthStacks());
                plague.setEnragedStacks(druidPet.getEnragedStacks());
                plague.setIsBlocking(druidPet.getIsBlocking());
                plague.setOwnerUUID(druidPet.getOwnerUUID());

                // position, rotation, persistence
                plague.setPos(druidPet.getX(), druidPet.getY(), druidPet.getZ());
                plague.setYRot(druidPet.getYRot());
                plague.setPersistenceRequired();

                // remove old roster entry and curio selection
                roster.removeTamedFamiliar(oldId);
                FamiliarManager.cleanFamiliarFromMultiSelectionCurio(serverPlayer, oldId);
                FamiliarAttributesHelper.handleFamiliarDismissed(serverPlayer, druidPet);
                druidPet.discard();

                // register new plague
                druidPet.level().addFreshEntity(plague);
                // The plague has its own fresh UUID rather than the druid's, so every record keyed
                // by id is rebuilt from newId.
                UUID newId = plague.getUUID();
                roster.addTamedFamiliar(newId, FamiliarManager.createFamiliarNBT(plague));
                roster.addSummonedFamiliar(newId);
                // The plague becomes selected if the druid was selected or if nothing is selected
                // now, e.g. when removal cleared the selection; any other selected familiar stays
                // selected.
                if (wasSelected || roster.getSelectedFamiliarId() == null) {
                    roster.setSelectedFamiliarId(newId);
                }
                FamiliarAttributesHelper.handleFamiliarSummoned(serverPlayer, plague);

                // visual burst
                MagicManager.spawnParticles(druidPet.level(),
                        new BlastwaveParticleOptions(SchoolRegistry.NATURE.get().getTargetingColor(), 2),
                        druidPet.getX(), druidPet.getY() + .165f, druidPet.getZ(),
                        1, 0, 0, 0, 0, true);

                // One vial is used only on a successful conversion.
                stack.shrink(1);
                // Trigger the advancement
                CriteriaTriggersRegistry.TAMING_PLAGUE_TRIGGER.get().trigger(serverPlayer);
                FamiliarSync.snapshot(serverPlayer, newId);
                return InteractionResult.SUCCESS;
            }}

        return InteractionResult.FAIL;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack itemStack, Item.@NotNull TooltipContext pContext, @NotNull List<Component> components, @NotNull TooltipFlag flag) {
        super.appendHoverText(itemStack, pContext, components, flag);
        components.add(Component.translatable("tooltip.fentarel_familiars.poison_vial").withStyle(ChatFormatting.WHITE));
    }
}
