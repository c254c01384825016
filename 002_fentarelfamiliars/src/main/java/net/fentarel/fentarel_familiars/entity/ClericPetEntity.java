/*
 * Defines a spell-casting cleric familiar that heals and buffs allies, fights undead monsters, and
 * converts nearby zombie villagers while it has a summoner. registerGoals adds a support goal fed
 * by the healing and buffing spell tags, an attack goal built by createAttackGoal, and an
 * undead-only target goal. It also builds a separate supportTargetSelector whose one goal picks
 * wounded village allies or players, and customServerAiStep ticks that selector after the
 * inherited AI step. The chosen ally is kept in supportTarget, which clericSetGoal can also fill
 * directly with a player. getCompendiumSpells rebuilds the spell list from the same tags plus the
 * single-use heal.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.SupportMob;
import io.redspace.ironsspellbooks.entity.mobs.goals.FindSupportableTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardSupportGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.util.ModTags;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ClericPetEntity extends AbstractTerrestrianSpellCastingPet implements SupportMob {
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/cleric_pet.png");

    /**
     * Kept apart from goalSelector and targetSelector: it is created in registerGoals and ticked
     * only from customServerAiStep, so its goal runs on the server AI step and nowhere else.
     */
    public GoalSelector supportTargetSelector;
    /**
     * The ally the support goal works on, written through setSupportTarget by
     * FindSupportableTargetGoal or clericSetGoal and read back through getSupportTarget; this
     * class does not write it to save data.
     */
    LivingEntity supportTarget;

    public ClericPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        List<AbstractSpell> healingSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_HEALING_SPELLS);
        List<AbstractSpell> buffingSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_BUFFING_SPELLS);

        // Shares priority 2 with the attack goal added by initializeAttackGoal on the next line;
        // which heals and buffs it can cast depends entirely on the contents of the two data tags.
        this.goalSelector.addGoal(2, new WizardSupportGoal(this, 1.25, 100, 180).setSpells(healingSpells, buffingSpells));
        initializeAttackGoal(2);

        // Only undead monsters are hunted, and zombie villagers are excluded so that tick can
        // convert them instead; 10 is the random check interval, and both visibility and
        // reachability checks are off.
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this, Monster.class, 10, false, false, (living) ->
                living.getType().is(EntityTypeTags.UNDEAD) && !(living instanceof ZombieVillager)
        ));

        supportTargetSelector = new GoalSelector(level().getProfilerSupplier());
        // A mob qualifies when health * 1.6 < max health, that is below 62.5% of max; with max 20,
        // health 12 gives 19.2 < 20 and qualifies, while health 12.5 gives exactly 20 and does
        // not.
        supportTargetSelector.addGoal(0, new FindSupportableTargetGoal(this, LivingEntity.class, true, mob -> mob.getHealth() * 1.6f < mob.getMaxHealth() && ((mob.getType().is(ModTags.VILLAGE_ALLIES)) || mob instanceof Player)));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_SUPPORT_SPELLS);

        // Greater heal is added as a single-use spell outside the tag lists, which is why
        // getCompendiumSpells appends it by hand; min and max pass through unchanged as the spell
        // quality range.
        return new WizardAttackGoal(this, 1.25, 50, 75)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setSingleUseSpell(SpellRegistry.GREATER_HEAL_SPELL.get(), 800, 1000, 1, 1)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.CLERIC_TRINKET.get();
    }

    @Override
    protected void clericSetGoal(ServerPlayer player) {
        this.setSupportTarget(player);
    }

    /**
     * Static attribute set for registering the entity type: 50 max health, 3 attack damage and no
     * melee knockback.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3f)
                .add(Attributes.ATTACK_KNOCKBACK, 0.f)
                .add(Attributes.MAX_HEALTH, 50.f)
                .add(Attributes.FOLLOW_RANGE, 24.f)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();

        // Only a pet with a summoner emits the holy-coloured blastwave on being added to the
        // level, raised 0.165 above its feet.
        if(this.getSummoner() != null){
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.HOLY.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165F, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        // Holy spell power is the attribute the base class is told to favour for this pet.
        return AttributeRegistry.HOLY_SPELL_POWER;
    }

    @Override
    protected boolean hasSitAnimation() {
        return true;
    }

    @Nullable
    @Override
    public LivingEntity getSupportTarget() {
        return supportTarget;
    }

    @Override
    public void setSupportTarget(LivingEntity target) {
        this.supportTarget = target;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Ticked after the inherited step, so the support target is re-chosen once per server AI
        // tick.
        supportTargetSelector.tick();
    }

    @Override
    public void tick() {
        super.tick();

        // Every 40 ticks, and only with a summoner, takes the closest zombie villager within the
        // bounding box grown by 10 blocks; the isConverting filter stops it from restarting a
        // conversion already under way.
        if(getSummoner() != null && this.tickCount % 40 == 0){
            ZombieVillager villager = level().getEntitiesOfClass(ZombieVillager.class, this.getBoundingBox().inflate(10), (zombieVillager) ->
                            !zombieVillager.isConverting())
                    .stream().min(Comparator.comparingDouble(this::distanceTo)).orElse(null);

            if(villager != null){
                this.getLookControl().setLookAt(villager, 10.0F, 10.0F);
                triggerAnim("interact_controller", "interact");
                // Slowness at amplifier 5 lasts 400 ticks, the same length as the conversion time
                // passed to startConverting, and the conversion is credited to the owner's UUID.
                villager.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400, 5, false, false, true));
                villager.startConverting(this.getOwnerUUID(), 400);
            }
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player){
        CriteriaTriggersRegistry.TAMING_CLERIC_TRIGGER.get().trigger(player);
    }

    @Override
    public boolean canWearCosmeticHat() {
        return true;
    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    public int getEyeDyeLayerSlot() {
        return 1;
    }

    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_SUPPORT_SPELLS);
        List<AbstractSpell> healingSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_HEALING_SPELLS);
        List<AbstractSpell> buffingSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.CLERIC_BUFFING_SPELLS);

        List<AbstractSpell> result = new ArrayList<>();

        result.addAll(attackSpells);
        result.addAll(defenseSpells);
        result.addAll(movementSpells);
        result.addAll(supportSpells);
        result.addAll(healingSpells);
        result.addAll(buffingSpells);

        result.add(SpellRegistry.GREATER_HEAL_SPELL.get());

        // Eliminar duplicados
        List<AbstractSpell> uniqueResult = result.stream()
                .distinct()
                .collect(Collectors.toList());

        return uniqueResult;
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.cleric_pet.description")
        );
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.cleric_pet.obtaining")
        );
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        List<CompendiumAbility> abilities = new ArrayList<>();

        abilities.add(CompendiumAbility.of(Component.translatable("compendium.fentarel_familiars.cleric_pet.ability.salvation"),
                Component.translatable("compendium.fentarel_familiars.cleric_pet.ability.salvation.desc")));

        return abilities;
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(16776872);
    }
}
