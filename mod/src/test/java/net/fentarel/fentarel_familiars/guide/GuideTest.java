/*
 * Checks the guide book on the started client and the guide given on first join. One test reads
 * the events the loader recorded and the GuideBook built from the shipped data: one category, five
 * entries, ten page types, with the entry of an unknown category and the page of an unknown type
 * dropped. Another uses the guide item, which opens GuideScreen, and then pages through an entry
 * by clicking labels and buttons and pressing keys; draw() records where each text is drawn so
 * clickLabel() can click it. The login tests drive PlayerList with saved and reloaded players and
 * check the RECEIVED_GUIDE attachment. Shared client fields and the config option are restored in
 * finally blocks.
 */
package net.fentarel.fentarel_familiars.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.fentarel.fentarel_familiars.Config;
import net.fentarel.fentarel_familiars.client.guide.GuideBook;
import net.fentarel.fentarel_familiars.client.guide.GuideEntry;
import net.fentarel.fentarel_familiars.client.guide.GuideLoader;
import net.fentarel.fentarel_familiars.client.guide.GuideScreen;
import net.fentarel.fentarel_familiars.client.guide.page.CraftingPage;
import net.fentarel.fentarel_familiars.client.guide.page.EntityPage;
import net.fentarel.fentarel_familiars.client.guide.page.ImagePage;
import net.fentarel.fentarel_familiars.client.guide.page.ItemGridPage;
import net.fentarel.fentarel_familiars.client.guide.page.LayoutPage;
import net.fentarel.fentarel_familiars.client.guide.page.RitualPage;
import net.fentarel.fentarel_familiars.client.guide.page.ShrinkingPage;
import net.fentarel.fentarel_familiars.client.guide.page.SpotlightPage;
import net.fentarel.fentarel_familiars.client.guide.page.StationPage;
import net.fentarel.fentarel_familiars.client.guide.page.TextPage;
import net.fentarel.fentarel_familiars.registry.AFAttachmentRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInLoader;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The guide book as the started client loads it from the shipped files, opened by its item, and the first-join gift. */
class GuideTest {
    /**
     * Kept static so tests can query the events the loader recorded while starting.
     */
    private static StandInLoader loader;

    @BeforeAll
    static void start() {
        loader = StandInLoader.start(Dist.CLIENT);
    }

    /**
     * Builds ids in the mod's namespace, used for categories and entries alike.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("fentarel_familiars", path);
    }

    @Test
    void theStartedClientLoadsTheShippedGuideAndSkipsWhatCannotBeShown() {
        // The reload listeners the started client registered must include a GuideLoader.
        assertTrue(loader.event(RegisterClientReloadListenersEvent.class).getListeners().stream().anyMatch(GuideLoader.class::isInstance));
        assertEquals(List.of(id("familiars")), GuideBook.categories().stream().map(c -> c.id()).toList(),
                "the test category needing an absent mod is skipped");
        assertEquals("Familiars", GuideBook.category(id("familiars")).name().getString());

        List<ResourceLocation> entries = GuideBook.entriesIn(id("familiars")).stream().map(GuideEntry::id).toList();
        // Entries are compared as a list, so their order in the category is part of what is
        // checked.
        assertEquals(List.of(id("the_guide"), id("familiars"), id("ritual_altar"), id("stations"), id("test_unknown_page_type")), entries);
        // The classes of every page of every entry, collected into a set, must be exactly these
        // ten.
        Set<Class<?>> pageTypes = entries.stream().flatMap(e -> GuideBook.entry(e).pages().stream())
                .map(Object::getClass).collect(Collectors.toSet());
        assertEquals(Set.of(TextPage.class, SpotlightPage.class, ImagePage.class, CraftingPage.class, RitualPage.class, EntityPage.class,
                ShrinkingPage.class, StationPage.class, ItemGridPage.class, LayoutPage.class), pageTypes);
        assertEquals(3, GuideBook.entry(id("stations")).pages().size(), "smithing and the cauldron (its mod is loaded) both parse");
        assertEquals(id("the_guide"), GuideBook.entryFor(ItemRegistry.FAMILIAR_GUIDE.get()).id(), "a spotlighted item links to its entry");

        // The entry of the skipped category must be absent, while an entry with one bad page keeps
        // its single text page.
        assertNull(GuideBook.entry(id("test_in_skipped_category")), "an entry of an unknown category is dropped");
        GuideEntry kept = GuideBook.entry(id("test_unknown_page_type"));
        assertEquals(1, kept.pages().size(), "the page of an unknown type is dropped, the rest of the entry stays");
        assertInstanceOf(TextPage.class, kept.pages().getFirst());
    }

    /** Draws the screen and returns every text drawn, with where it was drawn. */
    private static Map<String, int[]> draw(Minecraft mc) {
        // Keyed by plain text, so a text drawn twice keeps only the position of its last drawing.
        Map<String, int[]> drawn = new HashMap<>();
        // All three drawString overloads record the text and position, then call super, so the
        // screen renders as it would without recording.
        GuiGraphics graphics = new GuiGraphics(mc, new MultiBufferSource.BufferSource()) {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
                drawn.put(text, new int[] {x, y});
                return super.drawString(font, text, x, y, color, dropShadow);
            }

            @Override
            public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
                StringBuilder b = new StringBuilder();
                // The sequence is walked one code point at a time, returning true to go on, so the
                // plain text is rebuilt without its styles.
                text.accept((i, style, cp) -> {
                    b.appendCodePoint(cp);
                    return true;
                });
                drawn.put(b.toString(), new int[] {x, y});
                return super.drawString(font, text, x, y, color, dropShadow);
            }

