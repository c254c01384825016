// Stand-in for Iron's Spells 'n Spellbooks (not available here): a pathfinding mob that casts spells, with its own magic data and GeckoLib animations.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class AbstractSpellCastingMob extends PathfinderMob implements GeoEntity, IMagicEntity {
    private final MagicData magicData;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private int castTicksLeft;

    protected AbstractSpellCastingMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.magicData = MagicData.getPlayerMagicData(this);
    }

    @Override
    public boolean isCasting() {
        return castingSpell != null;
    }

    public AbstractSpell getCastingSpell() {
        return castingSpell;
    }

    /** Starts a cast; it completes now for instant spells, else after the spell's cast time. */
    @Override
    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        if (spell == null || isCasting() || !spell.checkPreCastConditions(level(), spellLevel, this, magicData)) return;
        castingSpell = spell;
        castingSpellLevel = spellLevel;
        castTicksLeft = spell.getCastTime(spellLevel);
        if (castTicksLeft <= 0) castComplete();
    }

    @Override
    public void castComplete() {
        if (castingSpell == null) return;
        AbstractSpell spell = castingSpell;
        int spellLevel = castingSpellLevel;
        clearCast();
        if (!level().isClientSide) {
            spell.onCast(level(), spellLevel, this, CastSource.MOB, magicData);
        }
    }

    private void clearCast() {
        castingSpell = null;
        castingSpellLevel = 0;
        castTicksLeft = 0;
    }

    /** Whether models add the extra head and arm motion on top of animations; subclasses may turn it off. */
    public boolean shouldBeExtraAnimated() {
        return true;
    }

    @Override
    protected void registerGoals() {
    }

    @Override
    public void tick() {
        super.tick();
        if (castingSpell != null && --castTicksLeft <= 0) castComplete();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Mana", magicData.getMana());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        magicData.setMana(tag.getFloat("Mana"));
    }

    /**
     * This stub registers no animation controllers, so casting plays no animation. Iron's casting
     * mob registers its GeckoLib controllers here.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
