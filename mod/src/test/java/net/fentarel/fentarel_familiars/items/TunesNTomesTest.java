package net.fentarel.fentarel_familiars.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.familiarslib.compat.FamiliarsCurios;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.tunes_n_tomes.registry.TAttributeRegistry;
import net.fentarel.tunes_n_tomes.registry.TItemRegistry;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The mod started with the optional Tunes n Tomes present (-Dstandin.mods=tunes_n_tomes, a test run of its own). */
class TunesNTomesTest {
    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    @Test
    void theMysteriousOrbOfAPlayerWhoTamedEveryFamiliarBecomesTheBardHarpAndTheBardTrinketWhichGivesMelodyPower() {
        ServerLevel level = new ServerLevel();
        ServerPlayer owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        level.addFreshEntity(owner);
        Item orb = ItemRegistry.MYSTERIOUS_ORB.get();
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(orb));

        orb.use(level, owner, InteractionHand.MAIN_HAND);
        assertFalse(owner.getInventory().contains(new ItemStack(TItemRegistry.BARD_HARP.get())), "not before every taming");

        CriteriaTriggersRegistry.CORE_TAMING_TRIGGERS.forEach(t -> t.get().trigger(owner));
        orb.use(level, owner, InteractionHand.MAIN_HAND);
        assertTrue(owner.getInventory().contains(new ItemStack(TItemRegistry.BARD_HARP.get())));
        assertEquals(0, owner.getInventory().countItem(orb), "the orb is spent");
        ItemStack trinket = new ItemStack(ItemRegistry.BARD_TRINKET.get());
        assertTrue(owner.getInventory().contains(trinket));

        CuriosApi.getCuriosInventory(owner).orElseThrow().setEquippedCurio(FamiliarsCurios.FAMILIAR_TRINKET_SLOT, 0, trinket);
        assertEquals(1.1, owner.getAttributeValue(TAttributeRegistry.MELODY_SPELL_POWER), 1e-9);
    }
}
