/*
 * Client screen for a scroll reroll station block at a fixed position. The left panel lists the
 * familiars that can work there, and the right panel edits the station's input and output spell
 * filters. init lays out fixed-size widgets and loads both filters once from the block entity.
 * Every filter edit changes the local SpellFilter and sends the whole serialized side to the
 * server, while the assign and unassign buttons send the chosen familiar id. tick polls the block
 * entity, the client familiar data and a client cache version, rebuilds the card list, option list
 * and widget states when these change, and mouse handling on both lists works from row heights and
 * scroll offsets.
 */
package net.fentarel.fentarel_familiars.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationBlockEntity;
import net.fentarel.fentarel_familiars.network.ServerboundRerollAssignPacket;
import net.fentarel.fentarel_familiars.network.ServerboundRerollFilterPacket;
import net.fentarel.fentarel_familiars.util.reroll.ArchmageRerollHelper;
import net.fentarel.fentarel_familiars.util.reroll.RerollStationClientCache;
import net.fentarel.fentarel_familiars.util.reroll.SpellFilter;
import net.fentarel.familiarslib.client.FamiliarPreviewHelper;
import net.fentarel.familiarslib.client.gui.GuiSprite;
import net.fentarel.familiarslib.client.gui.TexturedButton;
import net.fentarel.familiarslib.client.gui.TexturedEditBox;
import net.fentarel.familiarslib.data.ClientFamiliarData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class ScrollRerollStationScreen extends Screen {

    /**
     * Prefix of every translation key built by tr, so a key such as assign resolves under this
     * station's UI namespace.
     */
    private static final String UI = "ui.fentarel_familiars.reroll_station.";

    /**
     * Panel sizes are fixed rather than fitted to the screen. The two widths plus GAP add up to
     * 427, which is the width of the single PANELS background sprite drawn behind both panels.
     */
    private static final int MAX_LEFT_WIDTH = 165;
    private static final int MAX_RIGHT_WIDTH = 250;
    private static final int MAX_PANEL_HEIGHT = 240;
    private static final int GAP = 12;
    private static final int PADDING = 8;
    /**
     * CARD_HEIGHT and ROW_HEIGHT set the pitch of the card and option lists and also turn a mouse
     * Y into a list index, so drawing and hit testing must keep using the same constants.
     */
    private static final int CARD_HEIGHT = 36;
    private static final int ROW_HEIGHT = 14;
    /**
     * Pixels moved per scroll-wheel notch, in either list.
     */
    private static final int SCROLL_SPEED = 14;

    private static final int TEXT = 0x3A2810;
    private static final int TEXT_MUTED = 0x7A6A50;
    private static final int TEXT_DESC = 0x5A4A30;
    private static final int TEXT_GOOD = 0x2A7A2A;
    private static final int TEXT_BAD = 0xB02020;
    private static final int TEXT_WARN = 0x9A6A00;
    private static final int TEXT_SPELL = 0x6A3AA0;
    /**
     * Unlike the text colours above it, this value carries an alpha byte because it goes to a
     * rectangle fill behind the option scrollbar.
     */
    private static final int SCROLL_TRACK = 0x33000000;

    /**
     * All textures come from one 512 by 512 sheet, and each GuiSprite below is a rectangle cut
     * from it.
     */
    private static final GuiSprite SHEET = GuiSprite.sheet(
            FentarelFamiliarsMod.res("textures/gui/scroll_reroll_station.png"), 512, 512);

    private static final GuiSprite PANELS = SHEET.at(0, 0, 427, 240);

    /**
     * Card faces; renderCard picks working over selected over hovered over plain.
     */
    private static final GuiSprite CARD = SHEET.at(0, 242, 157, 34);
    private static final GuiSprite CARD_HOVER = SHEET.at(159, 242, 157, 34);
    private static final GuiSprite CARD_SELECTED = SHEET.at(318, 242, 157, 34);
    private static final GuiSprite CARD_WORKING = SHEET.at(0, 278, 157, 34);

    private static final GuiSprite ROW_HOVER = SHEET.at(0, 332, 242, 14);

    private static final GuiSprite CHECK_OFF = SHEET.at(495, 66, 10, 10);
    private static final GuiSprite CHECK_ON = SHEET.at(476, 88, 10, 10);

    private static final GuiSprite SEARCH = SHEET.at(244, 332, 234, 14);
    private static final GuiSprite SEARCH_FOCUSED = SHEET.at(0, 348, 234, 14);

    private static final GuiSprite SCROLL_THUMB = SHEET.at(503, 0, 3, 20);

    /**
     * Each Sprites triple holds the faces of one button kind. The widths match the sizes computed
     * in init: 72 for the assign halves, 115 for the tabs and clear buttons, 45 for categories and
     * 20 for the level buttons.
     */
    private static final TexturedButton.Sprites ASSIGN_BUTTON =
            new TexturedButton.Sprites(SHEET.at(429, 0, 72, 20), SHEET.at(429, 22, 72, 20), SHEET.at(429, 44, 72, 20));
    private static final TexturedButton.Sprites CLEAR_BUTTON =
            new TexturedButton.Sprites(SHEET.at(159, 278, 115, 20), SHEET.at(276, 278, 115, 20), SHEET.at(393, 278, 115, 20));
    private static final TexturedButton.Sprites TAB =
            new TexturedButton.Sprites(SHEET.at(0, 314, 115, 16), SHEET.at(117, 314, 115, 16), SHEET.at(234, 314, 115, 16));
    private static final TexturedButton.Sprites CATEGORY =
            new TexturedButton.Sprites(SHEET.at(429, 88, 45, 16), SHEET.at(429, 106, 45, 16), SHEET.at(429, 124, 45, 16));
    private static final TexturedButton.Sprites LEVEL_BUTTON =
            new TexturedButton.Sprites(SHEET.at(429, 66, 20, 20), SHEET.at(451, 66, 20, 20), SHEET.at(473, 66, 20, 20));

    /**
     * Block position of the station. Every block entity lookup and every packet uses it, and the
     * screen closes itself once no station block entity is found there.
     */
    private final BlockPos pos;

    /**
     * Filter categories, one tab button each, laid out left to right in declaration order; key
     * builds each button's translation key.
     */
    private enum Category {
        SCHOOL("school"),
        RARITY("rarity"),
        LEVEL("level"),
        SPELLS("spells"),
        TAGS("tags");

        final String key;

        Category(String key) {
            this.key = key;
        }

        /**
         * LEVEL has no option list and is edited with the plus and minus buttons instead, so hit
         * tests on the list area ignore it.
         */
        boolean isList() {
            return this != LEVEL;
        }

        /**
         * Only these categories show the search box, and listTop moves the list down 16 pixels to
         * make room for it.
         */
        boolean hasSearch() {
            return this == SPELLS || this == TAGS;
        }
    }

    /**
     * One row of the option list. value has a different type per category, a ResourceLocation for
     * schools, spells and tags and a SpellRarity for rarities, and toggle casts it back by the
     * current category, so the options are rebuilt whenever the category changes.
     */
    private record Option(Object value, Component label, @Nullable ResourceLocation icon) {
    }

    /**
     * One card in the left panel. familiar is a client-side entity built from saved data for the
     * spinning preview, and working marks the station's currently assigned familiar, which cannot
     * be selected.
     */
    private record ArchmageEntry(UUID id, AbstractSpellCastingPet familiar, String name,
                                 boolean working) {
    }

    /**
     * Local filters for both sides. Edits change these first and are then sent whole to the
     * server; filtersLoaded makes sure a second init, for example after a window resize, does not
     * replace local edits with the block entity's state.
     */
    private SpellFilter inputFilter = new SpellFilter();
    private SpellFilter outputFilter = new SpellFilter();
    private boolean filtersLoaded = false;
    /**
     * Chooses which filter currentFilter returns and which side each filter packet updates.
     */
    private boolean editingOutput = false;

    private Category category = Category.SCHOOL;
    /**
     * Survives a re-init because init writes it back into the new search box.
     */
    private String searchText = "";
    /**
     * options is the visible list for the current category and side; optionMaxScroll is its
     * content height minus the visible height, never negative.
     */
    private final List<Option> options = new ArrayList<>();
    private int optionScroll = 0;
    private int optionMaxScroll = 0;
    /**
     * Version of RerollStationClientCache that options were last built from; tick rebuilds when
     * the cache reports a different version.
     */
    private int lastCacheVersion = -1;
    /**
     * Upper bound for level adjustments, recomputed in init from the enabled spells.
     */
    private int maxSpellLevel = 10;

    /**
     * Card for the familiar already assigned to the station, or null when none is assigned or its
     * data could not be turned into an entity.
     */
    @Nullable
    private ArchmageEntry workingEntry;
    private final List<ArchmageEntry> rosterEntries = new ArrayList<>();
    /**
     * Roster familiar chosen for assignment; reloadArchmages resets it to the first roster card
     * when that familiar disappears.
     */
    @Nullable
    private UUID selectedId;
    private int cardScroll = 0;
    private int cardMaxScroll = 0;
    /**
     * Change key from buildSignature; tick compares against it to decide whether the cards need
     * rebuilding.
     */
    private String lastSignature = "";
    /**
     * Client ticks since the screen opened, used only to drive the preview spin.
     */
    private int ticks = 0;

    /**
     * Layout in screen pixels, computed in init and read by rendering and hit testing.
     */
    private int leftX;
    private int leftW;
    private int rightX;
    private int rightW;
    private int panelY;
    private int panelH;
    private int buttonY;
    private int cardsTop;
    private int cardsBottom;

    private Button assignButton;
    private Button unassignButton;
    private Button inputTab;
    private Button outputTab;
    private Button clearButton;
    private Button clearAllButton;
    private Button minMinus;
    private Button minPlus;
    private Button maxMinus;
    private Button maxPlus;
    /**
     * EnumMap iterates in Category order; init clears it because all widgets are recreated on each
     * init.
     */
    private final Map<Category, Button> categoryButtons = new EnumMap<>(Category.class);
    private EditBox searchBox;

    public ScrollRerollStationScreen(BlockPos pos) {
        super(Component.translatable(UI + "title"));
        this.pos = pos;
    }

    @Override
    protected void init() {
        // Without a loaded world no widgets are created, and updateWidgets then returns at once
        // because assignButton stays null.
        if (minecraft == null || minecraft.level == null) {
            return;
        }

        // Filters are taken from the block entity only on the first init that finds it.
        ScrollRerollStationBlockEntity station = station();
        if (!filtersLoaded && station != null) {
            inputFilter = station.getInputFilter().copy();
            outputFilter = station.getOutputFilter().copy();
            filtersLoaded = true;
        }

        // Largest max level across enabled spells, at least 1, and 10 when no spell is enabled;
        // this caps the level bound buttons.
        maxSpellLevel = Math.max(1, SpellRegistry.getEnabledSpells().stream()
                .mapToInt(AbstractSpell::getMaxLevel).max().orElse(10));

        // fixed-size panels, centered on screen
        leftW = MAX_LEFT_WIDTH;
        rightW = MAX_RIGHT_WIDTH;
        // On a 640 by 360 screen: leftX = (640 - 427) / 2 = 106, rightX = 106 + 165 + 12 = 283,
        // panelY = (360 - 240) / 2 = 60 and buttonY = 60 + 240 - 8 - 20 = 272, which leaves the
        // bottom buttons 8 pixels above the panel edge.
        leftX = (width - (leftW + GAP + rightW)) / 2;
        rightX = leftX + leftW + GAP;
        panelH = MAX_PANEL_HEIGHT;
        panelY = (height - panelH) / 2;
        buttonY = panelY + panelH - PADDING - 20;
        categoryButtons.clear();

        // Two side-by-side buttons with a 4 pixel gap: (165 - 16 - 4) / 2 = 72 pixels each.
        int half = (leftW - PADDING * 2 - 4) / 2;
        assignButton = addRenderableWidget(new TexturedButton(leftX + PADDING, buttonY, half, 20, tr("assign"),
                ASSIGN_BUTTON, b -> assignSelected()));
        unassignButton = addRenderableWidget(new TexturedButton(leftX + PADDING + half + 4, buttonY, half, 20,
                tr("unassign"), ASSIGN_BUTTON, b -> unassign()));
        // The card list runs from below the title and status lines to 6 pixels above the bottom
        // buttons; with panelY 60 and buttonY 272 that is 106 to 266.
        cardsTop = panelY + 46;
        cardsBottom = buttonY - 6;

        int tabWidth = (rightW - PADDING * 2 - 4) / 2;
        inputTab = addRenderableWidget(new TexturedButton(rightX + PADDING, panelY + 6, tabWidth, 16,
                tr("tab.input"), TAB, 0xFFFFFF, b -> switchSide(false)));
        outputTab = addRenderableWidget(new TexturedButton(rightX + PADDING + tabWidth + 4, panelY + 6, tabWidth, 16,
                tr("tab.output"), TAB, 0xFFFFFF, b -> switchSide(true)));

        Category[] categories = Category.values();
        // Five categories share the inner width with 2 pixel gaps: (250 - 16 - 8) / 5 = 45 pixels
        // each, integer division dropping any remainder.
        int categoryWidth = (rightW - PADDING * 2 - (categories.length - 1) * 2) / categories.length;
        for (int i = 0; i < categories.length; i++) {
            Category c = categories[i];
            categoryButtons.put(c, addRenderableWidget(new TexturedButton(
                    rightX + PADDING + i * (categoryWidth + 2), panelY + 26, categoryWidth, 16,
                    tr("category." + c.key), CATEGORY, 0xFFFFFF, b -> switchCategory(c))));
        }

        // Sits just below the category row; listTop starts the option list at panelY + 76,
        // directly under this 14 pixel box.
        searchBox = new TexturedEditBox(font, rightX + PADDING, panelY + 58, rightW - PADDING * 2, 14,
                tr("search"), SEARCH, SEARCH_FOCUSED);
        searchBox.setHint(tr("search").withStyle(ChatFormatting.GRAY));
        // The value is restored before the responder is attached, so a re-init does not reset the
        // scroll or trigger a rebuild through the responder.
        searchBox.setValue(searchText);
        // Each edit stores the text, jumps back to the top and rebuilds the list so it shows only
        // matching entries.
        searchBox.setResponder(text -> {
            searchText = text;
            optionScroll = 0;
            rebuildOptions();
        });
        addRenderableWidget(searchBox);

        // The level buttons sit at the right inner edge, minus 44 and plus 20 pixels in, on the
        // two rows from levelRowY; they always exist and updateWidgets shows them only for LEVEL.
        int minusX = rightX + rightW - PADDING - 44;
        int plusX = rightX + rightW - PADDING - 20;
        minMinus = addRenderableWidget(new TexturedButton(minusX, levelRowY(0), 20, 20,
                Component.literal("-"), LEVEL_BUTTON, b -> adjustLevel(true, -1)));
        minPlus = addRenderableWidget(new TexturedButton(plusX, levelRowY(0), 20, 20,
                Component.literal("+"), LEVEL_BUTTON, b -> adjustLevel(true, 1)));
        maxMinus = addRenderableWidget(new TexturedButton(minusX, levelRowY(1), 20, 20,
                Component.literal("-"), LEVEL_BUTTON, b -> adjustLevel(false, -1)));
        maxPlus = addRenderableWidget(new TexturedButton(plusX, levelRowY(1), 20, 20,
                Component.literal("+"), LEVEL_BUTTON, b -> adjustLevel(false, 1)));

        int buttonWidth = (rightW - PADDING * 2 - 4) / 2;
        clearButton = addRenderableWidget(new TexturedButton(rightX + PADDING, buttonY, buttonWidth, 20,
                tr("clear"), CLEAR_BUTTON, b -> clearCategory()));
        clearAllButton = addRenderableWidget(new TexturedButton(rightX + PADDING + buttonWidth + 4, buttonY,
                buttonWidth, 20, tr("clear_all"), CLEAR_BUTTON, b -> clearAll()));

        // Order matters: cards and options need the layout fields above, and updateWidgets needs
        // every widget to exist.
        reloadArchmages();
        rebuildOptions();
        updateWidgets();
    }

    /**
     * Looks the block entity up on every call instead of keeping it, so a removed or replaced
     * block is noticed; returns null when there is no world or the block entity at pos is not a
     * reroll station.
     */
    @Nullable
    private ScrollRerollStationBlockEntity station() {
        if (minecraft == null || minecraft.level == null) {
            return null;
        }
        return minecraft.level.getBlockEntity(pos) instanceof ScrollRerollStationBlockEntity s ? s : null;
    }

    /**
     * Whether the local player may use this station, as the block entity's canUse decides. It
     * gates filter edits, level buttons, clear buttons and assignment, but not browsing or card
     * selection.
     */
    private boolean isMine() {
        ScrollRerollStationBlockEntity station = station();
        return station != null && minecraft != null && minecraft.player != null
                && station.canUse(minecraft.player);
    }

    private SpellFilter currentFilter() {
        return editingOutput ? outputFilter : inputFilter;
    }

    private static MutableComponent tr(String key, Object... args) {
        return Component.translatable(UI + key, args);
    }

    /**
     * Rows are 26 pixels apart: row 0 at panelY + 62, row 1 at panelY + 88.
     */
    private int levelRowY(int row) {
        return panelY + 62 + row * 26;
    }

    /**
     * With the search box the visible list height is listBottom minus this, 196 - 76 = 120 pixels;
     * without it 136.
     */
    private int listTop() {
        return category.hasSearch() ? panelY + 76 : panelY + 60;
    }

    /**
     * Ends 16 pixels above the bottom buttons, leaving room for the hint line drawn at buttonY -
     * 11.
     */
    private int listBottom() {
        return buttonY - 16;
    }

    /**
     * Rebuilds the option list for the current category and side, applying the search text only
     * for spells and tags; LEVEL leaves the list empty.
     */
    private void rebuildOptions() {
        options.clear();
        // Recording the version here makes tick skip further rebuilds until the cache changes
        // again.
        lastCacheVersion = RerollStationClientCache.version();
        String query = searchText.toLowerCase(Locale.ROOT).trim();
        switch (category) {
            case SCHOOL -> SchoolRegistry.REGISTRY.stream().forEach(school ->
                    options.add(new Option(school.getId(), school.getDisplayName(), null)));
            case RARITY -> {
                for (SpellRarity rarity : SpellRarity.values()) {
                    options.add(new Option(rarity, rarity.getDisplayName().copy()
                            .withStyle(rarity.getChatFormatting()), null));
                }
            }
            case SPELLS -> {
                List<ResourceLocation> creatable = RerollStationClientCache.creatableSpells();
                List<AbstractSpell> spells;
                // On the output side the list is limited to spells the cache reports as creatable,
                // but falls back to every enabled spell when that list is empty; the none
                // placeholder spell is dropped in both cases.
                if (editingOutput && !creatable.isEmpty()) {
                    spells = creatable.stream().map(SpellRegistry::getSpell)
                            .filter(s -> s != SpellRegistry.none()).toList();
                } else {
                    spells = SpellRegistry.getEnabledSpells().stream()
                            .filter(s -> s != SpellRegistry.none()).toList();
                }
                List<Option> found = new ArrayList<>();
                for (AbstractSpell spell : spells) {
                    MutableComponent name = spell.getDisplayName(minecraft != null ? minecraft.player : null);
                    // A spell matches when the query appears in its lower-cased display name or in
                    // its spell id; an empty query matches every spell.
                    if (!query.isEmpty() && !name.getString().toLowerCase(Locale.ROOT).contains(query)
                            && !spell.getSpellId().contains(query)) {
                        continue;
                    }
                    // Labels take the school's display style, so each spell is coloured like its
                    // school.
                    name = name.copy().withStyle(spell.getSchoolType().getDisplayName().getStyle());
                    found.add(new Option(spell.getSpellResource(), name, spell.getSpellIconResource()));
                }
                // Sorted by plain label text, so the order follows display names, not registry
                // order.
                found.sort(Comparator.comparing(o -> o.label().getString()));
                options.addAll(found);
            }
            case TAGS -> {
                for (ResourceLocation id : RerollStationClientCache.tags()) {
                    // Tags match on their full id string against the lower-cased, trimmed query.
                    if (query.isEmpty() || id.toString().contains(query)) {
                        options.add(new Option(id, Component.literal(id.toString()), null));
                    }
                }
            }
            case LEVEL -> {
            }
        }
        // Example with search shown: 20 options take 280 pixels against a 120 pixel list, giving a
        // maximum scroll of 160. The current scroll is then clamped so a shorter list never leaves
        // the view past its end.
        optionMaxScroll = Math.max(0, options.size() * ROW_HEIGHT - (listBottom() - listTop()));
        optionScroll = Mth.clamp(optionScroll, 0, optionMaxScroll);
    }

    /**
     * Membership test against the set of the current filter that matches the category; value types
     * line up with the sets because both are chosen by the same category.
     */
    private boolean isSelected(Option option) {
        SpellFilter filter = currentFilter();
        return switch (category) {
            case SCHOOL -> filter.getSchools().contains(option.value());
            case RARITY -> filter.getRarities().contains(option.value());
            case SPELLS -> filter.getSpells().contains(option.value());
            case TAGS -> filter.getTags().contains(option.value());
            case LEVEL -> false;
        };
    }

    /**
     * Adds the option's value to its set when absent and removes it when present, then sends the
     * filter; LEVEL returns before sending because it has no list rows.
     */
    private void toggle(Option option) {
        SpellFilter filter = currentFilter();
        switch (category) {
            case SCHOOL -> flip(filter.getSchools(), (ResourceLocation) option.value());
            case RARITY -> flip(filter.getRarities(), (SpellRarity) option.value());
            case SPELLS -> flip(filter.getSpells(), (ResourceLocation) option.value());
            case TAGS -> flip(filter.getTags(), (ResourceLocation) option.value());
            case LEVEL -> {
                return;
            }
        }
        sendFilter();
    }

    /**
     * Set.remove reports whether the value was present, so one call both tests and removes, and
     * only a missing value gets added.
     */
    private static <T> void flip(Set<T> set, T value) {
        if (!set.remove(value)) {
            set.add(value);
        }
    }

    /**
     * Number of active entries in a category for the current side, with LEVEL counting as one when
     * any bound is set. updateWidgets uses it for the green asterisk and for the clear button.
     */
    private int categoryCount(Category c) {
        SpellFilter filter = currentFilter();
        return switch (c) {
            case SCHOOL -> filter.getSchools().size();
            case RARITY -> filter.getRarities().size();
            case LEVEL -> filter.hasLevelBounds() ? 1 : 0;
            case SPELLS -> filter.getSpells().size();
            case TAGS -> filter.getTags().size();
        };
    }

    /**
     * Does nothing when the side is unchanged; otherwise the list is rebuilt because spell choices
     * differ between input and output.
     */
    private void switchSide(boolean output) {
        if (editingOutput == output) {
            return;
        }
        editingOutput = output;
        optionScroll = 0;
        rebuildOptions();
        updateWidgets();
    }

    /**
     * Reselecting the current category is ignored so its scroll position is kept.
     */
    private void switchCategory(Category c) {
        if (category == c) {
            return;
        }
        category = c;
        optionScroll = 0;
        rebuildOptions();
        updateWidgets();
    }

    /**
     * Moves one bound by 1, or by 5 with Shift held, clamped to 0..maxSpellLevel, where 0 means no
     * bound. Raising min above a set max drags max up, and lowering max below min drags min down.
     * Example: min 3, max 4, min plus with Shift gives min 8 and max 8. Setting max to 0 clears
     * the upper bound and leaves min alone.
     */
    private void adjustLevel(boolean min, int delta) {
        SpellFilter filter = currentFilter();
        int value = Mth.clamp((min ? filter.getMinLevel() : filter.getMaxLevel())
                + delta * (hasShiftDown() ? 5 : 1), 0, maxSpellLevel);
        if (min) {
            filter.setMinLevel(value);
            if (value > 0 && filter.getMaxLevel() > 0 && filter.getMaxLevel() < value) {
                filter.setMaxLevel(value);
            }
        } else {
            filter.setMaxLevel(value);
            if (value > 0 && filter.getMinLevel() > value) {
                filter.setMinLevel(value);
            }
        }
        sendFilter();
    }

    /**
     * Empties only the current category on the current side; for LEVEL both bounds go back to 0.
     */
    private void clearCategory() {
        SpellFilter filter = currentFilter();
        switch (category) {
            case SCHOOL -> filter.getSchools().clear();
            case RARITY -> filter.getRarities().clear();
            case SPELLS -> filter.getSpells().clear();
            case TAGS -> filter.getTags().clear();
            case LEVEL -> {
                filter.setMinLevel(0);
                filter.setMaxLevel(0);
            }
        }
        sendFilter();
    }

    /**
     * Replaces the whole filter of the current side with a fresh one, so every category and both
     * level bounds are reset in one packet.
     */
    private void clearAll() {
        if (editingOutput) {
            outputFilter = new SpellFilter();
        } else {
            inputFilter = new SpellFilter();
        }
        sendFilter();
    }

    /**
     * Sends the full serialized filter of the current side rather than the single change, then
     * refreshes widgets so asterisks and clear buttons reflect the edit at once.
     */
    private void sendFilter() {
        CompoundTag tag = currentFilter().save();
        PacketDistributor.sendToServer(new ServerboundRerollFilterPacket(pos, editingOutput, tag));
        updateWidgets();
    }

    /**
     * Does nothing without a selection, and the button is inactive then as well.
     */
    private void assignSelected() {
        if (selectedId != null) {
            PacketDistributor.sendToServer(new ServerboundRerollAssignPacket(pos, Optional.of(selectedId)));
        }
    }

    /**
     * Sends the same packet type as assignment, but with no familiar id.
     */
    private void unassign() {
        PacketDistributor.sendToServer(new ServerboundRerollAssignPacket(pos, Optional.empty()));
    }

    /**
     * Recomputes every widget's active, visible and label state from side, category, ownership and
     * station state. It runs every tick and after each edit, and returns early until init has
     * created the buttons.
     */
    private void updateWidgets() {
        if (assignButton == null) {
            return;
        }
        ScrollRerollStationBlockEntity station = station();
        boolean mine = isMine();
        boolean assigned = station != null && station.hasAssignedFamiliar();
        assignButton.active = mine && selectedId != null;
        // The assign button reads as swap once the station already has a familiar.
        assignButton.setMessage(tr(assigned ? "swap" : "assign"));
        unassignButton.active = mine && assigned;

        // The tab of the side being edited and the button of the current category are made
        // inactive, which marks the current choice and blocks reselecting it.
        inputTab.active = editingOutput;
        outputTab.active = !editingOutput;
        for (var entry : categoryButtons.entrySet()) {
            Category c = entry.getKey();
            entry.getValue().active = c != category;
            MutableComponent label = tr("category." + c.key);
            if (categoryCount(c) > 0) {
                label.append(Component.literal("*").withStyle(ChatFormatting.GREEN));
            }
            entry.getValue().setMessage(label);
        }

        boolean search = category.hasSearch();
        searchBox.visible = search;
        searchBox.active = search;
        // Focus is dropped when the search box hides, so keystrokes stop going to an invisible
        // field.
        if (!search && searchBox.isFocused()) {
            searchBox.setFocused(false);
        }

        boolean level = category == Category.LEVEL;
        for (Button b : new Button[]{minMinus, minPlus, maxMinus, maxPlus}) {
            b.visible = level;
            b.active = level && mine;
        }
        clearButton.active = mine && categoryCount(category) > 0;
        clearAllButton.active = mine && !currentFilter().isEmpty();
    }

    /**
     * Each client tick closes the screen when the station block entity is gone, rebuilds cards
     * when the signature changed and options when the cache version changed, and always refreshes
     * widgets since ownership or assignment can change without any other signal.
     */
    @Override
    public void tick() {
        super.tick();
        ticks++;
        if (station() == null) {
            onClose();
            return;
        }
        if (!buildSignature().equals(lastSignature)) {
            reloadArchmages();
        }
        if (RerollStationClientCache.version() != lastCacheVersion) {
            rebuildOptions();
        }
        updateWidgets();
    }

    /**
     * Rebuilds both card sources: the working card from the station's assigned id and snapshot,
     * and roster cards from every client familiar whose snapshot passes the archmage check.
     * Snapshots that cannot become a spell-casting pet are skipped.
     */
    private void reloadArchmages() {
        workingEntry = null;
        rosterEntries.clear();

        ScrollRerollStationBlockEntity station = station();
        if (station != null && station.getAssignedFamiliarId() != null
                && station.getFamiliarSnapshot() != null) {
            workingEntry = createEntry(station.getAssignedFamiliarId(), station.getFamiliarSnapshot(), true);
        }

        for (var entry : ClientFamiliarData.get().getAllFamiliars().entrySet()) {
            if (!RitualAutomatorBlockEntity.isArchmageSnapshot(entry.getValue())) {
                continue;
            }
            ArchmageEntry archmage = createEntry(entry.getKey(), entry.getValue(), false);
            if (archmage != null) {
                rosterEntries.add(archmage);
            }
        }

        // Keeps the selection if that familiar is still in the roster, otherwise picks the first
        // roster card, or null when the roster is empty; the working card is never picked.
        boolean stillThere = selectedId != null
                && rosterEntries.stream().anyMatch(e -> e.id().equals(selectedId));
        if (!stillThere) {
            selectedId = rosterEntries.isEmpty() ? null : rosterEntries.get(0).id();
        }

        // Example: 6 cards at 36 pixels against a 160 pixel list give a maximum scroll of 56.
        cardMaxScroll = Math.max(0, allCards().size() * CARD_HEIGHT - (cardsBottom - cardsTop));
        cardScroll = Mth.clamp(cardScroll, 0, cardMaxScroll);
        // Stored after the rebuild so tick reloads again only on a later change.
        lastSignature = buildSignature();
    }

    /**
     * Change key made of the assigned id, whether a snapshot exists, and the ids of all archmage
     * snapshots joined with commas. Only ids and presence go into it, so changes inside a snapshot
     * under the same ids leave it unchanged.
     */
    private String buildSignature() {
        StringBuilder sb = new StringBuilder();
        ScrollRerollStationBlockEntity station = station();
        sb.append(station == null ? "-" : station.getAssignedFamiliarId()).append('|')
                .append(station != null && station.getFamiliarSnapshot() != null).append('|');
        for (var entry : ClientFamiliarData.get().getAllFamiliars().entrySet()) {
            if (RitualAutomatorBlockEntity.isArchmageSnapshot(entry.getValue())) {
                sb.append(entry.getKey()).append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Builds a client-side entity of the type named by the snapshot's id string, loads the
     * snapshot into it and gives it the familiar's UUID. Any type that is not a spell-casting pet,
     * and any exception while creating or loading, yields null so no card is made. The name is the
     * custom name if set, else the entity type's description.
     */
    @Nullable
    private ArchmageEntry createEntry(UUID id, CompoundTag nbt, boolean working) {
        if (minecraft == null || minecraft.level == null) {
            return null;
        }
        try {
            Entity entity = EntityType.byString(nbt.getString("id"))
                    .map(type -> type.create(minecraft.level)).orElse(null);
            if (!(entity instanceof AbstractSpellCastingPet familiar)) {
                return null;
            }
            familiar.load(nbt.copy());
            familiar.setUUID(id);
            String name = familiar.hasCustomName()
                    ? familiar.getCustomName().getString()
                    : familiar.getType().getDescription().getString();
            return new ArchmageEntry(id, familiar, name, working);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Working card first, then the roster; rendering, cardMaxScroll and mouseClicked all index
     * into this same order.
     */
    private List<ArchmageEntry> allCards() {
        List<ArchmageEntry> cards = new ArrayList<>();
        if (workingEntry != null) {
            cards.add(workingEntry);
        }
        cards.addAll(rosterEntries);
        return cards;
    }

    /**
     * The single PANELS sprite spans both panels, so it is drawn once at the left panel's origin.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        PANELS.draw(g, leftX, panelY);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background and widgets come from super.render; the panel text, cards and options are
        // drawn on top of them.
        super.render(g, mouseX, mouseY, partialTick);
        renderLeftPanel(g, mouseX, mouseY, partialTick);
        renderRightPanel(g, mouseX, mouseY);
    }

    private void renderLeftPanel(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int cx = leftX + leftW / 2;
        int maxW = leftW - PADDING * 2;

        drawCenteredFit(g, title, cx, panelY + PADDING, maxW, TEXT);

        ScrollRerollStationBlockEntity station = station();
        if (station != null) {
            // A player who may not use the station sees the owner's name instead of the status, or
            // a question mark when the name is unknown.
            if (!isMine()) {
                String owner = station.getOwnerName();
                drawCenteredFit(g, tr("status.not_owner", owner == null ? "?" : owner),
                        cx, panelY + PADDING + 12, maxW, TEXT_BAD);
            } else {
                ScrollRerollStationBlockEntity.Status status = station.getStatus();
                drawCenteredFit(g, tr("status." + status.key()), cx, panelY + PADDING + 12, maxW,
                        statusColor(status));
            }
            // The third line appears only while the station holds a scroll with readable spell
            // data, showing spell, level and reroll count.
            SpellData data = ArchmageRerollHelper.spellData(station.getCurrentScroll());
            if (data != null) {
                Component spell = data.getSpell().getDisplayName(
                        minecraft != null ? minecraft.player : null);
                drawCenteredFit(g, tr("working_on", spell, data.getLevel(), station.getRerollCount()),
                        cx, panelY + PADDING + 24, maxW, TEXT_SPELL);
            }
        }

        List<ArchmageEntry> cards = allCards();
        boolean scrollbar = cardMaxScroll > 0;
        int cardX = leftX + 4;
        int cardW = leftW - PADDING - 3;

        // Scissor clips partly scrolled cards at the list edges; cards entirely outside are
        // skipped by the check in the loop.
        g.enableScissor(leftX + 1, cardsTop, leftX + leftW - 1, cardsBottom);
        if (cards.isEmpty()) {
            List<FormattedCharSequence> lines = font.split(tr("no_candidates"), maxW);
            int y = (cardsTop + cardsBottom) / 2 - lines.size() * 5;
            for (FormattedCharSequence line : lines) {
                g.drawString(font, line, cx - font.width(line) / 2, y, TEXT_MUTED, false);
                y += 10;
            }
        }
        int y = cardsTop - cardScroll;
        boolean inList = isInCards(mouseX, mouseY);
        for (ArchmageEntry entry : cards) {
            // Only cards overlapping the visible range are drawn; y starts above cardsTop by the
            // scroll offset.
            if (y + CARD_HEIGHT > cardsTop && y < cardsBottom) {
                boolean hovered = inList && isInside(mouseX, mouseY, cardX, y, cardW, CARD_HEIGHT);
                renderCard(g, entry, cardX, y, cardW, hovered, partialTick);
            }
            y += CARD_HEIGHT;
        }
        g.disableScissor();

        if (scrollbar) {
            drawScrollbar(g, leftX + leftW - 7, cardsTop, cardsBottom,
                    cardScroll, cardMaxScroll, false);
        }
    }

    /**
     * Maps each station status to a text colour: good for working, bad for missing archmage or
     * unreachable output, warning for missing output filter or space, muted for no input.
     */
    private int statusColor(ScrollRerollStationBlockEntity.Status status) {
        return switch (status) {
            case WORKING -> TEXT_GOOD;
            case NO_ARCHMAGE, OUTPUT_UNREACHABLE -> TEXT_BAD;
            case NO_OUTPUT_FILTER, NO_SPACE -> TEXT_WARN;
            case NO_INPUT -> TEXT_MUTED;
        };
    }

    /**
     * The card face follows a fixed priority: working, then selected, then hovered, then plain.
     * The preview fills a box from x + 2 to x + 32 and the name starts at x + 34, cut to fit the
     * remaining width.
     */
    private void renderCard(GuiGraphics g, ArchmageEntry entry, int x, int y, int w, boolean hovered,
                            float partialTick) {
        int h = CARD_HEIGHT - 2;
        boolean selected = !entry.working() && entry.id().equals(selectedId);
        GuiSprite card = entry.working() ? CARD_WORKING : selected ? CARD_SELECTED
                : hovered ? CARD_HOVER : CARD;
        card.draw(g, x + 1, y + 1, w - 2, h - 1);

        renderEntity(g, entry.familiar(), x + 2, y + 2, x + 32, y + h - 1, 18f, partialTick);

        int textX = x + h;
        drawFit(g, Component.literal(entry.name()), textX, y + 7, w - h - 4, TEXT);
        if (entry.working()) {
            g.drawString(font, tr("working"), textX, y + 20, TEXT_WARN, false);
        }
    }

    // Slowly spinning preview of the familiar inside the given box
    private void renderEntity(GuiGraphics g, AbstractSpellCastingPet entity, int x1, int y1, int x2, int y2,
                              float maxScale, float partialTick) {
        // 0.04 radians per tick wrapped to one turn, so a full revolution takes about 157 ticks.
        float spin = (ticks + partialTick) * 0.04f % (float) (Math.PI * 2);
        FamiliarPreviewHelper.renderInBox(g, entity, x1, y1, x2, y2, maxScale, spin,
                FamiliarPreviewHelper.Anchor.CENTER);
    }

    private void renderRightPanel(GuiGraphics g, int mouseX, int mouseY) {
        int x0 = rightX + PADDING;
        int maxW = rightW - PADDING * 2;
        // The description line changes with the side being edited.
        drawFit(g, tr(editingOutput ? "desc.output" : "desc.input"), x0, panelY + 46, maxW, TEXT_DESC);

        if (category == Category.LEVEL) {
            renderLevelBounds(g, x0);
        } else {
            renderOptions(g, mouseX, mouseY);
        }

        // The bottom hint changes only between the level editor and the list categories.
        Component hint = tr(category == Category.LEVEL ? "hint.level" : "hint.any");
        drawFit(g, hint, x0, buttonY - 11, maxW, TEXT_MUTED);
    }

    /**
     * A value of 0 is shown as the translated any text. Values are centered on a column 64 pixels
     * in from the right inner edge, left of the minus buttons.
     */
    private void renderLevelBounds(GuiGraphics g, int x0) {
        SpellFilter filter = currentFilter();
        int valueX = rightX + rightW - PADDING - 64;
        for (int row = 0; row < 2; row++) {
            int y = levelRowY(row);
            g.drawString(font, tr(row == 0 ? "min_level" : "max_level"), x0, y + 6, TEXT, false);
            int value = row == 0 ? filter.getMinLevel() : filter.getMaxLevel();
            Component text = value == 0
                    ? tr("any").withStyle(ChatFormatting.DARK_GRAY)
                    : Component.literal(String.valueOf(value)).withStyle(ChatFormatting.DARK_PURPLE);
            g.drawString(font, text, valueX - font.width(text) / 2, y + 6, TEXT, false);
        }
    }

    /**
     * Rows are drawn like the cards: scissored to the list area and skipped when entirely outside.
     * Row width shrinks by 5 pixels when a scrollbar is shown.
     */
    private void renderOptions(GuiGraphics g, int mouseX, int mouseY) {
        int top = listTop();
        int bottom = listBottom();
        boolean scrollbar = optionMaxScroll > 0;
        int x = rightX + 4;
        int w = rightW - PADDING - (scrollbar ? 5 : 0);

        g.enableScissor(rightX + 1, top, rightX + rightW - 1, bottom);
        if (options.isEmpty()) {
            // The tags message is used for TAGS and the spells message for every other list
            // category, schools and rarities included.
            String key = category == Category.TAGS ? "no_tags" : "no_spells";
            Component empty = tr(key);
            g.drawString(font, empty, rightX + rightW / 2 - font.width(empty) / 2,
                    (top + bottom) / 2 - 4, TEXT_MUTED, false);
        }
        boolean inList = isInOptions(mouseX, mouseY);
        int y = top - optionScroll;
        for (Option option : options) {
            if (y + ROW_HEIGHT > top && y < bottom) {
                if (inList && mouseY >= y && mouseY < y + ROW_HEIGHT) {
                    ROW_HOVER.draw(g, x + 1, y, w - 2, ROW_HEIGHT);
                }
                boolean selected = isSelected(option);
                int bx = x + 3;
                int by = y + 2;
                (selected ? CHECK_ON : CHECK_OFF).draw(g, bx, by);
                int tx = bx + 14;
                // Spell rows also draw the spell icon, a 16 by 16 texture scaled down to 12 pixels
                // with blending on, and move the label 15 pixels right.
                if (option.icon() != null) {
                    RenderSystem.enableBlend();
                    g.blit(option.icon(), tx, y + 1, 12, 12, 0f, 0f, 16, 16, 16, 16);
                    RenderSystem.disableBlend();
                    tx += 15;
                }
                drawFit(g, option.label(), tx, y + 3, x + w - tx - 2, TEXT);
            }
            y += ROW_HEIGHT;
        }
        g.disableScissor();

        if (scrollbar) {
            drawScrollbar(g, rightX + rightW - 7, top, bottom, optionScroll, optionMaxScroll, true);
        }
    }

    /**
     * Callers draw it only when maxScroll is above 0, so the division below never sees 0. The
     * thumb is track squared over track plus maxScroll, at least 12 pixels; example: track 120 and
     * maxScroll 160 give 51, and at scroll 80 the thumb sits (120 - 51) * 80 / 160 = 34 pixels
     * below the top.
     */
    private void drawScrollbar(GuiGraphics g, int x, int top, int bottom, int scroll, int maxScroll,
                               boolean drawTrack) {
        int track = bottom - top;
        int thumb = Math.max(12, track * track / (track + maxScroll));
        int thumbY = top + (track - thumb) * scroll / maxScroll;
        if (drawTrack) {
            g.fill(x, top, x + 3, bottom, SCROLL_TRACK);
        }
        SCROLL_THUMB.draw(g, x, thumbY, 3, thumb);
    }

    private void drawCenteredFit(GuiGraphics g, Component text, int cx, int y, int maxWidth, int color) {
        Component fitted = fit(text, maxWidth);
        g.drawString(font, fitted, cx - font.width(fitted) / 2, y, color, false);
    }

    private void drawFit(GuiGraphics g, Component text, int x, int y, int maxWidth, int color) {
        g.drawString(font, fit(text, maxWidth), x, y, color, false);
    }

    /**
     * Returns the text unchanged when it fits; otherwise cuts the plain string to leave room for
     * an ellipsis and rebuilds it as a literal with the outer component's style only, so appended
     * parts lose their own styling and translation arguments become plain text.
     */
    private Component fit(Component text, int maxWidth) {
        if (font.width(text) <= maxWidth) {
            return text;
        }
        String trimmed = font.plainSubstrByWidth(text.getString(),
                Math.max(0, maxWidth - font.width("…"))) + "…";
        return Component.literal(trimmed).withStyle(text.getStyle());
    }

    /**
     * Half-open bounds: the right and bottom edges are outside, so adjacent rows never both claim
     * one pixel.
     */
    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private boolean isInCards(double mx, double my) {
        return isInside(mx, my, leftX, cardsTop, leftW, cardsBottom - cardsTop);
    }

    /**
     * Always false for LEVEL, so clicks and scrolling there fall through to the level buttons.
     */
    private boolean isInOptions(double mx, double my) {
        return category.isList() && isInside(mx, my, rightX, listTop(), rightW, listBottom() - listTop());
    }

    /**
     * Left clicks in either list are consumed here even when they hit no row. An option row is
     * (mouseY - listTop + optionScroll) / 14; example: 30 pixels below the top with scroll 14
     * gives 44 / 14 = 3, the fourth option. Toggling needs ownership, and any click there also
     * unfocuses the search box.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isInOptions(mouseX, mouseY)) {
            int index = (int) ((mouseY - listTop() + optionScroll) / ROW_HEIGHT);
            if (index >= 0 && index < options.size() && isMine()) {
                toggle(options.get(index));
                playClick();
            }
            searchBox.setFocused(false);
            return true;
        }
        // Card selection works without ownership and ignores the working card and the already
        // selected card, so no click sound plays for them.
        if (button == 0 && isInCards(mouseX, mouseY)) {
            int index = (int) ((mouseY - cardsTop + cardScroll) / CARD_HEIGHT);
            List<ArchmageEntry> cards = allCards();
            if (index >= 0 && index < cards.size()) {
                ArchmageEntry entry = cards.get(index);
                if (!entry.working() && !entry.id().equals(selectedId)) {
                    selectedId = entry.id();
                    updateWidgets();
                    playClick();
                }
            }
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * A positive scrollY lowers the offset, moving the list toward its start; each notch moves 14
     * pixels, clamped to the list's range.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isInOptions(mouseX, mouseY)) {
            optionScroll = Mth.clamp(optionScroll - (int) (scrollY * SCROLL_SPEED), 0, optionMaxScroll);
            return true;
        }
        if (isInCards(mouseX, mouseY)) {
            cardScroll = Mth.clamp(cardScroll - (int) (scrollY * SCROLL_SPEED), 0, cardMaxScroll);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void playClick() {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
        }
    }

    /**
     * The game keeps running while the screen is open, so tick keeps polling the station and the
     * familiar data.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
