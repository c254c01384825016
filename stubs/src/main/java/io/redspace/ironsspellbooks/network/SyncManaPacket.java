// Stand-in for Iron's Spells 'n Spellbooks (not available here): tells a client its player's mana.
package io.redspace.ironsspellbooks.network;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class SyncManaPacket implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SyncManaPacket> TYPE = new CustomPacketPayload.Type<>(IronsSpellbooks.id("sync_mana"));
    public SyncManaPacket(MagicData playerMagicData) {
    }

    @Override
    public CustomPacketPayload.Type<SyncManaPacket> type() {
        return TYPE;
    }
}
