/*
 * An ice-themed pet that walks and casts spells. It adds a powder-snow climbing goal and a wizard
 * attack goal that can flee, built from tag spell lists with fallbacks and a single-use Ice Age
 * spell. Every 8 ticks it clears CHILLED from itself and from a summoner within 20 blocks
 * horizontally, sets m_146917_ to 0 on both, and turns suitable blocks under each of them into
 * blockStateFrost. Those converted blocks get a tick scheduled 60 to 120 ticks later. Taming fires
 * the Frostling advancement trigger.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.ClimbOnTopOfPowderSnowGoal;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class FrostlingPetEntity extends AbstractTerrestrianSpellCastingPet {

    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/frostling_pet.png");

    public FrostlingPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    protected void m_8099_() {
        super.m_8099_();

        initializeAttackGoal(2);

        // Priority 1, the same slot this class gives its only other explicit goal.
        this.f_21345_.m_25352_(1, new ClimbOnTopOfPowderSnowGoal(this, this.m_9236_()));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float minSpellQuality, float maxSpellQuality) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_SUPPORT_SPELLS);

        // As in the other pets, fallbacks are added into the tag list, so it must accept
        // additions. A non-empty tag replaces the defaults.
        if(attackSpells.isEmpty()){
            attackSpells.add(SpellRegistry.ICE_BLOCK_SPELL.get());
            attackSpells.add(SpellRegistry.ICE_SPIKES_SPELL.get());
            attackSpells.add(SpellRegistry.ICICLE_SPELL.get());
            attackSpells.add(SpellRegistry.SNOWBALL_SPELL.get());
            attackSpells.add(SpellRegistry.CONE_OF_COLD_SPELL.get());
            attackSpells.add(PetSpellRegistry.ICE_CHAMBER.get());
        }

        if(defenseSpells.isEmpty()){
            defenseSpells.add(SpellRegistry.FROSTWAVE_SPELL.get());
            defenseSpells.add(SpellRegistry.ICE_TOMB_SPELL.get());
        }

        if(movementSpells.isEmpty()){
            movementSpells.add(SpellRegistry.FROST_STEP_SPELL.get());
        }

        if(supportSpells.isEmpty()){
            supportSpells.add(SpellRegistry.FROSTBITE_SPELL.get());
        }

        // ICE_AGE is the single-use spell, with 400 and 600 passed as its timing bounds and the
        // truncated integer qualities.
        return new WizardAttackGoal(this, 1.25, 40, 60)
                .setSpells(
                        attackSpells,
                        defenseSpells,
                        movementSpells,
                        supportSpells
                ).setSingleUseSpell(PetSpellRegistry.ICE_AGE.get(), 400, 600, (int) minSpellQuality, (int) maxSpellQuality)
                .setAllowFleeing(true).setSpellQuality(minSpellQuality, maxSpellQuality);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.FROSTLING_TRINKET.get();
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22282_, 0.0D)
                .m_22268_(Attributes.f_22276_, 40D)
                .m_22268_(Attributes.f_22277_, 24D)
                .m_22268_(Attributes.f_22279_, 0.2D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        if(getSummoner()!=null){
            MagicManager.spawnParticles(m_9236_(), new BlastwaveParticleOptions(SchoolRegistry.ICE.get().getTargetingColor(), 2), this.m_20185_(), this.m_20186_() + .165f, this.m_20189_(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player){
        CriteriaTriggersRegistry.TAMING_FROSTLING_TRIGGER.trigger(player);
    }

    /**
     * Always returns false for this pet.
     */
    public boolean m_142079_() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs on both sides whenever f_19797_ is a multiple of 8, e.g. ticks 0, 8 and 16.
        if (this.f_19797_ % 8 == 0) {
            // A squared distance below 400 means under 20 blocks, e.g. 19 blocks gives 361 and
            // passes, while 20 gives 400 and fails.
            if(this.getSummoner()!=null && HelperMethods.horizontalDistanceSqr(this.getSummoner(), this.m_20182_())<400){
                // The summoner's CHILLED is removed only after m_21023_ reports it. The pet's own
                // removal below runs without that check.
                if(this.getSummoner().m_21023_(MobEffectRegistry.CHILLED.get())){
                    this.getSummoner().m_21195_(MobEffectRegistry.CHILLED.get());
                }

                applyFrostWalkerEffect(this.getSummoner());
                this.getSummoner().m_146917_(0);
                // m_146924_(false) is applied only to the summoner; the pet gets just the
                // m_146917_ reset.
                this.getSummoner().m_146924_(false);
            }

            // Runs even without a summoner or when the summoner is out of range.
            this.m_21195_(MobEffectRegistry.CHILLED.get());
            m_146917_(0);
            applyFrostWalkerEffect(this);

        }
    }

    private void applyFrostWalkerEffect(LivingEntity pLiving) {
        // Does nothing unless m_20096_ holds for the given entity.
        if (pLiving.m_20096_()) {
            BlockState blockStateFrost = Blocks.f_50449_.m_49966_();
            float radius = 2F;
            BlockPos blockposAir = pLiving.m_20183_();

            // The box spans 5 by 5 = 25 positions one layer below the entity's block position; the
            // float radius 2 is cast to int 2. Each position is then filtered by m_203195_ against
            // the entity's exact position with radius 2.
            for (BlockPos blockpos : BlockPos.m_121940_(blockposAir.m_7918_((int) -radius, -1, (int) -radius), blockposAir.m_7918_((int) radius, -1, (int) radius))) {
                if (blockpos.m_203195_(pLiving.m_20182_(), (double) radius)) {
                    BlockState blockState1 = m_9236_().m_8055_(blockpos);
                    // The conditions are f_49990_ with f_54688_ at 0, an m_46859_ block above,
                    // m_60710_ passing, and room for blockStateFrost. All block reads and writes
                    // use this pet's level, even when pLiving is the summoner.
                    if (blockState1.m_60734_() == Blocks.f_49990_ && blockState1.m_61143_(LiquidBlock.f_54688_) == 0 && m_9236_().m_46859_(blockpos.m_7494_()) && blockState1.m_60710_(m_9236_(), blockpos) && m_9236_().m_45752_(blockStateFrost, blockpos, CollisionContext.m_82749_())) {
                        m_9236_().m_46597_(blockpos, blockStateFrost);
                        // Schedules a tick for the new block a random 60 to 120 ticks later, drawn
                        // from the pet's random source.
                        m_9236_().m_186460_(blockpos, Blocks.f_50449_, Mth.m_216271_(this.f_19796_, 60, 120));
                    }
                }
            }
        }
    }
}
