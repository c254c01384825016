/*
 * Holds the AI goals that familiar pets run: a decoy when hurt, turning nearby undead on random
 * targets, bonemealing crops, breeding animals, rerolling pedestal scrolls and swapping places
 * with an attacked ally. Each goal is a static nested Goal subclass that holds its pet and, where
 * needed, a Supplier that gives the owner or target at the moment it is read. Timed goals count
 * ticks in canUse or tick and reset the counter when their action fires. Goals whose
 * canContinueToUse returns false run start once per activation. Several goals trigger the pet's
 * animation and then return early on the client, so their world changes happen only on the server.
 */
package net.fentarel.fentarel_familiars.util.familiars;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.block.pedestal.PedestalTile;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.BlockRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.entity.misc.IllusionistDecoy;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.entity.AbstractMeleeSpellCastingPet;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

/**
 * Outer holder only; it has no state, and each nested goal is built on its own and keeps its own
 * counters.
 */
public class FentarelFamiliarGoals {
    //Illusionist goal to generate a decoy
    public static class DecoyGoal extends Goal{
        /**
         * Pet that is hidden, protected and copied by the decoy.
         */
        private final AbstractSpellCastingPet pet;
        /**
         * Number of canUse calls that must pass before the goal may fire again.
         */
        private final int interval;
        /**
         * Counts up on every canUse call, whatever the pet's health is.
         */
        private int tickCounter;

        public DecoyGoal(AbstractSpellCastingPet pet, int interval) {
            this.pet = pet;
            this.interval = interval;
            this.tickCounter = 0;
        }

        /**
         * The counter keeps rising after it reaches interval, so once the wait is over the goal
         * fires on the first check where health is at most half. With max health 40, health 20
         * passes and 20.5 does not.
         */
        @Override
        public boolean canUse() {
            this.tickCounter++;

            if(this.tickCounter < this.interval){
                return false;
            }

            if(pet.getHealth() <= pet.getMaxHealth() / 2 && pet.canExecuteGoalsInHouse()){
                return true;
            }else{
                return false;
            }
        }

        /**
         * Returning false makes each activation a single start call.
         */
        @Override
        public boolean canContinueToUse() {
            return false;
        }

