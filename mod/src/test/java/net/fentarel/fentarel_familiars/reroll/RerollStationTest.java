/*
 * Checks the scroll reroll station end to end. world() places the station at the origin, a
 * chest-like block two blocks east whose item capability is a nine-slot handler, and the owner
 * three blocks south. The tests use the station on the server to fill the client cache, and click
 * through its screen from a client level and local player while NetworkRegistry is given the
 * server owner, so the clicks land on the server block entity. They also let an assigned Archmage
 * fetch, reroll and return scrolls over many ticks, walk the status values for unreachable
 * outputs, and test SpellFilter matching, loading and the spell tags that gate creation and
 * rerolling in isolation.
 */
package net.fentarel.fentarel_familiars.reroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationBlockEntity.Status;
import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.screen.ScrollRerollStationScreen;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.reroll.ArchmageRerollHelper;
import net.fentarel.fentarel_familiars.util.reroll.RerollStationClientCache;
import net.fentarel.fentarel_familiars.util.reroll.SpellFilter;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Scroll Reroll Station, its screen and packets, and an Archmage rerolling scrolls of a nearby chest. */
class RerollStationTest {
    /**
     * The station and the chest sit two blocks apart along x, at the same height.
     */
    private static final BlockPos STATION = new BlockPos(0, 64, 0);
    private static final BlockPos CHEST = new BlockPos(2, 64, 0);

    private ServerLevel level;
    private ServerPlayer owner;
    /**
     * The handler the chest-like block exposes; tests put scrolls into its slots directly and read
     * the station's results back from the same slots.
     */
    private ItemStackHandler chest;

    @BeforeAll
    static void start() {
        StandInLoader.start(Dist.CLIENT);
    }

