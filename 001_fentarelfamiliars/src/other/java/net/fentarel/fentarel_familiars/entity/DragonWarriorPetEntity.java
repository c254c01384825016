/*
 * A pet that fights with melee combos and spells. Its goal setup adds a protective swap goal and a
 * melee warlock attack goal, whose spell lists come from tags with hard-coded fallbacks and which
 * has a single-use Mayhem spell. Each server tick counts down a cooldown for the item trade, heals
 * 1 point every 60 ticks while off its bed, and keeps an Echoing Strikes effect near 500 ticks.
 * Right-clicking with Items.f_42590_ swaps one of that item for dragonBreathItem and starts a
 * 100-tick cooldown. The effect check is overridden to fake two effects.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.melee.AttackAnimationData;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarGoals;
import net.fentarel.familiarslib.entity.AbstractMeleeSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.FamiliarGoals;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;

public class DragonWarriorPetEntity extends AbstractMeleeSpellCastingPet {

    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/dragon_warrior_pet.png");

    public DragonWarriorPetEntity(EntityType<? extends AbstractMeleeSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    protected void m_8099_() {
        super.m_8099_();

        initializeAttackGoal(2);

        // The summoner is passed as a supplier, so the goal reads getSummoner() each time it asks
        // rather than once at registration.
        this.f_21345_.m_25352_(1, new FentarelFamiliarGoals.ProtectiveSwapGoal(this, () -> getSummoner(), 4.0, 10));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float minSpellQuality, float maxSpellQuality) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_SUPPORT_SPELLS);

        // Fallbacks are added into the list getSpellsFromTag returned, so that list must accept
        // additions. A filled tag replaces these defaults entirely rather than merging with them.
        if(attackSpells.isEmpty()){
            attackSpells.add(SpellRegistry.MAGIC_MISSILE_SPELL.get());
            attackSpells.add(SpellRegistry.DRAGON_BREATH_SPELL.get());
            attackSpells.add(SpellRegistry.SHADOW_SLASH.get());
        }

        if(defenseSpells.isEmpty()){
            defenseSpells.add(SpellRegistry.EVASION_SPELL.get());
        }

        if(movementSpells.isEmpty()){
            movementSpells.add(SpellRegistry.SHADOW_SLASH.get());
            movementSpells.add(SpellRegistry.TELEPORT_SPELL.get());
        }

        if(supportSpells.isEmpty()){
            supportSpells.add(SpellRegistry.EVASION_SPELL.get());
        }

        // SHADOW_SLASH serves as the gap closer as well as in the attack and movement fallbacks.
        // The (int) casts truncate the quality floats, e.g. 2.7 becomes 2.
        return new FamiliarGoals.MeleeSpellCastWarlockAttackGoal(this, 1.25f, 40, 50)
                .setGapCloserSpell(SpellRegistry.SHADOW_SLASH.get(), (int) maxSpellQuality)
                .setGapCloserDistance(3)
                .setMoveset(List.of(
                        new AttackAnimationData(20, "melee_attack_1", new int[]{6}),
                        new AttackAnimationData(20, "melee_attack_2", new int[]{10})
                )).setComboChance(0.4f)
                .setMeleeAttackInverval(15, 20).setMeleeMovespeedModifier(1.5f)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setSingleUseSpell(PetSpellRegistry.MAYHEM.get(), 2000, 2400, (int) minSpellQuality, (int) maxSpellQuality)
                .setSpellQuality(minSpellQuality, maxSpellQuality);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.DRAGON_WARRIOR_TRINKET.get();
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22276_, 50D)
                .m_22268_(Attributes.f_22277_, 24D)
                .m_22268_(ForgeMod.ENTITY_REACH.get(), 3.0D)
                .m_22268_(Attributes.f_22279_, 0.25D);
    }

    /**
     * Counts server ticks while m_6084_ holds and is reset after each heal. It is not written by
     * the save overrides below, so it restarts at 0 after reload.
     */
    private int regenTimer = 0;
    /**
     * Ticks left before the item trade works again; set to 100 by the trade and never lowered
     * below 0. Like regenTimer it is not saved.
     */
    private int breathCooldown = 0;

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server counts down, matching the server-only check in the interaction handler.
        if (!this.m_9236_().f_46443_ && breathCooldown > 0) {
            breathCooldown--;
        }

        if(!this.m_9236_().f_46443_ && this.m_6084_()) {
            regenTimer++;

            // regenTimer keeps climbing while on the bed and is only reset here. After a long stay
            // on the bed, the first tick off it heals at once.
            if(!this.isOnBed()){
                if(regenTimer >= 60) {
                    regenTimer = 0;

                    if (this.m_21223_() < this.m_21233_()) {
                        this.m_5634_(1.0F);
                    }
                }
            }
        }

        // Every 5 ticks of f_19797_, the effect is checked. If absent, a 500-tick instance is
        // added. If present with under 500 left, an instance of 500 minus the remaining time is
        // added, e.g. 480 left gives 20.
        if (this.f_19797_ % 5 == 0) {
            // This call goes through the m_21023_ override below, which defers to the superclass
            // for this effect.
            if (this.m_21023_(MobEffectRegistry.ECHOING_STRIKES.get())) {
                if (this.m_21124_(MobEffectRegistry.ECHOING_STRIKES.get()).m_19557_() < 500)
                    this.m_7292_(new MobEffectInstance(MobEffectRegistry.ECHOING_STRIKES.get(), 500 - this.m_21124_(MobEffectRegistry.ECHOING_STRIKES.get()).m_19557_(), 0, false, false, false));
            } else {
                this.m_7292_(new MobEffectInstance(MobEffectRegistry.ECHOING_STRIKES.get(), 500, 0, false, false, false));
            }
        }
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // Only the server does the swap. The client falls through to m_19078_ with true, even when
        // the server returns FAIL for an active cooldown.
        if (itemstack.m_150930_(Items.f_42590_)) {
            if (!this.m_9236_().f_46443_) {
                if (breathCooldown > 0) {
                    return InteractionResult.FAIL;
                }

                itemstack.m_41774_(1);

                ItemStack dragonBreathItem = new ItemStack(Items.f_42735_);
                // If the inventory does not take the new stack, it is dropped by the player
                // instead.
                if (!player.m_150109_().m_36054_(dragonBreathItem)) {
                    player.m_36176_(dragonBreathItem, false);
                }

                breathCooldown = 100;

                m_5496_(SoundEvents.f_11771_, 1.0F, 1.0F);
            }

            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        return super.m_6071_(player, hand);
    }

    /**
     * The data, save and load overrides only delegate to the superclass; the two counters are not
     * part of them.
     */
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

        // The blastwave, in the Ender school's targeting color, appears only for a pet that has a
        // summoner.
        if(getSummoner()!=null){
            MagicManager.spawnParticles(m_9236_(), new BlastwaveParticleOptions(SchoolRegistry.ENDER.get().getTargetingColor(), 2), this.m_20185_(), this.m_20186_() + .165f, this.m_20189_(), 1, 0, 0, 0, 0, true);
        }
    }

    /**
     * Left empty, so no advancement fires for this pet.
     */
    @Override
    protected void triggerAdvancement(ServerPlayer player){}

    public boolean shouldAlwaysAnimateLegs(){return false;}

    /**
     * The answer for ABYSSAL_SHROUD is random: true when the next float is at most 0.2, so about
     * one query in five. MobEffects.f_19591_ always reports present, and every other effect uses
     * the superclass check.
     */
    @Override
    public boolean m_21023_(MobEffect mobEffect) {
        if (mobEffect==MobEffectRegistry.ABYSSAL_SHROUD.get())
            return this.f_19796_.m_188501_() <= .2;
        else if (mobEffect==MobEffects.f_19591_) {
            return true;
        }

        else return super.m_21023_(mobEffect);
    }

    /**
     * Both hooks are overridden with empty bodies, so the superclass behavior for them does not
     * run for this pet.
     */
    protected void m_7355_(BlockPos pPos, BlockState pState) {
    }

    protected void m_7840_(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {
    }
}
