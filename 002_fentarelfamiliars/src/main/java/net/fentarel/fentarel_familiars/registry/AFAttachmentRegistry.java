/*
 * Registers one boolean player attachment, received_guide, under the fentarel_familiars namespace.
 * Its value defaults to false, is saved through Codec.BOOL and is kept across death.
 */
package net.fentarel.fentarel_familiars.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AFAttachmentRegistry {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "fentarel_familiars");

    /**
     * copyOnDeath carries the flag over to the respawned player, so dying does not reset it to
     * false.
     */
    public static final Supplier<AttachmentType<Boolean>> RECEIVED_GUIDE = ATTACHMENT_TYPES.register(
            "received_guide",
            () -> AttachmentType.<Boolean>builder(() -> false)
                    .serialize(Codec.BOOL)
                    .copyOnDeath()
                    .build()
    );

    /**
     * Must be called with the mod event bus, or the attachment type never registers.
     */
    public static void register(IEventBus bus) {
        ATTACHMENT_TYPES.register(bus);
    }
}
