// Stand-in for Iron's Spells 'n Spellbooks (not available here): client-side view of entities' casting state.
package io.redspace.ironsspellbooks.player;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import net.minecraft.world.entity.LivingEntity;

public class ClientMagicData {
    public static SyncedSpellData getSyncedSpellData(LivingEntity entity) {
        return MagicData.getPlayerMagicData(entity).getSyncedData();
    }
}