    /** A chest-like block with nine slots two blocks east of the station, and the owner beside it. */
    private ScrollRerollStationBlockEntity world() {
        // Flag 3 in the setBlock calls below notifies neighbours and sends the change to clients,
        // as in vanilla.
        level = new ServerLevel();
        owner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "owner"), ClientInformation.createDefault());
        owner.moveTo(0, 64, 3);
        level.addFreshEntity(owner);
        chest = new ItemStackHandler(9);
        Block chestBlock = new ChestLike();
        // The provider lambda captures this local instead of the field, so it keeps returning this
        // test's handler even if the field is later reassigned.
        ItemStackHandler storage = chest;
        // Registers the handler as the block's item capability; the provider ignores level,
        // position, state, block entity and side, so every face gives the same nine slots.
        StandInLoader.start(Dist.CLIENT).event(RegisterCapabilitiesEvent.class)
                .registerBlock(Capabilities.ItemHandler.BLOCK, (l, p, s, be, side) -> storage, chestBlock);
        level.setBlock(CHEST, chestBlock.defaultBlockState(), 3);
        level.setBlock(STATION, BlockRegistry.SCROLL_REROLL_STATION.get().defaultBlockState(), 3);
        // The cast throws ClassCastException if the station block creates some other block entity.
        return (ScrollRerollStationBlockEntity) level.getBlockEntity(STATION);
    }

    /**
     * A block that declares block entities but creates none, so it has no storage of its own; its
     * item handler comes only from the capability registered in world().
     */
    private static final class ChestLike extends Block implements EntityBlock {
        ChestLike() {
            super(BlockBehaviour.Properties.of());
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return null;
        }
    }

    /**
     * The Archmage entity is never added to the level; it exists only as a roster entry under its
     * UUID, which assignFamiliar and the screen's assign button look up.
     */
    private UUID tamedArchmage() {
        ArchmagePetEntity archmage = EntityRegistry.ARCHMAGE_PET.get().create(level);
        archmage.setOwnerUUID(owner.getUUID());
        FamiliarRoster.of(owner).addTamedFamiliar(archmage.getUUID(), FamiliarManager.createFamiliarNBT(archmage));
        FamiliarSync.state(owner);
        return archmage.getUUID();
    }

    private static AbstractSpell spell(String path) {
        // Looks up a spell of the irons_spellbooks namespace by path, for example "heal" or
        // "lightning_bolt".
        return SpellRegistry.getSpell(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path));
    }

    private static ItemStack scroll(String spell, int spellLevel) {
        // createScrollContainer writes the spell and its level into the stack; a later test reads
        // a level 10 lightning bolt back as legendary.
        ItemStack stack = new ItemStack(io.redspace.ironsspellbooks.registries.ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(spell(spell), spellLevel, stack);
        return stack;
    }

    /**
     * Builds a filter whose only rule is the listed schools; rarities, spells, tags and level
     * bounds stay empty.
     */
    private static SpellFilter schools(ResourceLocation... ids) {
        SpellFilter filter = new SpellFilter();
        filter.getSchools().addAll(List.of(ids));
        return filter;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    /**
     * Aims at the centre of the station's top face, as a right-click from above would.
     */
    private static BlockHitResult hit() {
        return new BlockHitResult(Vec3.atCenterOf(STATION), Direction.UP, STATION, false);
    }

    @Test
    void usingTheStationOnTheServerSendsItsDataIntoTheClientCache() {
        ScrollRerollStationBlockEntity station = world();
        TagKey<AbstractSpell> tag = TagKey.create(SpellRegistry.SPELL_REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("reroll_test", "storms"));
        // Binds a tag that exists only in this test, so seeing it in the cache shows the station
        // sends the registry's current tags.
        SpellRegistry.REGISTRY.bindTag(tag, List.of(spell("lightning_bolt")));
        // The version is read before the use so the test can show exactly one update arrived.
        int before = RerollStationClientCache.version();

        station.getBlockState().useWithoutItem(level, owner, hit());

        assertEquals(before + 1, RerollStationClientCache.version());
        assertTrue(RerollStationClientCache.tags().contains(tag.location()));
        List<ResourceLocation> creatable = RerollStationClientCache.creatableSpells();
        assertTrue(creatable.contains(spell("ray_of_frost").getSpellResource()));
        assertFalse(creatable.contains(SpellRegistry.none().getSpellResource()));
        // Together with the contains checks, an equal size shows the cache holds the whole
        // creatable list and not just part of it.
        assertEquals(ArchmageRerollHelper.creatableSpells().size(), creatable.size());
    }

    @Test
    void theScreensAssignAndFilterClicksReachTheStationOnTheServer() {
        ScrollRerollStationBlockEntity station = world();
        UUID archmage = tamedArchmage();
        BlockState state = station.getBlockState();
        ClientLevel client = new ClientLevel();
        client.setBlock(STATION, state, 3);
        // The local player has the owner's UUID, so the station treats the client's clicks as the
        // owner's.
        LocalPlayer player = new LocalPlayer(client, new GameProfile(owner.getUUID(), "owner"));
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.player = player;
        // Gives the network layer the server owner as the local player, the route by which the
        // screen's packets reach the server-side station.
        NetworkRegistry.setLocalPlayer(owner);
        try {
            // Using the block from the client level is what opens the screen into mc.screen.
            state.useWithoutItem(client, player, hit());
            assertInstanceOf(ScrollRerollStationScreen.class, mc.screen);

            click("assign");
            assertEquals(archmage, station.getAssignedFamiliarId());
            assertFalse(FamiliarRoster.of(owner).hasFamiliar(archmage), "the Archmage moved into the station");

            // Schools are listed in registry order (fire, ice, lightning, ...), rarities by value.
            click("tab.output");
            // Row 1 is the second school, ice, given the registry order noted above.
            clickRow(1);
            click("category.rarity");
            // Rarity rows follow enum order, so RARE's ordinal is its row index.
            clickRow(SpellRarity.RARE.ordinal());
            assertEquals(Set.of(SchoolRegistry.ICE_RESOURCE), station.getOutputFilter().getSchools());
            assertEquals(Set.of(SpellRarity.RARE), station.getOutputFilter().getRarities());
            assertTrue(station.getInputFilter().isEmpty());

            // After switching to the input tab, row clicks edit the input filter; clear_all then
            // empties only that side.
            click("tab.input");
            clickRow(SpellRarity.EPIC.ordinal());
            assertEquals(Set.of(SpellRarity.EPIC), station.getInputFilter().getRarities());
            click("clear_all");
            assertTrue(station.getInputFilter().isEmpty());
            assertEquals(Set.of(SpellRarity.RARE), station.getOutputFilter().getRarities(), "the other side is kept");
        } finally {
            // Clears the client singletons and the network player even when an assert fails, so
            // later tests start without a screen, client level or player.
            mc.setScreen(null);
            mc.level = null;
            mc.player = null;
            NetworkRegistry.setLocalPlayer(null);
        }
    }

    /**
     * Returns the first widget whose message is the translatable key
     * "ui.fentarel_familiars.reroll_station." plus the suffix; orElseThrow fails the test when no
     * such widget is on screen.
     */
    private static AbstractWidget widget(String key) {
        Screen screen = Minecraft.getInstance().screen;
        return screen.renderables.stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast)
                .filter(w -> w.getMessage().getContents() instanceof TranslatableContents t
                        && t.getKey().equals("ui.fentarel_familiars.reroll_station." + key))
                .findFirst().orElseThrow();
    }

    private static void click(String key) {
        Screen screen = Minecraft.getInstance().screen;
        screen.tick();
        AbstractWidget button = widget(key);
        // Clicks the widget's centre with button 0, the left button; for a button at x 100 with
        // width 40 the click lands at x 120. The key is the failure message, so a click the screen
        // ignores names its button.
        assertTrue(screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0), key);
    }

    /** A click on a row of the option list, which starts 34 px below the category buttons (14 px rows). */
    private static void clickRow(int row) {
        // For row 1 the click lands 34 + 14 + 7 = 55 px below the top of the school category
        // button, the middle of the second 14 px row, and 20 px in from its left edge.
        Screen screen = Minecraft.getInstance().screen;
        screen.tick();
        AbstractWidget categories = widget("category.school");
        assertTrue(screen.mouseClicked(categories.getX() + 20, categories.getY() + 34 + row * 14 + 7, 0));
    }

    @Test
    void anAssignedArchmageRerollsAMatchingScrollUntilItPassesTheOutputFilterAndBringsItBack() {
        ScrollRerollStationBlockEntity station = world();
        chest.setStackInSlot(0, scroll("heal", 1));
        chest.setStackInSlot(1, scroll("lightning_bolt", 1));
        assertTrue(station.assignFamiliar(owner, tamedArchmage()));
        // The boolean picks the side: false sets the input filter, so only lightning scrolls are
        // taken, and true sets the output filter, so the Archmage rerolls until the result is an
        // ice spell; the heal scroll in slot 0 matches neither.
        station.setFilter(false, schools(SchoolRegistry.LIGHTNING_RESOURCE));
        station.setFilter(true, schools(SchoolRegistry.ICE_RESOURCE));

        // Twenty-one ticks are the time this test allows for the first fetch from the chest.
        ticks(21);
        assertTrue(chest.getStackInSlot(1).isEmpty(), "the lightning scroll was fetched");
        assertEquals(ScrollRerollStationBlockEntity.Phase.REROLLING, station.getPhase());
        assertEquals(Status.WORKING, station.getStatus());

        // Rerolls are random, so the number needed varies; the loop waits for IDLE but stops after
        // 20000 ticks so a result that never comes fails the asserts instead of hanging.
        int n = 0;
        while (station.getPhase() != ScrollRerollStationBlockEntity.Phase.IDLE && n++ < 20000) ticks(1);
        // The finished scroll is read from slot 1, the slot it was fetched from.
        SpellData delivered = ArchmageRerollHelper.spellData(chest.getStackInSlot(1));
        assertTrue(station.getOutputFilter().matches(delivered), "delivered: " + delivered.getSpell());
        assertTrue(station.getRerollCount() >= 1);
        assertEquals(spell("heal"), ArchmageRerollHelper.spellData(chest.getStackInSlot(0)).getSpell(), "the holy scroll stays");

        // The delivered scroll passes the output filter, so it is not taken again.
        ticks(100);
        // The delivered ice scroll no longer matches the lightning input filter and the heal
        // scroll never did, so nothing is left to fetch.
        assertEquals(Status.NO_INPUT, station.getStatus());
        assertEquals(delivered.getSpell(), ArchmageRerollHelper.spellData(chest.getStackInSlot(1)).getSpell());

        // A station broken mid-work drops its scroll and sends the Archmage back to its owner.
        chest.setStackInSlot(2, scroll("lightning_bolt", 2));
        // Forty ticks are this test's wait for the level 2 lightning scroll in slot 2 to be taken
        // into the station.
        ticks(40);
        assertFalse(station.getCurrentScroll().isEmpty());
        UUID archmage = station.getAssignedFamiliarId();
        // Block drops are switched off, so the scroll found afterwards is dropped by the station's
        // own removal handling rather than by the block's loot.
        level.destroyBlock(STATION, false);
        assertTrue(FamiliarRoster.of(owner).hasFamiliar(archmage));
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(STATION).inflate(2)).stream()
                .anyMatch(e -> ArchmageRerollHelper.spellData(e.getItem()) != null));
    }

    @Test
    void aScrollThatCannotReachTheOutputFilterIsLeftAloneWithTheMatchingStatus() {
        ScrollRerollStationBlockEntity station = world();
        chest.setStackInSlot(0, scroll("lightning_bolt", 10));
        // A level 10 lightning bolt scroll reads back as legendary, which the unreachable cases
        // below depend on.
        assertEquals(SpellRarity.LEGENDARY, ArchmageRerollHelper.spellData(chest.getStackInSlot(0)).getRarity());
        ticks(1);
        // One tick is enough for the station to report its status; with no familiar assigned it
        // reports NO_ARCHMAGE.
        assertEquals(Status.NO_ARCHMAGE, station.getStatus());
        assertTrue(station.assignFamiliar(owner, tamedArchmage()));
        ticks(1);
        // With an Archmage but an empty output filter the station reports NO_OUTPUT_FILTER, even
        // though an empty SpellFilter matches everything in matches().
        assertEquals(Status.NO_OUTPUT_FILTER, station.getStatus());

        // No creatable spell is a common lightning spell.
        SpellFilter nothing = schools(SchoolRegistry.LIGHTNING_RESOURCE);
        // Adding COMMON to the lightning school filter asks for a result that no creatable spell
        // can give.
        nothing.getRarities().add(SpellRarity.COMMON);
        station.setFilter(true, nothing);
        ticks(30);
        assertEquals(Status.OUTPUT_UNREACHABLE, station.getStatus());

        // Greater Heal exists only at epic, below the legendary scroll, and rerolls never go down.
        SpellFilter epicOnly = new SpellFilter();
        // A filter naming one spell only; since a reroll never lowers the rarity, a legendary
        // scroll can never become an epic-only spell.
        epicOnly.getSpells().add(spell("greater_heal").getSpellResource());
        station.setFilter(true, epicOnly);
        ticks(30);
        assertEquals(Status.NO_INPUT, station.getStatus());
        // The unreachable scroll is not fetched at all: it stays in the chest unchanged and the
        // station holds nothing.
        assertEquals(spell("lightning_bolt"), ArchmageRerollHelper.spellData(chest.getStackInSlot(0)).getSpell());
        assertTrue(station.getCurrentScroll().isEmpty());
    }

    @Test
    void filterRulesAreOrWithinAKindAndAcrossKindsAndBoundTheLevel() {
        AbstractSpell bolt = spell("lightning_bolt");
        AbstractSpell frost = spell("ray_of_frost");
        AbstractSpell heal = spell("heal");

        // An empty filter has no rules, so any spell, level and rarity passes.
        assertTrue(new SpellFilter().matches(heal, 1, SpellRarity.COMMON), "an empty filter matches everything");
        SpellFilter filter = schools(SchoolRegistry.LIGHTNING_RESOURCE, SchoolRegistry.ICE_RESOURCE);
        // Schools in one rule are alternatives: lightning and ice both pass, the holy heal spell
        // does not.
        assertTrue(filter.matches(bolt, 1, SpellRarity.RARE));
        assertTrue(filter.matches(frost, 1, SpellRarity.RARE));
        assertFalse(filter.matches(heal, 6, SpellRarity.RARE));

        // Once a rarity rule exists it must hold as well, so a rare lightning bolt fails while an
        // epic one passes.
        filter.getRarities().add(SpellRarity.EPIC);
        assertFalse(filter.matches(bolt, 1, SpellRarity.RARE), "school and rarity must both match");
        assertTrue(filter.matches(bolt, 6, SpellRarity.EPIC));

        // A minimum of 7 rejects level 6; with a maximum of 8 added, level 8 passes and level 9
        // fails, so both bounds are inclusive.
        filter.setMinLevel(7);
        assertFalse(filter.matches(bolt, 6, SpellRarity.EPIC));
        filter.setMaxLevel(8);
        assertTrue(filter.matches(bolt, 8, SpellRarity.EPIC));
        assertFalse(filter.matches(bolt, 9, SpellRarity.EPIC));
        // A negative minimum is stored as 0, which means no lower bound, so level 6 passes again.
        filter.setMinLevel(-3);
        assertEquals(0, filter.getMinLevel(), "0 is no bound");
        assertTrue(filter.matches(bolt, 6, SpellRarity.EPIC));
        // A minimum of 9 above the maximum of 8 leaves no level that can pass.
        filter.setMinLevel(9);
        assertFalse(filter.matches(bolt, 8, SpellRarity.EPIC) || filter.matches(bolt, 9, SpellRarity.EPIC), "crossed bounds match nothing");

        // The tag rule reads the spell registry's tags; what arrives from a client is capped and clamped.
        TagKey<AbstractSpell> tag = TagKey.create(SpellRegistry.SPELL_REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("reroll_test", "cold"));
        SpellRegistry.REGISTRY.bindTag(tag, List.of(frost));
        // Starts from a saved empty filter, so only the keys changed below differ from what save()
        // writes.
        CompoundTag sent = new SpellFilter().save();
        ListTag tags = new ListTag();
        tags.add(StringTag.valueOf(tag.location().toString()));
        sent.put("Tags", tags);
        // 99 is no rarity ordinal; load() drops it and keeps RARE.
        sent.putIntArray("Rarities", new int[]{SpellRarity.RARE.ordinal(), 99});
        // A maximum level of 150 is clamped down to MAX_LEVEL_BOUND on load.
        sent.putInt("MaxLevel", 150);
        SpellFilter received = SpellFilter.load(sent);
        assertEquals(Set.of(SpellRarity.RARE), received.getRarities());
        assertEquals(SpellFilter.MAX_LEVEL_BOUND, received.getMaxLevel());
        // The loaded tag rule matches ray_of_frost, bound to the "cold" tag above, and rejects
        // lightning_bolt, which is not in it.
        assertTrue(received.matches(frost, 1, SpellRarity.RARE));
        assertFalse(received.matches(bolt, 1, SpellRarity.RARE));
    }

    @Test
    void theSpellTagsDecideWhatTheArchmageMayCreateAndReroll() {
        AbstractSpell frost = spell("ray_of_frost");
        // Tag bindings are shared registry state, so the finally block rebinds all three tags to
        // empty lists whatever the asserts do.
        try {
            SpellRegistry.REGISTRY.bindTag(FentarelFamiliarsTags.ARCHMAGE_CANNOT_CREATE, List.of(frost));
            assertFalse(ArchmageRerollHelper.creatableSpells().contains(frost));
            SpellRegistry.REGISTRY.bindTag(FentarelFamiliarsTags.STATION_ONLY_ROLL, List.of(frost));
            // The station-only tag takes precedence over the cannot-create tag for the creatable
            // list.
            assertTrue(ArchmageRerollHelper.creatableSpells().contains(frost), "station-only spells are rolled despite the ban");
            assertTrue(ArchmageRerollHelper.canReroll(frost));
            SpellRegistry.REGISTRY.bindTag(FentarelFamiliarsTags.ARCHMAGE_CANNOT_REROLL, List.of(frost));
            // The cannot-reroll tag alone decides rerolling: frost stays creatable but is no
            // longer rerollable.
            assertFalse(ArchmageRerollHelper.canReroll(frost));
            // The registry's none spell is never rerollable, with no tag bound to it.
            assertFalse(ArchmageRerollHelper.canReroll(SpellRegistry.none()));
        } finally {
            SpellRegistry.REGISTRY.bindTag(FentarelFamiliarsTags.ARCHMAGE_CANNOT_CREATE, List.of());
            SpellRegistry.REGISTRY.bindTag(FentarelFamiliarsTags.STATION_ONLY_ROLL, List.of());
            SpellRegistry.REGISTRY.bindTag(FentarelFamiliarsTags.ARCHMAGE_CANNOT_REROLL, List.of());
        }
    }
}
