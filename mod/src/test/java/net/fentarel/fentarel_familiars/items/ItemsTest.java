/*
 * Checks the mod's items, curios and armour against a live server level, covering each
 * player-facing job first and then the rules underneath. The static start loads the mod once, and
 * each test that touches entities calls world() to get a new level and owner. Tests then spawn
 * familiars, equip curios or armour, advance the level and assert on entity, roster, attribute and
 * item state. world() must run before player() or familiar(), because both read the level field.
 * Pets that must stay wild or belong to another player are created directly instead of through
 * familiar().
 */
package net.fentarel.fentarel_familiars.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.registries.CreativeTabRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.item.PandoraBox;
import net.fentarel.fentarel_familiars.item.curios.AbstractFamiliarTrinket;
import net.fentarel.fentarel_familiars.registry.AFArmorSets;
import net.fentarel.fentarel_familiars.registry.AFCreativeTab;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.compat.FamiliarsCurios;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.registry.AttributeRegistry;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.armor_sets.ArmorSetTracker;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Items, curios and armour of the started mod, used by a player in a stand-in level. */
class ItemsTest {
    /**
     * world() sets both fields; under JUnit's default per-method lifecycle each test gets a new
     * instance, so no level or player carries over from one test to another.
     */
    private ServerLevel level;
    /**
     * owner is the player every use() call acts as and the one familiar() tames pets to; other
     * players come from player() and share its spawn point.
     */
    private ServerPlayer owner;

    /**
     * Runs once per class before any test, which is why it must be static. It loads the mod for
     * the client distribution so that registries such as ItemRegistry and AFCreativeTab are
     * filled. The creative tab and food tests rely on this alone and never call world().
     */
    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    /**
     * Must be the first call in any test that touches entities: player() reads level.getServer()
     * and familiar() spawns into level, so calling either earlier hits a null field.
     */
    private void world() {
        level = new ServerLevel();
        owner = player("owner");
    }