        /**
         * The counter is reset before the client check, so both sides restart the wait from zero.
         */
        @Override
        public void start(){
            tickCounter = 0;
            pet.triggerAnim("interact_controller", "interact");

            Level level = pet.level();

            // The animation above plays on both sides, but effects and the new entity are added
            // only on the server.
            if (level.isClientSide){
                return;
            }

            // Both effects last 100 ticks (5 seconds) and hide their particles. Amplifier 5 on
            // resistance means level VI.
            pet.addEffect(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY, 100, 0, false, false, true));
            pet.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 5, false, false, true));

            // The decoy is placed at the pet's position and facing before it is added, so it
            // appears exactly where the pet stood.
            IllusionistDecoy decoy = new IllusionistDecoy(pet.level(), pet);
            decoy.moveTo(pet.position());
            decoy.setYRot(pet.getYRot());

            pet.level().addFreshEntity(decoy);
        }
    }
    //Necromancer goal to distract all undead in a certain radius
    public static class UndeadChaosGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        /**
         * Read again on each call, so a missing owner simply blocks the goal.
         */
        private final Supplier<LivingEntity> petOwner;
        /**
         * Distance added to every side of the pet's bounding box for both entity searches.
         */
        private final double range;
        private final int interval;
        private int tickCounter;

        public UndeadChaosGoal(AbstractSpellCastingPet pet, Supplier<LivingEntity> owner, double range, int interval) {
            this.pet = pet;
            this.petOwner = owner;
            this.range = range;
            this.interval = interval;
            this.tickCounter = 0;
        }

        /**
         * The counter only advances while an owner exists and the pet may act, so time spent
         * without an owner does not count toward the interval.
         */
        @Override
        public boolean canUse() {
            LivingEntity owner = petOwner.get();
            if (owner == null) {
                return false;
            }

            if (!pet.canExecuteGoalsInHouse()) {
                return false;
            }

            tickCounter++;
            if (tickCounter < interval) {
                return false;
            }

            return true;
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }

        @Override
        public void start() {
            tickCounter = 0;
            pet.triggerAnim("interact_controller", "interact");

            Level level = pet.level();

            if (level.isClientSide) {
                return;
            }

            // Excluded from both searches below, along with the pet, so neither can be chosen as
            // undead or as a target.
            LivingEntity owner = petOwner.get();

            List<LivingEntity> undeadEntities = level.getEntitiesOfClass(
                    LivingEntity.class,
                    pet.getBoundingBox().inflate(range),
                    entity -> {
                        if (entity == pet || entity == owner) {
                            return false;
                        }

                        // An undead type in the necromancer blacklist tag is left alone even
                        // though it matches the undead tag.
                        return entity.getType().is(EntityTypeTags.UNDEAD) && !entity.getType().is(FentarelFamiliarsTags.NECROMANCER_BLACKLIST);
                    }
            );

            if (undeadEntities.isEmpty()) {
                return;
            }

            // Every non-allied living entity in range can be a target, including the undead found
            // above, so undead may be turned on each other.
            List<LivingEntity> potentialTargets = level.getEntitiesOfClass(
                    LivingEntity.class,
                    pet.getBoundingBox().inflate(range),
                    entity -> {
                        if (entity == pet || entity == owner) {
                            return false;
                        }

                        return !pet.isAlliedTo(entity);
                    }
            );

            if (potentialTargets.isEmpty()) {
                return;
            }

            // Only Mob instances can be given a target. Magic summons with no summoner, or
            // summoned by the owner or this pet, are skipped; every other summon is redirected
            // like a normal mob.
            for (LivingEntity undead : undeadEntities) {
                if (undead instanceof Mob) {
                    Mob mob = (Mob) undead;
                    if(undead instanceof IMagicSummon magicSummon){
                        if(magicSummon.getSummoner() == null || magicSummon.getSummoner() == owner || magicSummon.getSummoner() == pet){
                            continue;
                        }else{
                            selectTarget(potentialTargets, mob);
                        }
                    }else{
                        selectTarget(potentialTargets, mob);
                    }
                }
            }
        }

        /**
         * Works on a copy so that removing the mob does not shrink the shared list for the undead
         * that come after it.
         */
        private void selectTarget(List<LivingEntity> potentialTargets, Mob mob){
            List<LivingEntity> localTargets = new ArrayList<>(potentialTargets);

            // Keeps a mob from picking itself. If it was the only candidate, its current target is
            // left unchanged.
            localTargets.remove(mob);

            if(!localTargets.isEmpty()){
                Random random = new Random();
                // Uniform pick. With 3 candidates, nextInt(3) gives 0, 1 or 2.
                LivingEntity randomTarget = localTargets.get(random.nextInt(localTargets.size()));
                //Mob detecta a la nueva entidad
                mob.setTarget(randomTarget);
            }
        }
    }

    /**
     * Druid goal, applies bonemeal to growable blocks around the controller
     */
    public static class ApplyBonemealGoal extends Goal {

        private final AbstractSpellCastingPet controllerEntity;
        /**
         * Must give a Player for the goal to run, because tick casts it to Player.
         */
        private final Supplier<LivingEntity> targetEntity;
        private final int interval;
        private int tickCounter;

        public ApplyBonemealGoal(AbstractSpellCastingPet controllerEntity, Supplier<LivingEntity> targetEntity, int interval){
            this.controllerEntity = controllerEntity;
            this.interval = interval;
            this.targetEntity = targetEntity;
            this.tickCounter = 0;
            // No flags: canContinueToUse repeats canUse, so the goal runs as long as its conditions
            // hold, and it must not keep the breed goal from moving the pet.
            this.setFlags(EnumSet.noneOf(Flag.class));
        }

        /**
         * The Player check here keeps the cast in tick from failing. Because canContinueToUse
         * calls this method, the goal stops on the first tick any condition fails.
         */
        @Override
        public boolean canUse() {
            LivingEntity targetEntity = this.targetEntity.get();
            if(targetEntity == null){
                return false;
            }
            if(!(targetEntity instanceof Player)){
                return false;
            }
            if(controllerEntity.getMovementDisabled()){
                return false;
            }
            if(!controllerEntity.canExecuteGoalsInHouse()){
                return false;
            }
            return controllerEntity.isAlive() && targetEntity.isAlive();
        }

        @Override
        public void tick() {
            this.tickCounter++;
            // The counter resets only when the pulse fires, so with interval 40 the area is
            // bonemealed every 40 ticks while the goal keeps running.
            if(this.tickCounter >= this.interval){
                this.tickCounter = 0;
                BlockPos targetPos = controllerEntity.blockPosition();
                Level level = controllerEntity.level();
                Player player = (Player) this.targetEntity.get();

                controllerEntity.triggerAnim("interact_controller", "interact");

                // Scans an 11 by 11 by 11 cube (1331 blocks) around the pet's block position.
                for(int x = -5; x <= 5; x++){
                    for(int y = -5; y <= 5; y++){
                        for(int z = -5; z <= 5; z++){
                            BlockPos currentPos = targetPos.offset(x, y, z);
                            // The level event is sent only on the server and only for blocks where
                            // applyBonemeal returned true.
                            if (applyBonemeal(level, currentPos, player) && !level.isClientSide){
                                level.levelEvent(1505, currentPos, 15);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns whether the block counts as bonemealed. A canceled event decides alone and the
         * tag check is skipped. Otherwise only tagged blocks that are BonemealableBlock count.
         * They return true even when the random success roll fails or the level is client-side, so
         * the effect shows without growth.
         */
        boolean applyBonemeal(Level pLevel, BlockPos pPos, Player player) {
            BlockState blockstate = pLevel.getBlockState(pPos);
            // A new bone meal stack is made for each block. The goal never uses up any items.
            BonemealEvent event = EventHooks.fireBonemealEvent(player, pLevel, pPos, blockstate, new ItemStack(Items.BONE_MEAL));
            if (event.isCanceled()) return event.isSuccessful();

            if (blockstate.is(FentarelFamiliarsTags.DRUID_GROWABLES)) {
                if (blockstate.getBlock() instanceof BonemealableBlock bonemealableblock) {
                    if (pLevel instanceof ServerLevel && bonemealableblock.isBonemealSuccess(pLevel, pLevel.random, pPos, blockstate)) {
                        bonemealableblock.performBonemeal((ServerLevel)pLevel, pLevel.random, pPos, blockstate);
                    }

                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean canContinueToUse(){
            return canUse();
        }
    }
    //Druid goal, makes nearby animals fall in love
    public static class CustomBreedGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        /**
         * Doubles as a busy marker: while set, canUse refuses to look for another animal. stop
         * clears it.
         */
        private Animal animal;

        public CustomBreedGoal(AbstractSpellCastingPet pet) {
            this.pet = pet;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if(animal != null){
                return false;
            }
            if(pet.getMovementDisabled()){
                return false;
            }
            if(!pet.canExecuteGoalsInHouse()){
                return false;
            }

            // Looks within 10 blocks on each side for adults with age 0 that can fall in love, are
            // not panicking and are not in the cannot-breed tag, and picks the one nearest the
            // pet.
            animal = pet.level().getEntitiesOfClass(Animal.class, pet.getBoundingBox().inflate(10), livingEntity -> {
                return livingEntity.canFallInLove() &&
                        !livingEntity.isPanicking() &&
                        !livingEntity.isBaby() &&
                        livingEntity.getAge() == 0 &&
                        !livingEntity.getType().is(FentarelFamiliarsTags.DRUID_CANNOT_BREED);
            }).stream()
                    .min(Comparator.comparingDouble(pet::distanceTo))
                    .orElse(null);

            return this.animal != null;
        }

        @Override
        public boolean canContinueToUse() {
            // setInLove makes canFallInLove false, so once the animal is in love this check fails
            // and the goal ends.
            return this.animal != null && this.animal.isAlive() && this.animal.canFallInLove() && pet.canExecuteGoalsInHouse();
        }

        @Override
        public void start() {
            this.pet.getNavigation().moveTo(this.animal, 1.0D);
        }

        @Override
        public void tick() {
            if(this.animal == null) return;

            // Within 2 blocks the pet looks at the animal and makes it fall in love with no
            // player. Farther away, the path is sent again each tick so the pet keeps following a
            // moving animal.
            if(pet.distanceTo(this.animal) < 2.0D){
                this.pet.getLookControl().setLookAt(this.animal, 10.0F, 10.0F);
                if(this.animal.canFallInLove() && this.animal.getAge() == 0){
                    this.animal.setInLove(null);
                }
            }else{
                this.pet.getNavigation().moveTo(this.animal, 1.0D);
            }
        }

        @Override
        public void stop() {
            this.animal = null;
        }
    }

    //Archmage goal to replace the scroll on the nearest Iron's pedestal with a random scroll. Cannot reroll certain spells.
    public static class RerollScrollGoal extends Goal {

        private final AbstractSpellCastingPet controllerEntity;
        private final Supplier<LivingEntity> targetEntity;
        /**
         * Half-width of the cube searched for pedestals, in blocks.
         */
        private final int radius;
        private final int interval;
        /**
         * Rises until it reaches interval and then stops. It is reset only after a successful
         * reroll.
         */
        private int tickCounter;

        public RerollScrollGoal(AbstractSpellCastingPet controllerEntity, Supplier<LivingEntity> targetEntity, int radius, int interval){
            this.controllerEntity = controllerEntity;
            this.targetEntity = targetEntity;
            this.radius = radius;
            this.interval = interval;
            this.tickCounter = 0;
            this.setFlags(EnumSet.noneOf(Flag.class));
        }

        @Override
        public boolean canUse() {
            LivingEntity targetEntity = this.targetEntity.get();
            if(targetEntity == null){
                return false;
            }
            if(controllerEntity.getMovementDisabled()){
                return false;
            }
            if(!controllerEntity.canExecuteGoalsInHouse()){
                return false;
            }
            return controllerEntity.isAlive() && targetEntity.isAlive();
        }

        /**
         * The cube is centered on the target entity's block position, not on the pet. If the
         * nearest scroll can't be rerolled, the counter stays at interval, so the scan repeats
         * every tick.
         */
        @Override
        public void tick() {
            if(tickCounter < interval){
                tickCounter++;
            }

            if(this.tickCounter >= this.interval){
                LivingEntity targetEntity = this.targetEntity.get();
                BlockPos controllerPos = targetEntity.blockPosition();

                //Find the nearest pedestal
                PedestalTile nearestPedestal = null;
                double minDistance = Double.MAX_VALUE;

                for (int x = -radius; x <= radius; x++) {
                    for (int y = -radius; y <= radius; y++) {
                        for (int z = -radius; z <= radius; z++) {
                            BlockPos currentPos = controllerPos.offset(x, y, z);

                            BlockState blockState = controllerEntity.level().getBlockState(currentPos);

                            // A pedestal counts only if its block entity holds a non-empty Scroll
                            // item. Ties keep the first found, because the comparison is strictly
                            // less-than.
                            if (blockState.is(BlockRegistry.PEDESTAL_BLOCK)) {
                                PedestalTile tile = (PedestalTile) controllerEntity.level().getBlockEntity(currentPos);

                                if (tile != null && tile.getHeldItem() != null && !tile.getHeldItem().isEmpty()) {
                                    if (tile.getHeldItem().getItem() instanceof Scroll) {
                                        double distance = controllerPos.distSqr(currentPos);

                                        if (distance < minDistance) {
                                            minDistance = distance;
                                            nearestPedestal = tile;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //If it found a pedestal with a scroll
                if (nearestPedestal != null) {
                    BlockState prevState = nearestPedestal.getBlockState();
                    ItemStack item = nearestPedestal.getHeldItem();
                    // Only the first spell slot of the scroll is read. Its rarity sets the rarity
                    // of the replacement.
                    SpellData spellData = ISpellContainer.get(item).getSpellAtIndex(0);

                    //conditional for scrolls that can't be rerolled
                    if(!HelperMethods.isSpellInTag(spellData.getSpell(), FentarelFamiliarsTags.ARCHMAGE_CANNOT_REROLL) || FentarelFamiliarsTags.isFentarelFamiliarsSpell(spellData.getSpell())){
                        controllerEntity.triggerAnim("interact_controller", "interact");

                        ItemStack finalItem = getResultSpell(spellData.getRarity());

                        SpellData spellDataFinal = ISpellContainer.get(finalItem).getSpellAtIndex(0);

                        // The old block state is kept from before this call so sendBlockUpdated
                        // gets both the old and the new state.
                        nearestPedestal.setHeldItem(finalItem);

                        BlockState nextState = nearestPedestal.getBlockState();
                        controllerEntity.level().sendBlockUpdated(nearestPedestal.getBlockPos(), prevState, nextState, 2);

                        float radius = 2.0f;

                        // The blastwave uses the new spell's school color and appears one block
                        // above the pedestal's center.
                        MagicManager.spawnParticles(controllerEntity.level(), new BlastwaveParticleOptions(spellDataFinal.getSpell().getSchoolType().getTargetingColor(), radius), nearestPedestal.getBlockPos().getCenter().x, nearestPedestal.getBlockPos().getCenter().y + 1, nearestPedestal.getBlockPos().getCenter().z, 1, 0, 0, 0, 0, true);

                        tickCounter = 0;
                    }
                }
            }
        }

        /**
         * Builds a one-scroll stack with a random allowed spell at the given rarity, sometimes one
         * rarity higher.
         */
        private ItemStack getResultSpell(SpellRarity rarity){
            ItemStack resultStack = new ItemStack(ItemRegistry.SCROLL.get());
            resultStack.setCount(1);

            List<AbstractSpell> spells = SpellRegistry.getEnabledSpells();

            // Drops spells in the cannot-create tag and spells that do not allow crafting.
            List<AbstractSpell> finalSpells = spells.stream().filter(spell -> !HelperMethods.isSpellInTag(spell, FentarelFamiliarsTags.ARCHMAGE_CANNOT_CREATE) && spell.allowCrafting()).toList();

            boolean spellSelected = false;

            Random random = new Random();
            // nextInt(100) gives 0 to 99, so values 0 to 4 give a 5 percent upgrade. A legendary
            // scroll is never upgraded.
            int chance = random.nextInt(100);
            //With 5% of chance, rarity will be one level more than the scroll rarity
            if(chance < 5 && rarity != SpellRarity.LEGENDARY){
                int rarityValue = rarity.getValue() + 1;
                // Finds the rarity whose value is one higher. For example, value 1 maps to the
                // rarity with value 2.
                rarity = Arrays.stream(SpellRarity.values()).filter(r -> r.getValue() == rarityValue).findFirst().get();
            }

            // Draws random spells until one has the rarity inside its min to max range. That spell
            // is written at the lowest level that reaches the rarity.
            while(!spellSelected){
                Random random2 = new Random();
                int randomSpellIndex = random2.nextInt(finalSpells.size());

                AbstractSpell spell = finalSpells.get(randomSpellIndex);

                if(spell.getMaxRarity() >= rarity.getValue() && spell.getMinRarity() <= rarity.getValue()){
                    ISpellContainer.createScrollContainer(spell, spell.getMinLevelForRarity(rarity), resultStack);
                    spellSelected = true;
                }
            }

            return resultStack;
        }

        @Override
        public boolean canContinueToUse(){
            return canUse();
        }
    }

    //Swaps places with an allied pet that is being attacked in melee range
    public static class ProtectiveSwapGoal extends Goal {
        private final AbstractSpellCastingPet dragonWarrior;
        /**
         * Owner of the swapping pet. Allies must share its UUID, and attacks by it are ignored.
         */
        private final Supplier<LivingEntity> petOwner;
        /**
         * Largest distance from attacker to ally, in blocks, that still counts as a melee hit.
         */
        private final double meleeRangeThreshold;
        private final int cooldownTicks;
        /**
         * Counts down in ticks through tickCooldown. While above zero, canUse refuses at once.
         */
        private int cooldownTimer = 0;

        /**
         * Set by canUse and used, then cleared, by start.
         */
        private AbstractSpellCastingPet targetAlly = null;
        private LivingEntity attacker = null;

        public ProtectiveSwapGoal(AbstractSpellCastingPet dragonWarrior, Supplier<LivingEntity> owner, double meleeRangeThreshold, int cooldownSeconds) {
            this.dragonWarrior = dragonWarrior;
            this.petOwner = owner;
            this.meleeRangeThreshold = meleeRangeThreshold;
            // Seconds become ticks at 20 per second, so 10 seconds gives 200 ticks.
            this.cooldownTicks = cooldownSeconds * 20;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (cooldownTimer > 0) {
                return false;
            }

            if (dragonWarrior.getIsSitting() || !dragonWarrior.isAlive()) {
                return false;
            }

            if (dragonWarrior.isOnBed() || dragonWarrior.getMovementDisabled() || dragonWarrior.getIsInHouse()) {
                return false;
            }

            LivingEntity owner = petOwner.get();
            if (owner == null) {
                return false;
            }

            // The first ally in the search result that has a valid attacker is chosen. No ally is
            // preferred over another.
            AABB searchArea = dragonWarrior.getBoundingBox().inflate(24.0);
            List<AbstractSpellCastingPet> nearbyAllies = dragonWarrior.level().getEntitiesOfClass(
                    AbstractSpellCastingPet.class,
                    searchArea,
                    this::isValidAllyToProtect
            );

            for (AbstractSpellCastingPet ally : nearbyAllies) {
                LivingEntity allyAttacker = findMeleeAttacker(ally);
                if (allyAttacker != null) {
                    targetAlly = ally;
                    attacker = allyAttacker;
                    return true;
                }
            }

            return false;
        }

        /**
         * Excludes the pet itself, dead or sitting pets, melee-type pets, and pets whose
         * summoner's UUID differs from this pet's owner.
         */
        private boolean isValidAllyToProtect(AbstractSpellCastingPet pet) {
            if (pet == dragonWarrior) {
                return false;
            }

            if (!pet.isAlive() || pet.getIsSitting()) {
                return false;
            }

            if (pet instanceof AbstractMeleeSpellCastingPet) {
                return false;
            }

            LivingEntity dragonOwner = petOwner.get();
            LivingEntity allyOwner = pet.getSummoner();

            if (dragonOwner == null || allyOwner == null) {
                return false;
            }

            return dragonOwner.getUUID().equals(allyOwner.getUUID());
        }

        private LivingEntity findMeleeAttacker(AbstractSpellCastingPet ally) {
            LivingEntity lastHurtBy = ally.getLastHurtByMob();

            if (lastHurtBy == null || !lastHurtBy.isAlive()) {
                return null;
            }

            // The hit must be recent: with a timestamp of 1000, tick 1060 still counts, but tick
            // 1061 gives 1060 < 1061 and is rejected.
            if (ally.getLastHurtByMobTimestamp() + 60 < ally.tickCount) {
                return null;
            }

            double distance = lastHurtBy.distanceTo(ally);
            if (distance > meleeRangeThreshold) {
                return null;
            }

            LivingEntity owner = petOwner.get();
            // Hits from the owner, or from another spell-casting pet with the same owner, are not
            // treated as attacks.
            if (owner != null && lastHurtBy.getUUID().equals(owner.getUUID())) {
                return null;
            }

            if (lastHurtBy instanceof AbstractSpellCastingPet otherPet) {
                LivingEntity otherOwner = otherPet.getSummoner();
                if (otherOwner != null && owner != null && otherOwner.getUUID().equals(owner.getUUID())) {
                    return null;
                }
            }

            return lastHurtBy;
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }

        @Override
        public void start() {
            // The swap runs only on the server. The cooldown and targeting below still apply on
            // the client.
            if (targetAlly != null && attacker != null && dragonWarrior.level() instanceof ServerLevel serverLevel) {
                performSwap(serverLevel);
            }

            // Activar cooldown
            cooldownTimer = cooldownTicks;

            if (attacker != null && attacker.isAlive()) {
                dragonWarrior.setTarget(attacker);
            }

            // Clearing both fields stops a later start from reusing a stale ally or attacker.
            targetAlly = null;
            attacker = null;
        }

        /**
         * Both positions and yaws are read before either teleport, so each pet lands on the
         * other's original spot with the other's facing.
         */
        private void performSwap(ServerLevel serverLevel) {
            Vec3 dragonPos = dragonWarrior.position();
            Vec3 allyPos = targetAlly.position();

            float dragonYRot = dragonWarrior.getYRot();
            float allyYRot = targetAlly.getYRot();

            spawnTeleportParticles(serverLevel, dragonPos);
            spawnTeleportParticles(serverLevel, allyPos);

            serverLevel.playSound(null, dragonPos.x, dragonPos.y, dragonPos.z,
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.NEUTRAL, 1.0f, 1.0f);
            serverLevel.playSound(null, allyPos.x, allyPos.y, allyPos.z,
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.NEUTRAL, 1.0f, 1.0f);

            dragonWarrior.teleportTo(allyPos.x, allyPos.y, allyPos.z);
            dragonWarrior.setYRot(allyYRot);
            dragonWarrior.setYHeadRot(allyYRot);

            targetAlly.teleportTo(dragonPos.x, dragonPos.y, dragonPos.z);
            targetAlly.setYRot(dragonYRot);
            targetAlly.setYHeadRot(dragonYRot);

            // A second burst at the same two points after the move, so particles appear around
            // both pets before and after.
            spawnTeleportParticles(serverLevel, dragonPos);
            spawnTeleportParticles(serverLevel, allyPos);
        }

        private void spawnTeleportParticles(ServerLevel level, Vec3 pos) {
            // 32 portal particles scattered within 1 block horizontally and up to 2 blocks above
            // the point.
            for (int i = 0; i < 32; i++) {
                double offsetX = (level.random.nextDouble() - 0.5) * 2.0;
                double offsetY = level.random.nextDouble() * 2.0;
                double offsetZ = (level.random.nextDouble() - 0.5) * 2.0;

                level.sendParticles(
                        ParticleTypes.PORTAL,
                        pos.x + offsetX, pos.y + offsetY, pos.z + offsetZ,
                        1, 0.0, 0.0, 0.0, 0.0
                );
            }
        }

        @Override
        public void tick() {

        }

        /**
         * The goal never lowers cooldownTimer by itself, and its tick() is empty. The timer only
         * drops through this method, which the Dragon Warrior calls once per tick.
         */
        public void tickCooldown() {
            if (cooldownTimer > 0) {
                cooldownTimer--;
            }
        }

        public boolean isOnCooldown() {
            return cooldownTimer > 0;
        }

        /**
         * Remaining time in ticks, not seconds.
         */
        public int getRemainingCooldown() {
            return cooldownTimer;
        }
    }
}
