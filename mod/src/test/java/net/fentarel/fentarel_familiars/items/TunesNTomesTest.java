/*
 * Checks the familiars mod's behaviour when the optional Tunes n Tomes content is present, in
 * three JUnit tests that each build a fresh server level with one owner player through world().
 * The first posts spell-cast events on the NeoForge bus and checks which nearby mage familiars are
 * replaced by bards. The second hurts the owner with a zombie and ticks the level until a tamed
 * bard starts casting. The third uses the mysterious orb before and after every core taming
 * trigger fires, then equips the resulting trinket through Curios and reads the melody attribute.
 */
package net.fentarel.fentarel_familiars.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import java.util.List;
import java.util.UUID;
import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.compat.FamiliarsCurios;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.tunes_n_tomes.registry.TAttributeRegistry;
import net.fentarel.tunes_n_tomes.registry.TItemRegistry;
import net.fentarel.tunes_n_tomes.registry.TSchoolRegistry;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The mod started with the optional Tunes n Tomes present (-Dstandin.mods=tunes_n_tomes, a test run of its own). */
class TunesNTomesTest {
    @BeforeAll
    static void start() {
        // Starts the mod loader on the client side once for the whole class, before any test runs;
        // every test then reads registry entries through get().
        StandInLoader.start(Dist.CLIENT);
    }

    /**
     * Both fields are replaced by world(), which each test calls first; mage() reads level, so
     * world() must run before it.
     */
    private ServerLevel level;
    private ServerPlayer owner;

    private void world() {
        level = new ServerLevel();
        owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        // The owner stands at the origin at height 64, the same height mage() uses, so only the x
        // coordinate sets a pet's distance from the caster.
        owner.moveTo(0, 64, 0);
        level.addFreshEntity(owner);
    }

    /**
     * Creates a mage familiar at (x, 64, 0) and adds it to the level; x is its distance east of
     * the owner, so mage(-2) is two blocks west.
     */
    private AbstractSpellCastingPet mage(double x) {
        AbstractSpellCastingPet pet = EntityRegistry.MAGE_PET.get().create(level);
        pet.moveTo(x, 64, 0);
        level.addFreshEntity(pet);
        return pet;
    }

    @Test
    void aMelodyCastWithTheBardHarpTurnsWildFamiliarsNearbyIntoBards() {
        world();
        // Holding the bard harp in the main hand is the condition this test relies on for any
        // conversion to happen.
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TItemRegistry.BARD_HARP.get()));
        AbstractSpellCastingPet wild = mage(2);
        AbstractSpellCastingPet owned = mage(-2);
        owned.setOwnerUUID(owner.getUUID());
        // With the wild mage 2 blocks away converting and this one 4.5 blocks away staying, the
        // conversion reach lies between those two distances.
        AbstractSpellCastingPet far = mage(4.5);

        // A fire cast is posted first so the test shows the school is checked, not merely that
        // some spell was cast.
        NeoForge.EVENT_BUS.post(new SpellOnCastEvent(owner, SchoolRegistry.FIRE.get()));
        assertFalse(wild.isRemoved(), "another school converts nothing");

        NeoForge.EVENT_BUS.post(new SpellOnCastEvent(owner, SchoolRegistry.getSchool(TSchoolRegistry.MELODY_RESOURCE)));
        assertTrue(wild.isRemoved());
        // The search box reaches 8 blocks around the owner and so covers all three mages; finding
        // exactly one bard shows neither the owned nor the far mage was converted.
        List<BardPetEntity> bards = level.getEntitiesOfClass(BardPetEntity.class, owner.getBoundingBox().inflate(8));
        assertEquals(1, bards.size());
        // The bard appears at x 2, the wild mage's own position, within 1e-9.
        assertEquals(2, bards.getFirst().getX(), 1e-9);
        assertFalse(owned.isRemoved());
        assertFalse(far.isRemoved());
    }

    @Test
    void aTamedBardCastsASpellOfItsAttackTagAtItsOwnersAttacker() {
        world();
        BardPetEntity bard = EntityRegistry.BARD_PET.get().create(level);
        bard.moveTo(3, 64, 0);
        level.addFreshEntity(bard);
        // tame() must return true here, since the bard only defends an owner it is tamed to.
        assertTrue(bard.tame(owner));
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(-6, 64, 0);
        level.addFreshEntity(zombie);
        // The damage source names the zombie as the attacker, which is how the bard learns its
        // target; the zombie stands 9 blocks from the bard, at x -6 against x 3.
        owner.hurt(level.damageSources().mobAttack(zombie), 2);

        // Ticks until a spell is being cast, capped at 200 ticks so a bard that never casts fails
        // the asserts below rather than looping forever.
        for (int i = 0; i < 200 && bard.getCastingSpell() == null; i++) {
            level.tick();
        }
        assertEquals(zombie, bard.getTarget());
        assertNotNull(bard.getCastingSpell());
        assertTrue(HelperMethods.isSpellInTag(bard.getCastingSpell(), FentarelFamiliarsTags.BARD_ATTACK_SPELLS));
    }

    @Test
    void theMysteriousOrbOfAPlayerWhoTamedEveryFamiliarBecomesTheBardHarpAndTheBardTrinketWhichGivesMelodyPower() {
        world();
        Item orb = ItemRegistry.MYSTERIOUS_ORB.get();
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(orb));

        // The first use happens before any taming trigger has fired, so it must not produce the
        // harp.
        orb.use(level, owner, InteractionHand.MAIN_HAND);
        assertFalse(owner.getInventory().contains(new ItemStack(TItemRegistry.BARD_HARP.get())), "not before every taming");

        // Fires each core taming trigger for the owner, the condition the orb checks before it
        // turns into the harp and trinket.
        CriteriaTriggersRegistry.CORE_TAMING_TRIGGERS.forEach(t -> t.get().trigger(owner));
        orb.use(level, owner, InteractionHand.MAIN_HAND);
        assertTrue(owner.getInventory().contains(new ItemStack(TItemRegistry.BARD_HARP.get())));
        assertEquals(0, owner.getInventory().countItem(orb), "the orb is spent");
        ItemStack trinket = new ItemStack(ItemRegistry.BARD_TRINKET.get());
        assertTrue(owner.getInventory().contains(trinket));

        // Puts the trinket straight into the first familiar trinket slot through the Curios
        // inventory, which throws if the owner has none; the attribute is then read at once,
        // without any ticks.
        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, trinket);
        assertEquals(1.1, owner.getAttributeValue(TAttributeRegistry.MELODY_SPELL_POWER), 1e-9);
    }
}
