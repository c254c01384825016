/*
 * Static helpers that read and rewrite the set of selected familiar UUIDs stored on Pandora Box
 * item stacks. They find the box either in a Curios slot on any living entity or in a server
 * player's inventory, cursor and hands. The Curios lookup feeds the equipped-box getters and
 * setters. Unequip handling wipes the selection from every box the player carries, and
 * updatePandoraBox writes a new selection to the worn box or, failing that, to a held one. All
 * reads and writes go through PandoraBox's static accessors on whichever stack the lookup
 * returned.
 */
package net.fentarel.fentarel_familiars.util;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.item.PandoraBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class PandoraUtils {

    // Check if player is wearing a Pandora Box
    public static boolean isWearingPandoraBox(LivingEntity entity) {
        // Yields false when the entity has no Curios inventory at all; the null check keeps the
        // predicate from failing on an empty slot entry.
        return CuriosApi.getCuriosInventory(entity)
                .map(curios -> !curios.findCurios(item -> item != null && item.getItem() instanceof PandoraBox).isEmpty())
                .orElse(false);
    }

    // Find equipped Pandora Box
    public static Optional<ItemStack> getEquippedPandoraBox(LivingEntity entity) {
        // A missing curio is mapped to ItemStack.EMPTY and then filtered out, so both "no Curios
        // inventory" and "no box worn" give Optional.empty(). If several slots hold boxes, only
        // the first match is used.
        return CuriosApi.getCuriosInventory(entity)
                .map(curios -> curios.findFirstCurio(item -> item.getItem() instanceof PandoraBox)
                        .map(SlotResult::stack)
                        .orElse(ItemStack.EMPTY))
                .filter(stack -> !stack.isEmpty());
    }

    public static Set<UUID> getSelectedFamiliarsFromEquipped(LivingEntity entity) {
        Optional<ItemStack> pandoraBox = getEquippedPandoraBox(entity);
        if (pandoraBox.isPresent()) {
            return PandoraBox.getSelectedFamiliars(pandoraBox.get());
        }
        // With no box worn this returns an immutable empty set, so callers must not add to or
        // remove from the result.
        return Set.of();
    }

    // Actualizar el stack equipado en Curios
    public static boolean updateSelectedFamiliarsInEquipped(LivingEntity entity, Set<UUID> selectedFamiliars) {
        Optional<ItemStack> pandoraBox = getEquippedPandoraBox(entity);
        if (pandoraBox.isPresent()) {
            PandoraBox.setSelectedFamiliars(pandoraBox.get(), selectedFamiliars);
            // True means a worn box was found and written to, not that its selection actually
            // changed.
            return true;
        }
        return false;
    }

    public static void clearPandoraBoxSelected(ItemStack box) {
        if (box.getItem() instanceof PandoraBox) {
            FentarelFamiliarsMod.LOGGER.debug("Clearing selected familiars from PandoraBox ItemStack");
            // Clearing writes an empty set through the normal setter rather than removing the data
            // some other way.
            PandoraBox.setSelectedFamiliars(box, Set.of());
        }
    }

    /**
     * Scans inventory slots, then the stack on the cursor, then both hands, counting each box
     * whose selection was non-empty. A stack reached twice, such as a held item that is also an
     * inventory slot, is counted once, because the first pass empties it and the later check skips
     * it.
     */
    public static void findAndClearAllPandoraBoxes(ServerPlayer player) {
        int clearedCount = 0;

        // Buscar en todo el inventario
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof PandoraBox) {
                Set<UUID> selectedBefore = PandoraBox.getSelectedFamiliars(stack);
                // Boxes that already have no selection are left untouched and not counted.
                if (!selectedBefore.isEmpty()) {
                    clearPandoraBoxSelected(stack);
                    clearedCount++;
                    FentarelFamiliarsMod.LOGGER.debug("Cleared Pandora Box in inventory slot {} (had {} selected)", i, selectedBefore.size());
                }
            }
        }

        // Buscar en el cursor (carried by cursor)
        ItemStack carriedItem = player.containerMenu.getCarried();
        if (carriedItem.getItem() instanceof PandoraBox) {
            Set<UUID> selectedBefore = PandoraBox.getSelectedFamiliars(carriedItem);
            if (!selectedBefore.isEmpty()) {
                clearPandoraBoxSelected(carriedItem);
                clearedCount++;
                FentarelFamiliarsMod.LOGGER.debug("Cleared Pandora Box being carried by cursor (had {} selected)", selectedBefore.size());
            }
        }

        // Buscar en las manos también
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack handStack = player.getItemInHand(hand);
            if (handStack.getItem() instanceof PandoraBox) {
                Set<UUID> selectedBefore = PandoraBox.getSelectedFamiliars(handStack);
                if (!selectedBefore.isEmpty()) {
                    clearPandoraBoxSelected(handStack);
                    clearedCount++;
                    FentarelFamiliarsMod.LOGGER.debug("Cleared Pandora Box in {} hand (had {} selected)", hand.name(), selectedBefore.size());
                }
            }
        }

        // The client is only sent an inventory sync when at least one box was changed.
        if (clearedCount > 0) {
            // Enviar cambios del inventario al cliente
            player.inventoryMenu.broadcastChanges();
            FentarelFamiliarsMod.LOGGER.debug("Found and cleared {} Pandora Box(es) for player {}", clearedCount, player.getName().getString());
        } else {
            FentarelFamiliarsMod.LOGGER.debug("No Pandora Boxes with selections found for player {}", player.getName().getString());
        }
    }

    // Metodo simplificado para ser llamado cuando se desequipa una Pandora Box
    public static void handlePandoraBoxUnequip(ServerPlayer player, ItemStack unequippedBox) {
        // Any other item is ignored, so callers can pass whatever left the slot.
        if (!(unequippedBox.getItem() instanceof PandoraBox)) {
            return;
        }

        // The selection is read only to report its size in the log; the cleanup below does not
        // depend on it.
        Set<UUID> selectedFamiliars = PandoraBox.getSelectedFamiliars(unequippedBox);

        FentarelFamiliarsMod.LOGGER.debug("Player {} unequipped Pandora Box with {} selected familiars - searching all locations",
                player.getName().getString(), selectedFamiliars.size());

        // Siempre buscar y limpiar todas las Pandora Boxes, independientemente de lo que venga en el parámetro
        findAndClearAllPandoraBoxes(player);

        FentarelFamiliarsMod.LOGGER.debug("Completed Pandora Box cleanup for player {}", player.getName().getString());
    }

    // Verificar si una familiar específica está seleccionada en la Pandora Box equipada
    public static boolean isFamiliarSelectedInEquippedPandoraBox(LivingEntity entity, UUID familiarId) {
        Set<UUID> selectedFamiliars = getSelectedFamiliarsFromEquipped(entity);
        // An unworn box yields the empty set, so this returns false instead of failing.
        return selectedFamiliars.contains(familiarId);
    }

    // Remover una familiar específica de la Pandora Box equipada
    public static boolean removeFamiliarFromEquippedPandoraBox(LivingEntity entity, UUID familiarId) {
        Optional<ItemStack> pandoraBox = getEquippedPandoraBox(entity);
        if (pandoraBox.isPresent()) {
            // The familiar is removed from the read set, and the set is written back to the stack.
            // When no box is worn or the UUID is not selected, the stack is left unchanged and
            // false is returned.
            Set<UUID> currentSelection = PandoraBox.getSelectedFamiliars(pandoraBox.get());
            if (currentSelection.contains(familiarId)) {
                currentSelection.remove(familiarId);
                PandoraBox.setSelectedFamiliars(pandoraBox.get(), currentSelection);
                return true;
            }
        }
        return false;
    }

    public static void updatePandoraBox(ServerPlayer serverPlayer, Set<UUID> selectedFamiliars) {
        // Primero intentar actualizar la Pandora Box vestida (en Curios)
        boolean updatedEquipped = updateSelectedFamiliarsInEquipped(serverPlayer, selectedFamiliars);

        // The fallback runs only when no box is worn. The main hand is checked first, so with
        // boxes in both hands only the main-hand one is written.
        if (!updatedEquipped) {
            // Si no está vestida, buscar en las manos
            ItemStack heldItem = serverPlayer.getItemInHand(InteractionHand.MAIN_HAND);
            if (!(heldItem.getItem() instanceof PandoraBox)) {
                heldItem = serverPlayer.getItemInHand(InteractionHand.OFF_HAND);
            }

            if (heldItem.getItem() instanceof PandoraBox) {
                // Actualizar directamente el ItemStack que se está sosteniendo
                PandoraBox.setSelectedFamiliars(heldItem, selectedFamiliars);
                updatedEquipped = true; // Marcamos como actualizado para el log
            }
        }

        // If no worn or held box was found, the selection is dropped without a write and nothing
        // is logged.
        if (updatedEquipped) {
            FentarelFamiliarsMod.LOGGER.debug("Updated PandoraBox with {} selected familiars for player {}",
                    selectedFamiliars.size(), serverPlayer.getName().getString());
        }
    }
}
