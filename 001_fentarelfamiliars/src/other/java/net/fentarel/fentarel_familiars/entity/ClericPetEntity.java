/*
 * Defines a tameable ground familiar with holy support spells, undead-only targeting, and a
 * separate goal selector that picks hurt players and village allies. registerGoals builds the
 * support and attack goals, clearMovementGoals strips them, and restoreMovementGoals adds
 * identical copies back, so the three must stay in step. Taming succeeds at random and links the
 * owner, the support target and an advancement trigger. While the pet has a summoner, tick cures
 * the nearest zombie villager every 40 ticks on the owner's behalf.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.SupportMob;
import io.redspace.ironsspellbooks.entity.mobs.goals.FindSupportableTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardSupportGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.util.ModTags;

import java.util.Comparator;
import java.util.List;

import net.fentarel.fentarel_familiars.entity.generic.AbstractTerrestrianSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.CriteriaTriggersRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Ground familiar that supports players and village allies, fights undead, and cures nearby zombie
 * villagers while summoned.
 */
public class ClericPetEntity extends AbstractTerrestrianSpellCastingPet implements SupportMob {
    /**
     * Texture location for this pet, public and static so it can be read without an instance.
     */
    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/cleric_pet.png");
    /**
     * Holds only the FindSupportableTargetGoal added in registerGoals, and runs apart from
     * goalSelector and targetSelector.
     */
    public GoalSelector supportTargetSelector;
    /**
     * Entity currently chosen for support. It is null until tryToTame or setSupportTarget assigns
     * one, and getSupportTarget returns it as is.
     */
    LivingEntity supportTarget;

    /**
     * Passes straight to the parent; goals are added in registerGoals, not here.
     */
    public ClericPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        // The parent's goals are registered first, so the goals added below join them rather than
        // replace them.
        super.registerGoals();

        // Priority 2 puts support ahead of the attack goal at 3, because lower numbers win.
        this.goalSelector.addGoal(2, new WizardSupportGoal(this, 1.25f, 100, 180)
                .setSpells(
                        List.of(SpellRegistry.BLESSING_OF_LIFE_SPELL.get(), SpellRegistry.CLEANSE_SPELL.get(), SpellRegistry.HEALING_CIRCLE_SPELL.get()),
                        List.of(SpellRegistry.FORTIFY_SPELL.get())
                ));
        // Cleanse appears in both this list and the support goal's list, so it can be cast both
        // while supporting and while fighting.
        this.goalSelector.addGoal(3, new WizardAttackGoal(this, 1.25f, 50, 75)
                .setSpells(
                        List.of(SpellRegistry.GUIDING_BOLT_SPELL.get(), SpellRegistry.SUNBEAM_SPELL.get(), SpellRegistry.WISP_SPELL.get()),
                        List.of(),
                        List.of(),
                        List.of(SpellRegistry.CLEANSE_SPELL.get(), SpellRegistry.HASTE_SPELL.get())
                ).setSingleUseSpell(SpellRegistry.GREATER_HEAL_SPELL.get(), 800, 1000, 1, 1));

