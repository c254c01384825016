/*
 * Holds six AI goals for spell-casting pets, each a nested static Goal subclass working on a pet
 * passed to its constructor. Five of them refuse to run when canExecuteGoalsInHouse is false, and
 * several take the owner as a Supplier and call it again on each check, so a missing owner makes
 * them return false. Timed goals keep their own tickCounter, counted in m_8037_ or in m_8036_, and
 * reset it when their action fires. The goals reroll scrolls on nearby pedestals, bonemeal nearby
 * growables, breed a nearby animal, turn nearby undead on random targets, spawn a decoy, and swap
 * places with an ally hit in melee.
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
import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.entity.AbstractMeleeSpellCastingPet;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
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
import net.minecraftforge.event.ForgeEventFactory;

public class FentarelFamiliarGoals {
    /**
     * Replaces the scroll on the nearest qualifying pedestal with a new random scroll. The new
     * scroll keeps the old spell's rarity, or moves one tier up with a 5 in 100 chance, at most
     * once per interval ticks.
     */
    public static class RerollScrollGoal extends Goal {
        private final AbstractSpellCastingPet controllerEntity;
        private final Supplier<LivingEntity> targetEntity;
        /**
         * Half-width of the cube scanned around the pet. Radius 3 runs x, y and z each from -3 to
         * 3, which is 7*7*7 = 343 block lookups per scan.
         */
        private final int radius;
        private final int interval;
        private int tickCounter;

        public RerollScrollGoal(AbstractSpellCastingPet controllerEntity, Supplier<LivingEntity> targetEntity, int radius, int interval) {
            this.controllerEntity = controllerEntity;
            this.targetEntity = targetEntity;
            this.radius = radius;
            this.interval = interval;
            this.tickCounter = 0;
            this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
        }

        /**
         * Returns true only while the supplied owner exists, movement is not disabled, house rules
         * allow goals, and both the pet and the owner pass m_6084_. m_8045_ reuses this test, so
         * the goal stops as soon as any of these fails.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.targetEntity.get();
            if (owner == null) return false;

            if(controllerEntity.getMovementDisabled()){
                return false;
            }

            if(!controllerEntity.canExecuteGoalsInHouse()){
                return false;
            }

            return this.controllerEntity.m_6084_() && owner.m_6084_();
        }

        @Override
        public void m_8037_() {

            // tickCounter stops at interval and is reset only after a reroll. Once the interval
            // has passed, the area is scanned every tick until a scroll is rerolled. If the
            // scan skips scrolls that cannot be rerolled, so the nearest rerollable one is picked.
            if(this.tickCounter < interval){
                this.tickCounter++;
            }
            if(this.tickCounter >= interval){
                LivingEntity owner = this.targetEntity.get();
                BlockPos controllerPos = controllerEntity.m_20183_();
                PedestalTile nearestPedestal = null;
                // Starting at Double.MAX_VALUE means the first matching pedestal always wins the
                // comparison below.
                double minDistance = Double.MAX_VALUE;

                // Buscar en la zona una mesa con un pergamino
                for (int x = -this.radius; x <= this.radius; x++) {
                    for (int y = -this.radius; y <= this.radius; y++) {
                        for (int z = -this.radius; z <= this.radius; z++) {
                            BlockPos currentPos = controllerPos.m_7918_(x, y, z);
                            BlockState blockState = controllerEntity.m_9236_().m_8055_(currentPos);

                            if (blockState.m_60713_(BlockRegistry.PEDESTAL_BLOCK.get())) {
                                PedestalTile pedestal = (PedestalTile) controllerEntity.m_9236_().m_7702_(currentPos);
                                // Each condition guards the next one. A null tile, a null or
                                // m_41619_ item, or an item that is not a Scroll is rejected
                                // before canReroll reads the spell at index 0.
                                if (pedestal != null && pedestal.getHeldItem() != null && !pedestal.getHeldItem().m_41619_() && pedestal.getHeldItem().m_41720_() instanceof Scroll && canReroll(pedestal.getHeldItem())) {
                                    // Si encuentra la mesa más cercana con un pergamino, la selecciona
                                    double distance = controllerPos.m_123331_(currentPos);
                                    // Strict less-than keeps the first pedestal found at a given
                                    // distance. Since the loops run x, then y, then z from
                                    // negative to positive, a tie goes to the lowest x, then y,
                                    // then z.
                                    if (distance < minDistance) {
                                        minDistance = distance;
                                        nearestPedestal = pedestal;
                                    }
                                }
                            }
                        }
                    }
                }

                // Si hay una mesa cercana con pergaminos, cambia el hechizo del pergamino
                if(nearestPedestal != null){
                    // The state is read before and after setHeldItem so that the m_7260_ call
                    // below can be given both states.
                    BlockState prevState = nearestPedestal.m_58900_();
                    ItemStack item = nearestPedestal.getHeldItem();
                    // Only the spell at index 0 is read, so each scroll is treated as holding a
                    // single spell.
                    SpellData spellData = ISpellContainer.get(item).getSpellAtIndex(0);

                    //Check if the spell can't be re-rolled for any reason
                    if(HelperMethods.isSpellInTag(spellData.getSpell(), FentarelFamiliarsTags.ARCHMAGE_CANNOT_REROLL) || !spellData.getSpell().allowCrafting()){
                        if(!FentarelFamiliarsTags.isFentarelFamiliarsSpell(spellData.getSpell())){
                            return;
                        }
                    }

                    controllerEntity.triggerAnim("interact_controller", "interact");

                    // The old spell's rarity is the starting point, and getResultSpell may raise
                    // it one step.
                    ItemStack finalItem = getResultSpell(spellData.getRarity());
                    SpellData spellDataFinal = ISpellContainer.get(finalItem).getSpellAtIndex(0);
                    nearestPedestal.setHeldItem(finalItem);

                    BlockState nextState = nearestPedestal.m_58900_();

                    controllerEntity.m_9236_().m_7260_(nearestPedestal.m_58899_(), prevState, nextState, 2);

                    float radius = 2F;

                    // The blastwave takes the new spell's school targeting color. It is centered
                    // one block above the pedestal's m_252807_ point, with a count of 1 and zero
                    // spread.
                    MagicManager.spawnParticles(controllerEntity.m_9236_(), new BlastwaveParticleOptions(spellDataFinal.getSpell().getSchoolType().getTargetingColor(), radius), nearestPedestal.m_58899_().m_252807_().f_82479_, nearestPedestal.m_58899_().m_252807_().f_82480_ + 1, nearestPedestal.m_58899_().m_252807_().f_82481_, 1, 0, 0, 0, 0, true);

                    this.tickCounter = 0;
                }
            }

        }

        /**
         * Refuses spells tagged ARCHMAGE_CANNOT_REROLL or with allowCrafting false, unless
         * isFentarelFamiliarsSpell accepts them. For example, a spell that
         * isFentarelFamiliarsSpell accepts but that has allowCrafting false still returns true.
         */
        private boolean canReroll(ItemStack item){
            SpellData spellData = ISpellContainer.get(item).getSpellAtIndex(0);
            if(HelperMethods.isSpellInTag(spellData.getSpell(), FentarelFamiliarsTags.ARCHMAGE_CANNOT_REROLL) || !spellData.getSpell().allowCrafting()){
                return FentarelFamiliarsTags.isFentarelFamiliarsSpell(spellData.getSpell());
            }
            return true;
        }

        /**
         * Builds a fresh single scroll. It picks a target rarity, then draws random enabled spells
         * not tagged ARCHMAGE_CANNOT_CREATE until one's min-to-max rarity range contains that
         * rarity. The chosen spell is written at getMinLevelForRarity for that rarity.
         */
        private ItemStack getResultSpell(SpellRarity rarity){
            ItemStack resultStack = new ItemStack(ItemRegistry.SCROLL.get());
            resultStack.m_41764_(1);

            List<AbstractSpell> spells = SpellRegistry.getEnabledSpells();

            List<AbstractSpell> finalSpells = spells.stream().filter(spell -> !HelperMethods.isSpellInTag(spell, FentarelFamiliarsTags.ARCHMAGE_CANNOT_CREATE)).toList();

            boolean spellSelected = false;

            Random r = new Random();
            int chance = r.nextInt(100);

            // nextInt(100) yields 0 to 99, so only rolls 0 to 4 upgrade, a 5 in 100 chance.
            // LEGENDARY is never upgraded. The new rarity is the SpellRarity whose getValue is
            // exactly one higher.
            if(chance < 5 && rarity != SpellRarity.LEGENDARY){
                int rarityValue = rarity.getValue() + 1;
                rarity = Arrays.stream(SpellRarity.values()).filter(rarityAux -> rarityAux.getValue() == rarityValue).findFirst().get();
            }

            // Spells are drawn with replacement, and each draw is independent. For a rarity with
            // value 2, a spell with min 1 and max 3 is accepted, while one with min 3 is redrawn.
            while(!spellSelected){
                Random random = new Random();
                int randomSpellIndex = random.nextInt(finalSpells.size());

                AbstractSpell spell = finalSpells.get(randomSpellIndex);

                if(spell.getMaxRarity() >= rarity.getValue() && spell.getMinRarity() <= rarity.getValue()){
                    ISpellContainer.createScrollContainer(spell, spell.getMinLevelForRarity(rarity), resultStack);
                    spellSelected = true;
                }
            }

            return resultStack;
        }


        /**
         * Reuses m_8036_, so the same conditions that start the goal also keep it running.
         */
        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }
    }

    /**
     * Every interval ticks, bonemeals each block in an 11x11x11 cube around the pet that is in
     * DRUID_GROWABLES, acting on behalf of the owning Player.
     */
    public static class ApplyBonemealGoal extends Goal{
        private final AbstractSpellCastingPet controllerEntity;
        private final Supplier<LivingEntity> targetEntity;
        private final int interval;
        private int tickCounter;

        public ApplyBonemealGoal(AbstractSpellCastingPet controllerEntity, Supplier<LivingEntity> targetEntity, int interval) {
            this.controllerEntity = controllerEntity;
            this.interval = interval;
            this.targetEntity = targetEntity;
            this.tickCounter = 0;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Requires the owner to be a Player because m_8037_ casts it and applyBonemeal passes it
         * to the Forge bonemeal event. The remaining checks match those of the reroll goal.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.targetEntity.get();
            if ((owner == null) || !(owner instanceof Player)) return false;

            if(controllerEntity.getMovementDisabled()){
                return false;
            }

            if(!controllerEntity.canExecuteGoalsInHouse()){
                return false;
            }

            return this.controllerEntity.m_6084_() && owner.m_6084_();
        }

        @Override
        public void m_8037_() {
            // Counts up every tick and resets to 0 on reaching interval. With interval 40, the
            // sweep runs on ticks 40, 80 and so on. An interval of 0 or 1 sweeps every tick.
            tickCounter++;

            if(tickCounter >= interval){
                tickCounter = 0;

                BlockPos targetPos = controllerEntity.m_20183_();
                Level level = controllerEntity.m_9236_();
                // This cast relies on m_8036_ having rejected owners that are not a Player.
                Player player = (Player) targetEntity.get();

                // The animation triggers on every sweep, even when no block in range is affected.
                controllerEntity.triggerAnim("interact_controller", "interact");

                // Define the range for x, y, and z
                int range = 5;

                // Loop through the x, y, and z values from -range to +range
                for (int x = -range; x <= range; x++) {
                    for (int y = -range; y <= range; y++) {
                        for (int z = -range; z <= range; z++) {
                            // Calculate the current position by adding the x, y, and z values to the target position
                            BlockPos currentPos = targetPos.m_7918_(x, y, z);

                            if (applyBonemeal(level, currentPos, player)) {
                                // Level event 1505 with data 15 is sent only when f_46443_ is
                                // false, and only for positions where applyBonemeal returned true.
                                if (!level.f_46443_) {
                                    level.m_46796_(1505, currentPos, 15);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reports whether the position counts as bonemealed. The Forge hook runs first with a
         * fresh ItemStack of Items.f_42499_, and any non-zero result decides outright: positive
         * means true, negative means false. Otherwise a DRUID_GROWABLES block whose block is a
         * BonemealableBlock returns true, even when m_214167_ refuses or the level is not a
         * ServerLevel.
         */
        boolean applyBonemeal(Level level, BlockPos pos, Player player) {
            BlockState blockstate = level.m_8055_(pos);
            int hook = ForgeEventFactory.onApplyBonemeal(player, level, pos, blockstate, new ItemStack(Items.f_42499_));
            if (hook != 0) return hook > 0;
            if (blockstate.m_204336_(FentarelFamiliarsTags.DRUID_GROWABLES) && blockstate.m_60734_() instanceof BonemealableBlock bonemealableblock) {
                if (level instanceof ServerLevel) {
                    if (bonemealableblock.m_214167_(level, level.f_46441_, pos, blockstate)) {
                        bonemealableblock.m_214148_((ServerLevel) level, level.f_46441_, pos, blockstate);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }
    }

    /**
     * Walks the pet to the nearest eligible Animal within the search box, then calls
     * m_27595_(null) on it once the pet is within 2.0.
     */
    public static class CustomBreedGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        /**
         * The current target. It is set by a successful m_8036_ and cleared by m_8041_, and while
         * it is set m_8036_ refuses to pick another.
         */
        private Animal animal; // El animal que intenta cuidar

        public CustomBreedGoal(AbstractSpellCastingPet pet) {
            this.pet = pet;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Logs a debug line after each check it passes. It then searches Animal entities in the
         * pet's box inflated by 10.0 for those with m_5957_ true, m_6162_ false, m_146764_ equal
         * to 0, and a type not tagged DRUID_CANNOT_BREED. Of these it keeps the one with the
         * smallest pet.m_20270_.
         */
        @Override
        public boolean m_8036_() {
            FamiliarsLib.LOGGER.debug("Probando breed");
            if(this.animal != null){
                return false;
            }
            FamiliarsLib.LOGGER.debug("No hay animal:" + animal);
            if(pet.getMovementDisabled()){
                return false;
            }
            FamiliarsLib.LOGGER.debug("Movimiento permitido");

            if(!pet.canExecuteGoalsInHouse()){
                return false;
            }
            FamiliarsLib.LOGGER.debug("Puede hacer goals en casa");

            // Buscar un animal que pueda alimentar
            this.animal = pet.m_9236_().m_6443_(Animal.class, pet.m_20191_().m_82400_(10.0D), animalCandidate -> animalCandidate.m_5957_() && !animalCandidate.m_6162_() && animalCandidate.m_146764_() == 0 && !animalCandidate.m_6095_().m_204039_(FentarelFamiliarsTags.DRUID_CANNOT_BREED)).stream().min(Comparator.comparingDouble(pet::m_20270_)).orElse(null);
            FamiliarsLib.LOGGER.debug("Encontrado animal?" + animal);
            return this.animal != null;
        }

        /**
         * Keeps running while the chosen animal passes m_6084_ and m_5957_ and house rules still
         * allow goals. getMovementDisabled is checked only in m_8036_.
         */
        @Override
        public boolean m_8045_() {
            return this.animal != null && this.animal.m_6084_() && this.animal.m_5957_() && pet.canExecuteGoalsInHouse();
        }

        /**
         * Issues m_5624_ toward the animal with 1.0. m_8037_ repeats this on each tick while the
         * pet is out of reach.
         */
        @Override
        public void m_8056_() {
            pet.m_21573_().m_5624_(this.animal, 1.0D); // Se mueve hacia el animal
        }

        @Override
        public void m_8037_() {
            if (this.animal == null) return;

            // At distance 1.5 the pet looks at the animal and, if m_5957_ still holds and
            // m_146764_ is 0, calls m_27595_ with a null argument. At distance 3.0 it calls
            // m_5624_ again instead.
            double distance = pet.m_20270_(this.animal);
            if (distance < 2.0D) {
                pet.m_21563_().m_24960_(this.animal, 10.0F, 10.0F);
                if (this.animal.m_5957_() && animal.m_146764_() == 0) {
                    this.animal.m_27595_(null);
                }
            } else {
                pet.m_21573_().m_5624_(this.animal, 1.0D);
            }
        }

        @Override
        public void m_8041_() {
            // Clearing the field lets a later m_8036_ search again. Otherwise m_8036_ would keep
            // returning false and the goal could never start a second time.
            this.animal = null;
        }
    }

    /**
     * Every interval, sets each nearby Mob whose m_6336_ is MobType.f_21641_ and whose type is not
     * blacklisted to target a random other entity in range. Magic summons belonging to the owner
     * or the pet are skipped.
     */
    public static class UndeadChaosGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private final Supplier<LivingEntity> petOwner;
        private final double range;
        /**
         * Advanced in m_8036_ rather than m_8037_, so it grows only on calls where the owner and
         * house checks pass.
         */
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
         * Each call that passes the owner and house checks adds one to tickCounter, so with
         * interval 100 the goal can start on the 100th such call. m_8045_ returns false, so each
         * start runs m_8056_ once and then ends.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.petOwner.get();
            if(owner == null){
                return false;
            }

            if(!pet.canExecuteGoalsInHouse()){
                return false;
            }

            ++tickCounter;
            return tickCounter >= interval;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        @Override
        public void m_8056_() {
            // The counter reset and the animation come before the f_46443_ check, so they happen
            // even when the rest of m_8056_ returns early.
            tickCounter = 0;
            pet.triggerAnim("interact_controller", "interact");

            Level level = pet.m_9236_();

            if(level.f_46443_){
                return;
            }

            LivingEntity owner = petOwner.get();

            // Finds the undead to redirect. These are living entities in the box inflated by
            // range, other than the pet and the owner, whose m_6336_ is MobType.f_21641_ and whose
            // type is not in NECROMANCER_BLACKLIST.
            List<LivingEntity> undeadEntities = level.m_6443_(LivingEntity.class, pet.m_20191_().m_82400_(this.range), entity -> entity != pet &&
                    entity != owner &&
                    entity.m_6336_() == MobType.f_21641_ &&
                    !entity.m_6095_().m_204039_(FentarelFamiliarsTags.NECROMANCER_BLACKLIST));

            if (undeadEntities.isEmpty()) {
                return;
            }

            // Searches the same box for possible targets: anything other than the pet and the
            // owner for which pet.m_7307_ is false. This list can include the undead themselves.
            List<LivingEntity> potentialTargets = level.m_6443_(LivingEntity.class, pet.m_20191_().m_82400_(this.range), entity -> entity != pet &&
                    entity != owner &&
                    !pet.m_7307_(entity));

            if (potentialTargets.isEmpty()) {
                return;
            }

            // Only Mob instances receive a target. A summon whose summoner is the owner or the pet
            // is skipped. A summon with a null summoner also gets no target, since neither inner
            // branch runs for it. Every other mob goes to selectTarget.
            for (LivingEntity undead : undeadEntities) {
                if (undead instanceof Mob mob) {
                    if (undead instanceof IMagicSummon summon) {
                        if(summon.getSummoner() != null){
                            if(summon.getSummoner() == owner || summon.getSummoner() == pet){
                                continue;
                            } else{
                                selectTarget(potentialTargets, mob);
                            }
                        }
                    } else {
                        selectTarget(potentialTargets, mob);
                    }
                }
            }
        }

        /**
         * Copies the list so that removing this mob affects only this call. With targets [mob, A],
         * A is always picked. With only the mob itself listed, no target is set.
         */
        private void selectTarget(List<LivingEntity> potentialTargets, Mob mob){
            List<LivingEntity> localTargets = new ArrayList<>(potentialTargets);

            //Avoid them attacking themselves
            localTargets.remove(mob);

            if(!localTargets.isEmpty()){
                Random random = new Random();
                LivingEntity randomTarget = localTargets.get(random.nextInt(localTargets.size()));
                mob.m_6710_(randomTarget);
            }
        }
    }

    /**
     * Once m_21223_ is at most half of m_21233_, gives the pet TRUE_INVISIBILITY and
     * MobEffects.f_19606_, then spawns an IllusionistDecoy where the pet stands.
     */
    public static class DecoyGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private final int interval;
        private int tickCounter;

        public DecoyGoal(AbstractSpellCastingPet pet, int interval) {
            this.pet = pet;
            this.interval = interval;
            this.tickCounter = 0;
        }

        /**
         * tickCounter rises on every call, including calls that then fail, and is reset only in
         * m_8056_. Once it reaches interval it stays there, and the goal fires as soon as the
         * other checks pass. With m_21233_ 20, an m_21223_ of 10 passes and 10.5 fails.
         */
        @Override
        public boolean m_8036_() {
            ++tickCounter;

            if(tickCounter < interval){
                return false;
            }

            if(pet.m_21223_() > pet.m_21233_() / 2){
                return false;
            }

            if(!pet.canExecuteGoalsInHouse()){
                return false;
            }

            return true;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        @Override
        public void m_8056_() {
            tickCounter = 0;
            pet.triggerAnim("interact_controller", "interact");

            Level level = pet.m_9236_();

            if(level.f_46443_){
                return;
            }

            // Each effect lasts 100 ticks, with amplifiers 0 and 5. Both are not ambient, show no
            // particles and show an icon.
            pet.m_7292_(new MobEffectInstance(MobEffectRegistry.TRUE_INVISIBILITY.get(), 100, 0, false, false, true));
            pet.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 5, false, false, true));

            // The decoy receives the pet as its owner argument and copies the pet's m_20182_ and
            // m_146908_ before m_7967_ adds it to the level.
            IllusionistDecoy decoy = new IllusionistDecoy(pet.m_9236_(), pet);
            decoy.m_20219_(pet.m_20182_());
            decoy.m_146922_(pet.m_146908_());
            pet.m_9236_().m_7967_(decoy);
        }
    }

    /**
     * For a melee pet: when another pet of the same owner was recently hit in melee by an
     * unfriendly attacker, swaps positions with that ally, targets the attacker, and starts a
     * cooldown.
     */
    public static class ProtectiveSwapGoal extends Goal {
        private final AbstractMeleeSpellCastingPet dragonWarrior;
        private final Supplier<LivingEntity> petOwner;
        private final double meleeRangeThreshold;
        /**
         * Converted at 20 ticks per second, so 5 seconds gives 100 ticks.
         */
        private final int cooldownTicks;

        /**
         * Decreased only by tickCooldown. After a swap, m_8036_ stays false until tickCooldown has
         * been called cooldownTicks times.
         */
        private int cooldownTimer = 0;
        /**
         * Set together with attacker by m_8036_, then used and cleared by m_8056_.
         */
        private AbstractSpellCastingPet targetAlly = null;
        private LivingEntity attacker = null;

        public ProtectiveSwapGoal(AbstractMeleeSpellCastingPet dragonWarrior, Supplier<LivingEntity> owner, double meleeRangeThreshold, int cooldownSeconds) {
            this.dragonWarrior = dragonWarrior;
            this.petOwner = owner;
            this.meleeRangeThreshold = meleeRangeThreshold;
            this.cooldownTicks = cooldownSeconds * 20;

            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Rejects the goal while on cooldown, or when the pet fails m_6084_ or is sitting, on a
         * bed, movement-disabled or in a house. It then lists pets in the box inflated by 24.0
         * that pass isValidAllyToProtect. It takes the first, in query order, for which
         * findMeleeAttacker returns someone.
         */
        @Override
        public boolean m_8036_() {
            if (cooldownTimer > 0) {
                return false;
            }

            if(dragonWarrior.getIsSitting() || !dragonWarrior.m_6084_() || dragonWarrior.isOnBed() || dragonWarrior.getMovementDisabled() || dragonWarrior.getIsInHouse()){
                return false;
            }

            LivingEntity owner = petOwner.get();
            if (owner == null) {
                return false;
            }

            AABB searchArea = dragonWarrior.m_20191_().m_82400_(24.0D);
            List<AbstractSpellCastingPet> nearbyAllies = dragonWarrior.m_9236_().m_6443_(
                    AbstractSpellCastingPet.class,
                    searchArea,
                    this::isValidAllyToProtect
            );

            for (AbstractSpellCastingPet ally : nearbyAllies) {
                LivingEntity allyAttacker = findMeleeAttacker(ally);
                if (allyAttacker != null) {
                    this.targetAlly = ally;
                    this.attacker = allyAttacker;
                    return true;
                }
            }

            return false;
        }

        /**
         * Accepts only a living, non-sitting pet other than this one that is not an
         * AbstractMeleeSpellCastingPet. Its getSummoner must also share m_20148_ with this pet's
         * owner. A null owner on either side rejects the pet.
         */
        private boolean isValidAllyToProtect(AbstractSpellCastingPet pet) {
            if (pet == dragonWarrior) {
                return false;
            }

            if (!pet.m_6084_() || pet.getIsSitting()) {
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

            return dragonOwner.m_20148_().equals(allyOwner.m_20148_());
        }

        /**
         * Returns the ally's m_21188_ only if it passes m_6084_, stands within
         * meleeRangeThreshold, and is neither the owner nor a pet summoned by the owner. For
         * recency, m_21213_ 100 with f_19797_ 170 gives 160 < 170, which is too old, while
         * f_19797_ 150 keeps it.
         */
        private LivingEntity findMeleeAttacker(AbstractSpellCastingPet ally) {
            LivingEntity lastHurtBy = ally.m_21188_();

            if (lastHurtBy == null || !lastHurtBy.m_6084_()) {
                return null;
            }

            // Verificar que el ataque fue recientemente (últimos 60 ticks)
            if (ally.m_21213_() + 60 < ally.f_19797_) {
                return null;
            }

            double distance = lastHurtBy.m_20270_(ally);
            if (distance > meleeRangeThreshold) {
                return null;
            }

            LivingEntity owner = petOwner.get();
            if (owner != null && lastHurtBy.m_20148_().equals(owner.m_20148_())) {
                return null;
            }

            if (lastHurtBy instanceof AbstractSpellCastingPet otherPet) {
                LivingEntity otherOwner = otherPet.getSummoner();
                if (otherOwner != null && owner != null && otherOwner.m_20148_().equals(owner.m_20148_())) {
                    return null;
                }
            }

            return lastHurtBy;
        }

        @Override
        public boolean m_8045_() {
            return false;
        }

        /**
         * The cooldown starts and the attacker is targeted even when the swap is skipped because
         * the level is not a ServerLevel. Both fields are then cleared so the pair is not reused
         * by the next start.
         */
        @Override
        public void m_8056_() {
            if (targetAlly != null && attacker != null && dragonWarrior.m_9236_() instanceof ServerLevel serverLevel) {
                performSwap(serverLevel);
            }

            this.cooldownTimer = cooldownTicks;

            if (attacker != null && attacker.m_6084_()) {
                dragonWarrior.m_6710_(attacker);
            }

            this.targetAlly = null;
            this.attacker = null;
        }

        /**
         * Both pets' positions and yaws are read before either teleport, so the ally lands where
         * the pet stood rather than at its new spot. Each pet takes the other's yaw through
         * m_146922_ and m_5616_.
         */
        private void performSwap(ServerLevel serverLevel) {
            Vec3 dragonPos = dragonWarrior.m_20182_();
            Vec3 allyPos = targetAlly.m_20182_();

            float dragonYRot = dragonWarrior.m_146908_();
            float allyYRot = targetAlly.m_146908_();

            spawnTeleportParticles(serverLevel, dragonPos);
            spawnTeleportParticles(serverLevel, allyPos);

            serverLevel.m_6263_(null, dragonPos.f_82479_, dragonPos.f_82480_, dragonPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.NEUTRAL, 1.0f, 1.0f);
            serverLevel.m_6263_(null, allyPos.f_82479_, allyPos.f_82480_, allyPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.NEUTRAL, 1.0f, 1.0f);

            dragonWarrior.m_6021_(allyPos.f_82479_, allyPos.f_82480_, allyPos.f_82481_);
            dragonWarrior.m_146922_(allyYRot);
            dragonWarrior.m_5616_(allyYRot);

            targetAlly.m_6021_(dragonPos.f_82479_, dragonPos.f_82480_, dragonPos.f_82481_);
            targetAlly.m_146922_(dragonYRot);
            targetAlly.m_5616_(dragonYRot);

            // Particles appear again at the same two points, where the other pet now stands.
            spawnTeleportParticles(serverLevel, dragonPos);
            spawnTeleportParticles(serverLevel, allyPos);
        }

        /**
         * Sends 32 particles of ParticleTypes.f_123760_, one each with zero spread, at random
         * offsets. x and z use (r - 0.5) * 2 and y uses r * 2, so r = 0.75 gives an x offset of
         * 0.5 and a y offset of 1.5.
         */
        private void spawnTeleportParticles(ServerLevel level, Vec3 pos) {
            for (int i = 0; i < 32; i++) {
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetY = level.f_46441_.m_188500_() * 2.0;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0;

                level.m_8767_(
                        ParticleTypes.f_123760_,
                        pos.f_82479_ + offsetX,
                        pos.f_82480_ + offsetY,
                        pos.f_82481_ + offsetZ,
                        1,
                        0, 0, 0, 0
                );
            }
        }

        /**
         * Left empty because m_8045_ returns false, so all the work happens in m_8056_.
         */
        @Override
        public void m_8037_() {
        }

        /**
         * Stops at 0, so the timer never goes negative.
         */
        public void tickCooldown() {
            if (cooldownTimer > 0) {
                cooldownTimer--;
            }
        }

        public boolean isOnCooldown() {
            return cooldownTimer > 0;
        }

        public int getRemainingCooldown() {
            return cooldownTimer;
        }
    }
}
