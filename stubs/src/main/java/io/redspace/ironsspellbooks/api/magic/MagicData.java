// Stand-in for Iron's Spells 'n Spellbooks (not available here): an entity's mana and casting state, one per entity.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private float mana;
    private final SyncedSpellData syncedSpellData = new SyncedSpellData();

    public static synchronized MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData());
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = mana;
    }

    public SyncedSpellData getSyncedData() {
        return syncedSpellData;
    }
}