            @Override
            public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
                drawn.put(text.getString(), new int[] {x, y});
                return super.drawString(font, text, x, y, color, dropShadow);
            }
        };
        // Renders with the mouse at 0,0 and partial tick 0.
        mc.screen.render(graphics, 0, 0, 0);
        return drawn;
    }

    private static void clickLabel(Minecraft mc, String label) {
        int[] at = draw(mc).get(label);
        // Clicks one pixel right of and below the point where the label was drawn; a label that
        // was not drawn gives null from the map and the test fails there.
        assertTrue(mc.screen.mouseClicked(at[0] + 1, at[1] + 1, 0), label);
    }

    @Test
    void theGuideItemOpensTheBookAndPageTurnsMoveThroughAnEntry() {
        // The client level and player are set on the Minecraft instance so the item can be used,
        // and the finally block clears them and the screen for later tests.
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "reader"));
        mc.level = level;
        mc.player = player;
        try {
            ItemStack guide = new ItemStack(ItemRegistry.FAMILIAR_GUIDE.get());
            player.setItemInHand(InteractionHand.MAIN_HAND, guide);
            // Using the guide item must leave a GuideScreen open on the client.
            guide.use(level, player, InteractionHand.MAIN_HAND);
            GuideScreen screen = assertInstanceOf(GuideScreen.class, mc.screen);

            // Clicks the category label first, then the entry label that the category page shows.
            clickLabel(mc, "Familiars");
            clickLabel(mc, "The Guide");
            // The forward PageButton is found among the screen's renderables.
            PageButton next = screen.renderables.stream().filter(PageButton.class::isInstance).map(PageButton.class::cast)
                    .filter(PageButton::isForward).findFirst().orElseThrow();
            Map<String, int[]> first = draw(mc);
            // The page counter reads 1 / 3 on the first page of the three-page entry, alongside
            // that page's text.
            assertTrue(first.containsKey("1 / 3") && first.containsKey("The Familiar Guide."), first.keySet().toString());

            // A click two pixels inside the forward button turns to page 2, whose text replaces
            // the first page's.
            assertTrue(screen.mouseClicked(next.getX() + 2, next.getY() + 2, 0));
            Map<String, int[]> second = draw(mc);
            assertTrue(second.containsKey("2 / 3") && second.containsKey("Pages"), second.keySet().toString());
            assertFalse(second.containsKey("The Familiar Guide."));

            // The right arrow key also turns forward, here to the last page.
            screen.keyPressed(InputConstants.KEY_RIGHT, 0, 0);
            Map<String, int[]> last = draw(mc);
            assertTrue(last.containsKey("3 / 3") && last.containsKey("A plain book."), last.keySet().toString());
            // On the last page the forward button is hidden, and a further right key press leaves
            // the counter at 3 / 3.
            assertFalse(next.visible, "no page after the last");
            screen.keyPressed(InputConstants.KEY_RIGHT, 0, 0);
            assertTrue(draw(mc).containsKey("3 / 3"));
        } finally {
            mc.setScreen(null);
            mc.level = null;
            mc.player = null;
        }
    }

    /**
     * Reusing the same UUID makes a later instance the same player on a later login.
     */
    private static ServerPlayer player(ServerLevel level, UUID id) {
        return new ServerPlayer(level.getServer(), level, new GameProfile(id, "newcomer"), ClientInformation.createDefault());
    }

    private static int guides(ServerPlayer player) {
        return player.getInventory().countItem(ItemRegistry.FAMILIAR_GUIDE.get());
    }

    /**
     * The first login gives exactly one guide and sets the RECEIVED_GUIDE attachment, which then
     * travels through save and load and through respawn, so later logins give none.
     */
    @Test
    void theFirstLoginGivesTheGuideOnceAndLaterLoginsDoNot() {
        ServerLevel level = new ServerLevel();
        PlayerList players = level.getServer().getPlayerList();
        UUID id = UUID.randomUUID();
        ServerPlayer first = player(level, id);
        players.placeNewPlayer(first);
        assertEquals(1, guides(first));
        assertTrue(first.getData(AFAttachmentRegistry.RECEIVED_GUIDE));

        // The next login: the player as the server saved and loads them again.
        CompoundTag saved = first.saveWithoutId(new CompoundTag());
        players.remove(first);
        ServerPlayer again = player(level, id);
        again.load(saved);
        players.placeNewPlayer(again);
        assertEquals(0, guides(again));

        // After death the respawned player keeps the flag, so the login after it gives nothing either.
        ServerPlayer respawned = players.respawn(again, player(level, id), true);
        CompoundTag afterDeath = respawned.saveWithoutId(new CompoundTag());
        players.remove(respawned);
        ServerPlayer later = player(level, id);
        later.load(afterDeath);
        players.placeNewPlayer(later);
        assertEquals(0, guides(later));
    }

    @Test
    void theOldFlagMigratesAFullInventoryDropsTheGuideAndTheOptionOffGivesNothing() {
        ServerLevel level = new ServerLevel();
        PlayerList players = level.getServer().getPlayerList();

        // A player carrying the old persistent-data boolean gets no guide; the flag moves to the
        // attachment and the old key is removed.
        ServerPlayer veteran = player(level, UUID.randomUUID());
        veteran.getPersistentData().putBoolean("fentarel_familiars_received_guide", true);
        players.placeNewPlayer(veteran);
        assertEquals(0, guides(veteran));
        assertTrue(veteran.getData(AFAttachmentRegistry.RECEIVED_GUIDE));
        assertFalse(veteran.getPersistentData().contains("fentarel_familiars_received_guide"));

        ServerPlayer full = player(level, UUID.randomUUID());
        // Every container slot is filled with full stacks, leaving no room, so the guide must be
        // dropped as one item entity within three blocks of the player.
        for (int i = 0; i < full.getInventory().getContainerSize(); i++) full.getInventory().setItem(i, new ItemStack(ItemRegistry.MEMORY_FRAGMENT.get(), 64));
        players.placeNewPlayer(full);
        Item guide = ItemRegistry.FAMILIAR_GUIDE.get();
        List<ItemEntity> dropped = new ArrayList<>(level.getEntitiesOfClass(ItemEntity.class, full.getBoundingBox().inflate(3), e -> e.getItem().is(guide)));
        assertEquals(1, dropped.size(), "the guide is dropped at the player");

        // With the option off, a new player gets no guide and no flag; the finally block turns the
        // option back on so later tests see its usual value.
        Config.GIVE_GUIDE_ON_FIRST_JOIN.set(false);
        try {
            ServerPlayer off = player(level, UUID.randomUUID());
            players.placeNewPlayer(off);
            assertEquals(0, guides(off));
            assertFalse(off.getData(AFAttachmentRegistry.RECEIVED_GUIDE), "no flag, so turning the option on later still gives it");
        } finally {
            Config.GIVE_GUIDE_ON_FIRST_JOIN.set(true);
        }
    }
}