        // Targets undead monsters but leaves zombie villagers out, since tick() cures them
        // instead.
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this, Monster.class, 10, false, false, (mob) -> mob.getType().is(EntityTypeTags.UNDEAD) && !(mob instanceof ZombieVillager)));
        // This selector is created here, so supportTargetSelector stays null until registerGoals
        // has run.
        this.supportTargetSelector = new GoalSelector(this.level().getProfilerSupplier());
        // Support is given only below 62.5% health (health * 1.6 < max); for example, a mob with
        // 20 max health qualifies under 12.5. Only players and village allies count.
        this.supportTargetSelector.addGoal(0, new FindSupportableTargetGoal(this, LivingEntity.class, true, (mob) -> mob.getHealth() * 1.6F < mob.getMaxHealth() && (mob.getType().is(ModTags.VILLAGE_ALLIES) || mob instanceof Player)));
    }

    @Override
    protected void clearMovementGoals(){
        super.clearMovementGoals();
        // Removes exactly the goal types that restoreMovementGoals adds back.
        this.goalSelector.removeAllGoals(goal -> goal instanceof WizardAttackGoal || goal instanceof WizardSupportGoal);
    }

    @Override
    protected void restoreMovementGoals(){
        // Must mirror the two goals in registerGoals exactly. Changing spells or speeds in one
        // place without the other makes the pet behave differently after a restore.
        super.restoreMovementGoals();

        this.goalSelector.addGoal(2, new WizardSupportGoal(this, 1.25f, 100, 180)
                .setSpells(
                        List.of(SpellRegistry.BLESSING_OF_LIFE_SPELL.get(), SpellRegistry.CLEANSE_SPELL.get(), SpellRegistry.HEALING_CIRCLE_SPELL.get()),
                        List.of(SpellRegistry.FORTIFY_SPELL.get())
                ));
        this.goalSelector.addGoal(3, new WizardAttackGoal(this, 1.25f, 50, 75)
                .setSpells(
                        List.of(SpellRegistry.GUIDING_BOLT_SPELL.get(), SpellRegistry.SUNBEAM_SPELL.get(), SpellRegistry.WISP_SPELL.get()),
                        List.of(),
                        List.of(),
                        List.of(SpellRegistry.CLEANSE_SPELL.get(), SpellRegistry.HASTE_SPELL.get())
                ).setSingleUseSpell(SpellRegistry.GREATER_HEAL_SPELL.get(), 800, 1000, 1, 1));
    }

    /**
     * Starts from the plain living-entity attributes, then sets 50 max health and a 24-block
     * follow range.
     */
    public static AttributeSupplier.Builder prepareAttributes(){
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0f)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0f)
                .add(Attributes.MAX_HEALTH, 50.0f)
                .add(Attributes.FOLLOW_RANGE, 24.0f)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder){
        // Only delegates, so this type adds no synced data.
        super.defineSynchedData(pBuilder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        // Only delegates; nothing this class holds, supportTarget included, is written here.
        super.addAdditionalSaveData(pCompound);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
    }

    @Override
    protected boolean isFood(ItemStack pStack) {
        // Only a divine pearl counts as food for this pet.
        return pStack.is(ItemRegistry.DIVINE_PEARL.get());
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();

        // The holy blastwave is spawned only when a summoner exists, 0.165 above the pet's feet.
        if (getSummoner() != null) {
            MagicManager.spawnParticles(this.level(), new BlastwaveParticleOptions(SchoolRegistry.HOLY.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165F, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void tryToTame(Player pPlayer){
        // Each taming attempt has a 1 in 10 chance (nextInt(10) == 0).
        if (this.random.nextInt(10) == 0) {
            this.spawnTamingParticles(true);
            this.navigation.stop();
            // Stopping navigation and clearing the target together keep the newly tamed pet from
            // moving toward or attacking whatever it was after before.
            this.setTarget(null);
            this.setOwnerUUID(pPlayer.getUUID());
            // On success, the support target is taken from getSummoner() after the owner UUID has
            // been set.
            this.setSupportTarget(getSummoner());
            // The advancement is granted only through a server-side player; any other Player
            // instance is tamed without it.
            if (pPlayer instanceof ServerPlayer serverPlayer) {
                triggerAdvancement(serverPlayer);
            }
        } else {
            this.spawnTamingParticles(false);
        }
    }

    @Nullable
    @Override
    public LivingEntity getSupportTarget() {
        // Null until a support target has been assigned.
        return this.supportTarget;
    }

    @Override
    public void setSupportTarget(LivingEntity livingEntity) {
        this.supportTarget = livingEntity;
    }

    @Override
    public void tick(){
        // The parent's tick runs first, then the cure check.
        super.tick();

        // Every 40 ticks while summoned, this picks the nearest zombie villager within 10 blocks
        // that is not already converting, so no cure is restarted.
        if(this.getSummoner() != null && this.tickCount % 40 == 0){
            // inflate(10) is a box, so along a diagonal a villager slightly farther than 10 blocks
            // can still be found. min over distanceTo then picks the nearest one.
            ZombieVillager zombieVillager = this.level().getEntitiesOfClass(ZombieVillager.class, this.getBoundingBox().inflate(10), (entity) ->
                            !entity.isConverting())
                    .stream()
                    .min(Comparator.comparingDouble(this::distanceTo))
                    .orElse(null);

            // When nothing qualifies, the pet does nothing until the next 40-tick check.
            if(zombieVillager != null){
                // The look and the animation are cosmetic; the slowness and startConverting below
                // do the actual work.
                this.getLookControl().setLookAt(zombieVillager, 10f, 10f);
                this.triggerAnim("interact_controller","interact" );
                // Slowness at amplifier 5 lasts 400 ticks, matching the 400-tick conversion time.
                zombieVillager.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400, 5, false, false, true));
                // Passing the owner's UUID makes the owner, not the pet, the player recorded as
                // starting the cure.
                zombieVillager.startConverting(this.getOwnerUUID(), 400);
            }
        }

    }

    @Override
    protected void triggerAdvancement(ServerPlayer player){
        // Fires the cleric taming criterion for the given player; tryToTame calls this only on a
        // successful attempt.
        CriteriaTriggersRegistry.TAMING_CLERIC_TRIGGER.get().trigger(player);
    }
}
