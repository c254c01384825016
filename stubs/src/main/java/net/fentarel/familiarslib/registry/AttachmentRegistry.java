// Stand-in for the author's familiars library (not available here): the player attachment that holds the player's familiar roster.
package net.fentarel.familiarslib.registry;

import java.util.function.Supplier;
import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.data.PlayerFamiliarData;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class AttachmentRegistry {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, FamiliarsLib.MODID);

    public static final Supplier<AttachmentType<PlayerFamiliarData>> PLAYER_FAMILIAR_DATA = ATTACHMENT_TYPES.register("player_familiar_data",
            () -> AttachmentType.builder(PlayerFamiliarData::new).serialize(PlayerFamiliarData.CODEC).copyOnDeath().build());

    private AttachmentRegistry() {
    }

    public static void register(IEventBus bus) {
        ATTACHMENT_TYPES.register(bus);
    }
}