    private ServerPlayer player(String name) {
        // Each call draws a new random UUID, so players built with the same name, such as the
        // repeated stranger and wearer in the trinket test, are still distinct owners.
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), name), ClientInformation.createDefault());
        // Every player stands at the origin at height 64, so the distances to familiars in the
        // tests, such as 10 blocks for the healed pet and 30 for the far one, are measured from
        // here.
        player.moveTo(0, 64, 0);
        level.addFreshEntity(player);
        return player;
    }

    /** A familiar tamed by the owner the way the game does it (on the roster, summoned). */
    private <T extends AbstractSpellCastingPet> T familiar(EntityType<T> type, double x, double z) {
        T pet = type.create(level);
        // Pets sit at the same height as the players, so x and z alone set how far a pet is from
        // the owner.
        pet.moveTo(x, 64, z);
        level.addFreshEntity(pet);
        // tame() must report success, so a failed taming stops the test here and not later on a
        // missing owner. A pet given an owner UUID by hand, like the unlisted druid further down,
        // skips this step and is never on the roster.
        assertTrue(pet.tame(owner));
        return pet;
    }

    private void wear(ServerPlayer player, String slot, Item item) {
        // Writes into index 0 of the named Curios slot, and orElseThrow fails the test if the
        // player has no curios inventory. Tests that need several rings call setEquippedCurio
        // directly with indices 1 and 2.
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio(slot, 0, new ItemStack(item));
    }

    private void ticks(int n) {
        // Advances the level n times in a row; ring and armour-set effects are asserted only after
        // enough ticks have passed for them to apply.
        for (int i = 0; i < n; i++) {
            level.tick();
        }
    }

    /**
     * Every use acts as owner with the main hand. The stack passed in is the one the item may
     * damage or shrink, which is why tests read its count and damage afterwards.
     */
    private InteractionResult use(Item item, ItemStack stack, AbstractSpellCastingPet target) {
        return item.interactLivingEntity(stack, owner, target, InteractionHand.MAIN_HAND);
    }

    // ---- the jobs ----

    @Test
    void theTruthMirrorRevealsAnOwnedImpostorAsAnIllusionistKeepingItsStacksAndOwner() {
        // The impostor is a tamed mage carrying stacks and a blocking flag, and the reveal must
        // replace it with an illusionist that keeps all four values and the owner.
        world();
        AbstractSpellCastingPet impostor = familiar(EntityRegistry.MAGE_PET.get(), 3, 0);
        impostor.setIsImpostor(true);
        impostor.setArmorStacks(2);
        impostor.setHealthStacks(3);
        impostor.setEnragedStacks(1);
        impostor.setIsBlocking(true);
        ItemStack mirror = new ItemStack(ItemRegistry.TRUTH_MIRROR.get());

        assertEquals(InteractionResult.SUCCESS, use(mirror.getItem(), mirror, impostor));

        assertTrue(impostor.isRemoved());
        // The replacement is searched for within 10 blocks of the owner; the mage stood at x = 3,
        // so exactly one illusionist must turn up in that box.
        List<IllusionistPetEntity> found = level.getEntitiesOfClass(IllusionistPetEntity.class, owner.getBoundingBox().inflate(10));
        assertEquals(1, found.size());
        IllusionistPetEntity illusionist = found.getFirst();
        assertEquals(owner.getUUID(), illusionist.getOwnerUUID());
        // Comparing as one list checks armour 2, health 3, enraged 1 and blocking true in a single
        // assertion, in the order they were set above.
        assertEquals(List.of(2, 3, 1, true), List.of(illusionist.getArmorStacks(), illusionist.getHealthStacks(),
                illusionist.getEnragedStacks(), illusionist.getIsBlocking()));
        assertTrue(CriteriaTriggersRegistry.ILLUSIONIST_REVEAL_TRIGGER.get().hasBeenMetBy(owner));
        // One reveal adds one point of damage to the mirror; the wild-impostor test below shows
        // the stack empties on the third use.
        assertEquals(1, mirror.getDamageValue());
    }

    @Test
    void thePoisonVialTurnsYourDruidIntoAPlagueOnYourRoster() {
        world();
        DruidPetEntity druid = familiar(EntityRegistry.DRUID_PET.get(), 3, 0);
        druid.setArmorStacks(4);
        // A count of 2 shows that one use spends exactly one vial, leaving one.
        ItemStack vial = new ItemStack(ItemRegistry.POISON_VIAL.get(), 2);

        assertEquals(InteractionResult.SUCCESS, use(vial.getItem(), vial, druid));

        assertTrue(druid.isRemoved());
        PlaguePetEntity plague = level.getEntitiesOfClass(PlaguePetEntity.class, owner.getBoundingBox().inflate(10)).getFirst();
        assertEquals(owner.getUUID(), plague.getOwnerUUID());
        assertEquals(4, plague.getArmorStacks());
        // The roster must drop the druid's UUID and hold the plague as the only summoned familiar
        // and as the selected one, so the owner's active familiar moves to the new pet.
        FamiliarRoster roster = FamiliarRoster.of(owner);
        assertFalse(roster.hasFamiliar(druid.getUUID()));
        assertEquals(Set.of(plague.getUUID()), roster.getData().getSummonedFamiliarIds());
        assertEquals(plague.getUUID(), roster.getSelectedFamiliarId());
        assertTrue(CriteriaTriggersRegistry.TAMING_PLAGUE_TRIGGER.get().hasBeenMetBy(owner));
        assertEquals(1, vial.getCount());
    }

    @Test
    void eachStackConsumableGivesYourFamiliarItsStackAndIsSpent() {
        world();
        AbstractSpellCastingPet pet = familiar(EntityRegistry.CLERIC_PET.get(), 3, 0);
        double armor = pet.getArmorValue();
        float maxHealth = pet.getMaxHealth();
        // Each of the four items is used once on the same cleric from a stack of 2. The loop
        // checks only success and that one item is spent, and the combined effect is asserted
        // after it; the item name in the message identifies which one failed.
        for (Supplier<Item> item : List.<Supplier<Item>>of(ItemRegistry.RUSTY_HELMET, ItemRegistry.LIFE_GEM,
                ItemRegistry.STRANGE_MUSHROOM, ItemRegistry.BROKEN_SHIELD)) {
            ItemStack stack = new ItemStack(item.get(), 2);
            assertEquals(InteractionResult.SUCCESS, use(stack.getItem(), stack, pet), item.get().toString());
            assertEquals(1, stack.getCount());
        }
        // Together the items give one more armour point, 10 percent more max health (20 would
        // become 22), one enraged stack and blocking; the tolerance absorbs float rounding in the
        // multiplied health.
        assertEquals(armor + 1, pet.getArmorValue());
        assertEquals(maxHealth * 1.1f, pet.getMaxHealth(), 1e-3);
        assertEquals(1, pet.getEnragedStacks());
        assertTrue(pet.getIsBlocking());
    }

    @Test
    void theHealingRingHealsYourHurtFamiliarNearbyForFiveManaEveryTenTicks() {
        world();
        // The pet stands 10 blocks off, within the ring's reach, at 10 health.
        AbstractSpellCastingPet pet = familiar(EntityRegistry.MAGE_PET.get(), 10, 0);
        pet.setHealth(10);
        // 12 mana pays for two heals at 5 each and leaves 2, which is below the cost of a third.
        MagicData.getPlayerMagicData(owner).setMana(12);
        wear(owner, Curios.RING_SLOT, ItemRegistry.HEALING_CURIO.get());

        // Forty ticks give four ten-tick chances, but only the first two are paid for, so health
        // goes from 10 to 12 at one point per heal.
        ticks(40);

        assertEquals(12, pet.getHealth(), 1e-3, "two heals, then the mana is spent");
        assertEquals(2, MagicData.getPlayerMagicData(owner).getMana(), 1e-3);
    }

    @Test
    void theStatueInvisibilityAndEvasionRingsProtectYourFamiliarAtLowHealth() {
        world();
        AbstractSpellCastingPet pet = familiar(EntityRegistry.MAGE_PET.get(), 10, 0);
        // A quarter of max health is low enough for the protective rings to act; the later ring
        // test shows half health does not bring invisibility.
        pet.setHealth(pet.getMaxHealth() / 4);
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(Curios.RING_SLOT, 0, new ItemStack(ItemRegistry.STATUE_CURIO.get()));
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(Curios.RING_SLOT, 1, new ItemStack(ItemRegistry.INVISIBILITY_CURIO.get()));
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(Curios.RING_SLOT, 2, new ItemStack(ItemRegistry.EVASION_CURIO.get()));

        // After 100 ticks the pet must carry oakskin at amplifier 3, true invisibility, and
        // evasion at amplifier 2; amplifiers count from 0, so these are levels 4 and 3.
        ticks(100);

        assertEquals(3, pet.getEffect(MobEffectRegistry.OAKSKIN).getAmplifier());
        assertTrue(pet.hasEffect(MobEffectRegistry.TRUE_INVISIBILITY));
        assertEquals(2, pet.getEffect(MobEffectRegistry.EVASION).getAmplifier());
    }

    @Test
    void takingOffThePandoraBoxClearsItsSelectionOfFamiliars() {
        world();
        ItemStack box = new ItemStack(ItemRegistry.PANDORA_BOX.get());
        // Two random UUIDs give the box a non-empty selection, so the clearing can be seen.
        PandoraBox.setSelectedFamiliars(box, Set.of(UUID.randomUUID(), UUID.randomUUID()));
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, box);

        // The player takes the box out of its slot onto the cursor.
        owner.containerMenu.setCarried(box);
        // Emptying the slot after the box is on the cursor unequips it while the same stack object
        // is still held, and the assertion reads that object, so the selection must be cleared on
        // the stack itself.
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, ItemStack.EMPTY);

        assertTrue(PandoraBox.getSelectedFamiliars(box).isEmpty());
    }

    @Test
    void aWildFamiliarIsTamedByItsOwnTrinketOnlyAndTheTrinketBindsOnlyToIt() {
        world();
        // Twelve pairs of familiar type and its own trinket; note the druid's trinket is the
        // forest trinket.
        Map<EntityType<? extends AbstractSpellCastingPet>, Supplier<? extends Item>> own = Map.ofEntries(
                Map.entry(EntityRegistry.ARCHMAGE_PET.get(), ItemRegistry.ARCHMAGE_TRINKET),
                Map.entry(EntityRegistry.CLERIC_PET.get(), ItemRegistry.CLERIC_TRINKET),
                Map.entry(EntityRegistry.DRAGON_WARRIOR_PET.get(), ItemRegistry.DRAGON_WARRIOR_TRINKET),
                Map.entry(EntityRegistry.DRUID_PET.get(), ItemRegistry.FOREST_TRINKET),
                Map.entry(EntityRegistry.FROSTLING_PET.get(), ItemRegistry.FROSTLING_TRINKET),
                Map.entry(EntityRegistry.HUNTER_PET.get(), ItemRegistry.HUNTER_TRINKET),
                Map.entry(EntityRegistry.ILLUSIONIST_PET.get(), ItemRegistry.ILLUSIONIST_TRINKET),
                Map.entry(EntityRegistry.MAGE_PET.get(), ItemRegistry.MAGE_TRINKET),
                Map.entry(EntityRegistry.NECROMANCER_PET.get(), ItemRegistry.NECROMANCER_TRINKET),
                Map.entry(EntityRegistry.PLAGUE_PET.get(), ItemRegistry.PLAGUE_TRINKET),
                Map.entry(EntityRegistry.SCORCHER_PET.get(), ItemRegistry.SCORCHER_TRINKET),
                Map.entry(EntityRegistry.SUMMONER_PET.get(), ItemRegistry.SUMMONER_TRINKET));
        // The summoner trinket serves as the wrong trinket for every type except the summoner
        // itself, which gets the mage trinket instead.
        Item other = ItemRegistry.SUMMONER_TRINKET.get();
        for (var entry : own.entrySet()) {
            // Each pet is created wild, without familiar(), so it has no owner before the stranger
            // tries it.
            AbstractSpellCastingPet pet = entry.getKey().create(level);
            pet.moveTo(3, 64, 0);
            level.addFreshEntity(pet);
            Item trinket = entry.getValue().get();
            // New players each round keep earlier trinkets and ownerships out of the next check.
            ServerPlayer stranger = player("stranger");
            wear(stranger, FamiliarsCurios.FAMILIAR_TRINKET_SLOT, trinket == other ? ItemRegistry.MAGE_TRINKET.get() : other);
            pet.mobInteract(stranger, InteractionHand.MAIN_HAND);
            assertFalse(pet.isTamed(), "another's trinket tames no " + entry.getKey());

            ServerPlayer wearer = player("wearer");
            wear(wearer, FamiliarsCurios.FAMILIAR_TRINKET_SLOT, trinket);
            pet.mobInteract(wearer, InteractionHand.MAIN_HAND);
            assertEquals(wearer.getUUID(), pet.getOwnerUUID(), "its own trinket tames the " + entry.getKey());

            // Once tamed, using the matching trinket on the pet binds it, with SUCCESS and
            // containsEntity true on that stack, while the wrong trinket on the same pet returns
            // FAIL.
            ItemStack stack = new ItemStack(trinket);
            assertEquals(InteractionResult.SUCCESS, trinket.interactLivingEntity(stack, wearer, pet, InteractionHand.MAIN_HAND));
            assertTrue(((AbstractFamiliarTrinket) trinket).containsEntity(stack));
            ItemStack wrong = new ItemStack(trinket == other ? ItemRegistry.MAGE_TRINKET.get() : other);
            assertEquals(InteractionResult.FAIL, wrong.getItem().interactLivingEntity(wrong, wearer, pet, InteractionHand.MAIN_HAND));
        }
    }

    @Test
    void theCreativeTabListsTheModsEquipmentAfterIronsEquipmentTab() {
        CreativeModeTab tab = AFCreativeTab.MAIN_TAB.get();
        // getDisplayItems reads what buildContents produced, so the contents must be built first.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, null));

        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // One sample of each kind, namely guide, consumable, trinket, ring, box, armour and
        // hourglass, must be on the tab.
        for (Supplier<? extends Item> item : List.of(ItemRegistry.FAMILIAR_GUIDE, ItemRegistry.POISON_VIAL, ItemRegistry.FOREST_TRINKET,
                ItemRegistry.HEALING_CURIO, ItemRegistry.PANDORA_BOX, ItemRegistry.FAMILIAR_CHESTPLATE, ItemRegistry.CRACKED_HOURGLASS)) {
            assertTrue(items.contains(item.get()), item.get().toString());
        }
        // The orb entry is null in this run; as its message notes, it depends on an optional mod
        // that is not loaded.
        assertNull(ItemRegistry.MYSTERIOUS_ORB, "no orb without Tunes n Tomes");
        assertEquals(ItemRegistry.FAMILIAR_IDOL.get(), tab.getIconItem().getItem());
        // The tab must come after the spellbook library's equipment tab, checked by that tab's id
        // in getTabsBefore.
        assertTrue(tab.getTabsBefore().contains(CreativeTabRegistry.EQUIPMENT_TAB.getId()));
    }

    @Test
    void theFullFamiliarSetGivesFamiliarResistByTheLogCurveAndLosesItWithAPiece() {
        world();
        // The set must already be known to the tracker before any piece is worn; the message ties
        // this to common setup, which runs during start().
        assertTrue(ArmorSetTracker.getSets().contains(AFArmorSets.FAMILIAR_SET), "registered at common setup");
        owner.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ItemRegistry.FAMILIAR_HELMET.get()));
        owner.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ItemRegistry.FAMILIAR_CHESTPLATE.get()));
        owner.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ItemRegistry.FAMILIAR_LEGGINGS.get()));
        owner.setItemSlot(EquipmentSlot.FEET, new ItemStack(ItemRegistry.FAMILIAR_BOOTS.get()));
        familiar(EntityRegistry.MAGE_PET.get(), 3, 0);

        // With one living familiar, resist is 1 + 0.5 and lightning spell power is 1.25, the whole
        // 0.25 magic bonus going to the mage's single school.
        ticks(20);
        assertEquals(1.5, owner.getAttributeValue(AttributeRegistry.FAMILIAR_RESIST), 1e-9, "0.5 of the base for one familiar");
        assertEquals(1.25, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER), 1e-9, "the whole magic bonus on its school");

        // Nine more mages at z = 1 to 9 make ten in all. The curve 0.5 - 0.45 * log10(n) gives 0.5
        // at one and 0.05 at ten, so resist drops to 1.05.
        for (int i = 1; i < 10; i++) {
            familiar(EntityRegistry.MAGE_PET.get(), 3, i);
        }
        ticks(20);
        assertEquals(1.05, owner.getAttributeValue(AttributeRegistry.FAMILIAR_RESIST), 1e-9, "0.05 at ten");

        // Removing the boots breaks the set, and after the next ticks both attributes fall back to
        // their base of 1.0.
        owner.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        ticks(20);
        assertEquals(1.0, owner.getAttributeValue(AttributeRegistry.FAMILIAR_RESIST), 1e-9);
        assertEquals(1.0, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER), 1e-9);
    }

    @Test
    void eachFamiliarArmourPieceWornAddsItsDefenceAndMaxManaAndOnlyTheChestplateHoldsASpell() {
        world();
        ItemStack chest = new ItemStack(ItemRegistry.FAMILIAR_CHESTPLATE.get());
        ItemStack helmet = new ItemStack(ItemRegistry.FAMILIAR_HELMET.get());
        // initializeSpellContainer gives the chestplate a spell container but leaves the helmet
        // without one.
        ItemRegistry.FAMILIAR_CHESTPLATE.get().initializeSpellContainer(chest);
        ItemRegistry.FAMILIAR_HELMET.get().initializeSpellContainer(helmet);
        assertTrue(ISpellContainer.isSpellContainer(chest));
        assertFalse(ISpellContainer.isSpellContainer(helmet));

        owner.setItemSlot(EquipmentSlot.HEAD, helmet);
        owner.setItemSlot(EquipmentSlot.CHEST, chest);
        // One tick lets the equipment attributes apply. Helmet and chestplate together give 11
        // armour and 350 max mana, so a change to either piece's values shows up here.
        ticks(1);
        assertEquals(11, owner.getArmorValue());
        assertEquals(350, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.MAX_MANA), 1e-9);
    }

    // ---- the rules they rest on ----

    @Test
    void theTruthMirrorGivesAWildImpostorAFreshIllusionistAndSpendsAUseOnAnyFamiliarUntilItBreaks() {
        world();
        // This wild hunter impostor carries 5 armour stacks, yet its replacement has no owner and
        // 0 stacks, so stacks carry over only from owned impostors.
        AbstractSpellCastingPet wild = EntityRegistry.HUNTER_PET.get().create(level);
        wild.moveTo(3, 64, 0);
        wild.setIsImpostor(true);
        wild.setArmorStacks(5);
        level.addFreshEntity(wild);
        ServerPlayer other = player("other");
        AbstractSpellCastingPet othersImpostor = EntityRegistry.MAGE_PET.get().create(level);
        othersImpostor.setOwnerUUID(other.getUUID());
        othersImpostor.setIsImpostor(true);
        level.addFreshEntity(othersImpostor);
        AbstractSpellCastingPet honest = familiar(EntityRegistry.CLERIC_PET.get(), -3, 0);
        ItemStack mirror = new ItemStack(ItemRegistry.TRUTH_MIRROR.get());

        // Three uses on a wild impostor, another player's impostor and an honest cleric each cost
        // a use: damage 1, then 2, then the stack empties on the third, even though the last two
        // reveal nothing.
        use(mirror.getItem(), mirror, wild);
        IllusionistPetEntity fresh = level.getEntitiesOfClass(IllusionistPetEntity.class, owner.getBoundingBox().inflate(10)).getFirst();
        assertTrue(wild.isRemoved());
        assertNull(fresh.getOwnerUUID());
        assertEquals(0, fresh.getArmorStacks());

        use(mirror.getItem(), mirror, othersImpostor);
        assertFalse(othersImpostor.isRemoved(), "another's impostor is left alone");
        assertEquals(2, mirror.getDamageValue());
        use(mirror.getItem(), mirror, honest);
        assertFalse(honest.isRemoved());
        assertTrue(mirror.isEmpty(), "the third use breaks it");
    }

    @Test
    void thePoisonVialAndTheConsumablesRefuseOthersFamiliarsAndWrongTargetsWithoutBeingSpent() {
        world();
        ServerPlayer other = player("other");
        DruidPetEntity othersDruid = EntityRegistry.DRUID_PET.get().create(level);
        othersDruid.setOwnerUUID(other.getUUID());
        level.addFreshEntity(othersDruid);
        // This druid names the owner by UUID but was never tamed through familiar(), so it is
        // absent from the owner's roster.
        DruidPetEntity unlisted = EntityRegistry.DRUID_PET.get().create(level);
        unlisted.setOwnerUUID(owner.getUUID());
        level.addFreshEntity(unlisted);
        AbstractSpellCastingPet mage = familiar(EntityRegistry.MAGE_PET.get(), 3, 0);
        mage.setIsBlocking(true);
        ItemStack vial = new ItemStack(ItemRegistry.POISON_VIAL.get());

        // The vial must fail on another player's druid, on the unlisted druid and on a mage that
        // is not a druid; none of these uses spends it or spawns a plague.
        for (AbstractSpellCastingPet target : List.of(othersDruid, unlisted, mage)) {
            assertEquals(InteractionResult.FAIL, use(vial.getItem(), vial, target));
        }
        assertEquals(1, vial.getCount());
        assertTrue(level.getEntitiesOfClass(PlaguePetEntity.class, owner.getBoundingBox().inflate(10)).isEmpty());

        ItemStack helmet = new ItemStack(ItemRegistry.RUSTY_HELMET.get());
        // The helmet also refuses another player's familiar and leaves its armour stacks at 0, the
        // shield refuses a pet that already blocks, and both stacks keep their single item.
        assertEquals(InteractionResult.FAIL, use(helmet.getItem(), helmet, othersDruid));
        assertEquals(0, othersDruid.getArmorStacks());
        ItemStack shield = new ItemStack(ItemRegistry.BROKEN_SHIELD.get());
        assertEquals(InteractionResult.FAIL, use(shield.getItem(), shield, mage), "it already blocks");
        assertEquals(List.of(1, 1), List.of(helmet.getCount(), shield.getCount()));
    }

    @Test
    void theRingsLeaveOthersFamiliarsFarOnesAndHealthyOnesAlone() {
        world();
        ServerPlayer other = player("other");
        AbstractSpellCastingPet others = EntityRegistry.MAGE_PET.get().create(level);
        others.setOwnerUUID(other.getUUID());
        others.moveTo(3, 64, 0);
        level.addFreshEntity(others);
        // Distances from the owner at the origin: another player's mage at 3, the far mage at 30,
        // the healthy cleric at 3 and the half-hurt druid at 3.
        AbstractSpellCastingPet far = familiar(EntityRegistry.MAGE_PET.get(), 30, 0);
        AbstractSpellCastingPet healthy = familiar(EntityRegistry.CLERIC_PET.get(), -3, 0);
        AbstractSpellCastingPet halfHurt = familiar(EntityRegistry.DRUID_PET.get(), 0, 3);
        for (AbstractSpellCastingPet pet : List.of(others, far)) {
            pet.setHealth(1);
        }
        halfHurt.setHealth(halfHurt.getMaxHealth() / 2);
        healthy.setHealth(healthy.getMaxHealth());
        MagicData.getPlayerMagicData(owner).setMana(100);
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(Curios.RING_SLOT, 0, new ItemStack(ItemRegistry.HEALING_CURIO.get()));
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(Curios.RING_SLOT, 1, new ItemStack(ItemRegistry.INVISIBILITY_CURIO.get()));

        // Ten ticks allow one healing pass at 5 mana. From 100 only the half-hurt druid is paid
        // for, leaving 95; another player's pet, the far pet and the full-health pet are skipped.
        ticks(10);

        assertEquals(1, others.getHealth(), 1e-3);
        assertEquals(1, far.getHealth(), 1e-3);
        assertEquals(95, MagicData.getPlayerMagicData(owner).getMana(), 1e-3, "only the half-hurt druid is healed");
        assertFalse(halfHurt.hasEffect(MobEffectRegistry.TRUE_INVISIBILITY), "invisible only at a quarter");
        assertFalse(others.hasEffect(MobEffectRegistry.TRUE_INVISIBILITY));
    }

    @Test
    void theFullSetSplitsTheMagicBonusOverSchoolsAndFollowsTheLogCurveBetweenOneAndTen() {
        world();
        owner.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ItemRegistry.FAMILIAR_HELMET.get()));
        owner.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ItemRegistry.FAMILIAR_CHESTPLATE.get()));
        owner.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ItemRegistry.FAMILIAR_LEGGINGS.get()));
        owner.setItemSlot(EquipmentSlot.FEET, new ItemStack(ItemRegistry.FAMILIAR_BOOTS.get()));
        familiar(EntityRegistry.MAGE_PET.get(), 3, 0);
        familiar(EntityRegistry.DRUID_PET.get(), -3, 0);
        // The cleric is tamed and then discarded, so it joined the roster but no longer lives; the
        // expected resist shows that only two familiars count.
        AbstractSpellCastingPet dead = familiar(EntityRegistry.CLERIC_PET.get(), 0, 3);
        dead.discard();

        ticks(20);

        // With n = 2 the curve gives 1 + 0.5 - 0.45 * log10(2), about 1.3645.
        assertEquals(1 + 0.5 - 0.45 * Math.log10(2), owner.getAttributeValue(AttributeRegistry.FAMILIAR_RESIST), 1e-9, "the discarded cleric does not count");
        // The 0.25 magic bonus is split over the mage's and the druid's schools at 0.125 each, and
        // holy stays at 1.0 because the cleric no longer counts.
        assertEquals(1.125, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER), 1e-9);
        assertEquals(1.125, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_SPELL_POWER), 1e-9);
        assertEquals(1.0, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.HOLY_SPELL_POWER), 1e-9);
    }

    @Test
    void theFamiliarTomeCapturesYourOwnFamiliarAndReleasesItOnABlockButNotAnotherPlayers() {
        world();
        ServerPlayer other = player("other");
        AbstractSpellCastingPet mage = familiar(EntityRegistry.MAGE_PET.get(), 3, 0);
        mage.setHealth(7);
        AbstractSpellCastingPet others = EntityRegistry.DRUID_PET.get().create(level);
        others.setOwnerUUID(other.getUUID());
        level.addFreshEntity(others);
        Item tome = ItemRegistry.FAMILIAR_TOME.get();
        ItemStack stack = new ItemStack(tome);
        // Release aims at the top face of the block at (10, 63, -3). The pet comes back at the
        // block's x and z centre, 10.5 and -2.5, standing at y 64 on top of it.
        BlockPos block = new BlockPos(10, 63, -3);
        BlockHitResult onBlock = new BlockHitResult(Vec3.atCenterOf(block), Direction.UP, block, false);

        // Capturing another player's druid fails and leaves it in the level, while capturing the
        // owner's mage succeeds and removes it.
        assertEquals(InteractionResult.FAIL, use(tome, stack, others));
        assertFalse(others.isRemoved());
        assertEquals(InteractionResult.SUCCESS, use(tome, stack, mage));
        assertTrue(mage.isRemoved());
        assertEquals(InteractionResult.FAIL, tome.useOn(new UseOnContext(level, other, InteractionHand.MAIN_HAND, stack, onBlock)),
                "not released by another player");

        assertEquals(InteractionResult.SUCCESS, tome.useOn(new UseOnContext(level, owner, InteractionHand.MAIN_HAND, stack, onBlock)));
        // The filter drops removed entities and the other player's druid, so the only pet left in
        // the search is the released one.
        List<AbstractSpellCastingPet> released = level.getEntitiesOfClass(AbstractSpellCastingPet.class, owner.getBoundingBox().inflate(20), pet -> !pet.isRemoved() && pet != others);
        assertEquals(1, released.size());
        AbstractSpellCastingPet back = released.getFirst();
        // The released mage keeps its type, its owner and the health of 7 set before capture.
        assertEquals(List.of(EntityRegistry.MAGE_PET.get(), owner.getUUID(), 7f, 10.5, 64.0, -2.5),
                List.of(back.getType(), back.getOwnerUUID(), back.getHealth(), back.getX(), back.getY(), back.getZ()));
        assertFalse(stack.has(DataComponentRegistry.FAMILIAR_TOME.get()), "the tome is empty again");
    }

    @Test
    void wearingTheCrackedHourglassLowersYourCooldownsUntilAnotherTrinketTakesItsSlot() {
        world();
        // No ticks are run in this test, so the attribute values must change as soon as the curio
        // in slot 0 is swapped.
        var curios = CuriosApi.getCuriosInventory(owner).orElseThrow();
        curios.setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, new ItemStack(ItemRegistry.CRACKED_HOURGLASS.get()));
        // The hourglass puts cooldown reduction 10 percent above the base of 1.0.
        assertEquals(1.1, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.COOLDOWN_REDUCTION), 1e-9);

        // Putting the mage trinket in the same slot drops the hourglass bonus and adds 0.1
        // lightning spell power; emptying the slot then removes that as well.
        curios.setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, new ItemStack(ItemRegistry.MAGE_TRINKET.get()));
        assertEquals(1.0, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.COOLDOWN_REDUCTION), 1e-9);
        assertEquals(1.1, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER), 1e-9);

        curios.setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, ItemStack.EMPTY);
        assertEquals(1.0, owner.getAttributeValue(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.LIGHTNING_SPELL_POWER), 1e-9);
    }

    @Test
    void theCrystalBerryIsEatenFastForTwoHungerAndPointEightSaturation() {
        // Reads the food component from a fresh stack, expecting 2 nutrition, 0.8 saturation and
        // 0.8 seconds to eat, checked together as one list.
        FoodProperties food = new ItemStack(ItemRegistry.BLUEBERRY.get()).get(DataComponents.FOOD);
        assertEquals(List.of(2, 0.8f, 0.8f), List.of(food.nutrition(), food.saturation(), food.eatSeconds()));
    }
}
