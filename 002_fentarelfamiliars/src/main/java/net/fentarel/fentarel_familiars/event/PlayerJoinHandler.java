/*
 * On each server-side login, gives the familiar guide once per player while the config option is
 * on, and records delivery in a data attachment. Players whose older persistent-data flag is set
 * have it moved to the attachment and receive no new copy.
 */
package net.fentarel.fentarel_familiars.event;

import net.fentarel.fentarel_familiars.Config;
import net.fentarel.fentarel_familiars.registry.AFAttachmentRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "fentarel_familiars")
public class PlayerJoinHandler {

    /**
     * A key in the player's persistent NBT that is read only for the one-time migration and
     * removed afterward.
     */
    private static final String LEGACY_RECEIVED_STARTER_ITEM = "fentarel_familiars_received_guide";


    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!Config.GIVE_GUIDE_ON_FIRST_JOIN.get()) {
            return;
        }

        // Once this attachment is true, each later login returns here, before any migration or
        // item creation.
        if (player.getData(AFAttachmentRegistry.RECEIVED_GUIDE)) {
            return;
        }

        // Migrate the old persistent-data flag to the attachment
        if (player.getPersistentData().getBoolean(LEGACY_RECEIVED_STARTER_ITEM)) {
            player.setData(AFAttachmentRegistry.RECEIVED_GUIDE, true);
            player.getPersistentData().remove(LEGACY_RECEIVED_STARTER_ITEM);
            // Returns without giving an item, because the legacy flag shows the guide was already
            // received.
            return;
        }

        ItemStack starterItem = new ItemStack(ItemRegistry.FAMILIAR_GUIDE.get());
        // When the inventory cannot take the stack, it is dropped at the player instead, so the
        // guide is not lost.
        if (!player.getInventory().add(starterItem)) {
            player.drop(starterItem, false);
        }

        // This is set after the guide is given or dropped, so the next login stops at the
        // attachment check.
        player.setData(AFAttachmentRegistry.RECEIVED_GUIDE, true);
    }
}
