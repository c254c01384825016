/*
 * Client screen for a ritual automator block at a fixed position: the left half browses ritual
 * recipes from the client recipe manager and sends the chosen recipe id to the server, and the
 * right half lists Archmage familiars built from client-side familiar snapshots and sends assign
 * or unassign packets. init lays out both panels, loads the recipes, seeds the browsing index from
 * the block entity once, creates the buttons and then builds the card list, which needs the list
 * bounds already set. Each tick compares a signature of the assignment and the known Archmage ids,
 * rebuilds the cards when it differs and refreshes which buttons are enabled. Browsing index,
 * selection and scroll position live only in the screen; the server-side state is read back
 * through the block entity, which is looked up again on every use.
 */
package net.fentarel.fentarel_familiars.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.fentarel.fentarel_familiars.network.ServerboundAssignAutomatorFamiliarPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSetAutomatorRecipePacket;
import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.fentarel.familiarslib.client.FamiliarPreviewHelper;
import net.fentarel.familiarslib.client.gui.GuiSprite;
import net.fentarel.familiarslib.client.gui.TexturedButton;
import net.fentarel.familiarslib.data.ClientFamiliarData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableSystem;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Two-panel Ritual Automator screen.
 * <p>
 * Left panel: browse the recipes with the arrows or the scroll wheel, and click Set to send the
 * chosen recipe to the server. Right panel: assign one Archmage familiar — the
 * currently working Archmage is pinned to the top (marked Working); selecting
 * another and pressing Assign swaps it.
 */
public class RitualAutomatorScreen extends Screen {

    /**
     * Both panels share this size; the panel sprite is 372 wide, which equals two panels plus GAP
     * (180 * 2 + 12).
     */
    private static final int MAX_PANEL_WIDTH = 180;
    private static final int MAX_PANEL_HEIGHT = 230;
    private static final int GAP = 12;
    private static final int PADDING = 8;

    /**
     * Row pitch of the Archmage list, used by the scroll limit, the culling test and the
     * click-to-card mapping alike; renderCard draws a fixed 42-pixel card inside each 44-pixel
     * row, so changing this alone leaves the sprite size unchanged.
     */
    private static final int CARD_HEIGHT = 44;
    /**
     * Pixels scrolled per wheel unit: a scrollY of 1 moves the list 16 pixels up toward the top.
     */
    private static final int SCROLL_SPEED = 16;

    // ---- GUI sprites ----
    private static final int SLOT_SIZE = 18;
    /**
     * Every sprite below is a sub-rectangle of this 512x512 sheet, so the coordinates must match
     * the texture layout.
     */
    private static final GuiSprite SHEET = GuiSprite.sheet(FentarelFamiliarsMod.res("textures/gui/ritual_automator.png"), 512, 512);
    // Panels (372x230)
    private static final GuiSprite PANELS = SHEET.at(0, 0, 372, 230);
    // Recipe-panel slots
    private static final GuiSprite SLOT = SHEET.at(461, 66, SLOT_SIZE, SLOT_SIZE);
    /**
     * The central-item slot gets its own sprite so it stands out from the input slots.
     */
    private static final GuiSprite SLOT_CENTRAL = SHEET.at(481, 66, SLOT_SIZE, SLOT_SIZE);
    // Archmage cards (172x42): 0 normal · 174 hover · 0,276 selected · 174,276 working
    private static final GuiSprite CARD = SHEET.at(0, 232, 172, 42);
    /**
     * The four card states are mutually exclusive; renderCard picks one by priority.
     */
    private static final GuiSprite CARD_HOVER = SHEET.at(174, 232, 172, 42);
    private static final GuiSprite CARD_SELECTED = SHEET.at(0, 276, 172, 42);
    private static final GuiSprite CARD_WORKING = SHEET.at(174, 276, 172, 42);
    // Scroll thumb (3x20)
    private static final GuiSprite SCROLL_THUMB = SHEET.at(456, 66, 3, 20);
    // The < > arrows (20x20 each, column) and the panel buttons.
    private static final TexturedButton.Sprites ARROW_BUTTON =
            new TexturedButton.Sprites(SHEET.at(492, 0, 20, 20), SHEET.at(492, 22, 20, 20), SHEET.at(492, 44, 20, 20));
    /**
     * Sprite width 116 matches the Set button width computed in init (180 - 16 - 48).
     */
    private static final TexturedButton.Sprites RECIPE_BUTTON =
            new TexturedButton.Sprites(SHEET.at(374, 0, 116, 20), SHEET.at(374, 22, 116, 20), SHEET.at(374, 44, 116, 20));
    /**
     * Sprite width 80 matches each half-width button in init ((180 - 16 - 4) / 2).
     */
    private static final TexturedButton.Sprites ASSIGN_BUTTON =
            new TexturedButton.Sprites(SHEET.at(374, 66, 80, 20), SHEET.at(374, 88, 80, 20), SHEET.at(374, 110, 80, 20));

    /**
     * Ticks each alternative of an ingredient stays shown: with 20, the preview moves to the next
     * matching item once a second at the normal 20 ticks per second.
     */
    private static final int CYCLE_INTERVAL = 20;
    // Status icons for the Archmage cards — reuses the player-HP-bar heart/armor sprites.
    private static final ResourceLocation HEART_CONTAINER =
            ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/heart/container.png");
    /**
     * Drawn over the container sprite so the heart has its outline.
     */
    private static final ResourceLocation HEART_FULL =
            ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/heart/full.png");
    private static final ResourceLocation ARMOR_FULL =
            ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/armor_full.png");

    /**
     * Only the position is kept; getAutomator resolves the block entity fresh each time, so a
     * removed or replaced block yields null instead of a stale object.
     */
    private final BlockPos bePos;

    // ---- Left panel: recipe browser ----
    private List<RecipeHolder<RitualRecipeType>> allRecipes = List.of();
    /**
     * Position in allRecipes of the recipe being shown; init clamps it into range every time it
     * runs.
     */
    private int index = 0;
    /**
     * Makes the seeding from the block entity's selected recipe happen only on the first init, so
     * later init calls, such as after a resize, keep the recipe the player browsed to.
     */
    private boolean indexInitialized = false;

    // ---- Right panel: familiar assignment ----
    @Nullable private ArchmageEntry workingEntry;          // pinned, currently active Archmage
    /**
     * Candidates built from ClientFamiliarData snapshots that pass the Archmage check; rebuilt
     * wholesale by reloadArchmages.
     */
    private final List<ArchmageEntry> rosterEntries = new ArrayList<>();
    /**
     * Id of the roster card chosen for Assign; mouseClicked never sets it to the working card.
     */
    @Nullable private UUID selectedId;
    /**
     * Pixels the card list is scrolled down, kept within 0..maxScroll.
     */
    private int scrollOffset = 0;
    /**
     * Content height minus visible list height, or 0 when all cards fit; a value of 0 hides the
     * scroll thumb.
     */
    private int maxScroll = 0;
    /**
     * Signature of the last rebuild; tick reloads only when a freshly built one differs.
     */
    private String lastSignature = "";
    /**
     * Counts screen ticks; drives ingredient cycling and the spin of the familiar previews.
     */
    private int ticks = 0;

    // Layout
    private int panelWidth, panelHeight;
    private int leftX, rightX, panelY;
    /**
     * Vertical bounds of the scrollable card area, shared by rendering, scissoring, scrolling and
     * click hit-testing.
     */
    private int listTop, listBottom;

    // Buttons
    private Button prevButton, nextButton, setRecipeButton, assignButton, unassignButton;

    /**
     * The title component is fixed; all content depends on the block entity found at pos.
     */
    public RitualAutomatorScreen(BlockPos pos) {
        super(Component.translatable("ui.fentarel_familiars.automator.title"));
        this.bePos = pos;
    }

    @Override
    protected void init() {
        // Without a level nothing can be loaded and no buttons are created, which is why
        // updateButtons checks for a null button first.
        if (minecraft == null || minecraft.level == null) return;

        allRecipes = minecraft.level.getRecipeManager().getAllRecipesFor(RecipeRegistry.RITUAL_RECIPE_TYPE.get());

        if (!indexInitialized) {
            indexInitialized = true;
            RitualAutomatorBlockEntity automator = getAutomator();
            ResourceLocation current = automator != null ? automator.getSelectedRecipeId() : null;
            if (current != null) {
                for (int i = 0; i < allRecipes.size(); i++) {
                    if (allRecipes.get(i).id().equals(current)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        // Keeps the index valid if the recipe list shrank: a stored index of 7 with only 5 recipes
        // becomes 4, and an empty list gives 0.
        index = allRecipes.isEmpty() ? 0 : Math.min(index, allRecipes.size() - 1);

        panelWidth = MAX_PANEL_WIDTH;
        panelHeight = MAX_PANEL_HEIGHT;
        // Centers the pair of panels: on a 480-wide screen the total is 372, so leftX is 54 and
        // rightX is 54 + 180 + 12 = 246.
        int totalWidth = panelWidth * 2 + GAP;
        leftX = (width - totalWidth) / 2;
        rightX = leftX + panelWidth + GAP;
        panelY = (height - panelHeight) / 2;

        // ---- Recipe panel buttons (bottom row): < | Set Recipe | > ----
        int btnY = panelY + panelHeight - PADDING - 20;
        // Bottom row sits PADDING above the panel's lower edge; the Set button starts 24 in so it
        // leaves a 4-pixel gap after each 20-pixel arrow.
        prevButton = addRenderableWidget(new TexturedButton(
                leftX + PADDING, btnY, 20, 20, Component.literal("<"), ARROW_BUTTON, b -> cycleRecipe(-1)));
        nextButton = addRenderableWidget(new TexturedButton(
                leftX + panelWidth - PADDING - 20, btnY, 20, 20, Component.literal(">"), ARROW_BUTTON, b -> cycleRecipe(1)));
        setRecipeButton = addRenderableWidget(new TexturedButton(
                leftX + PADDING + 24, btnY, panelWidth - (PADDING * 2) - 48, 20,
                Component.translatable("ui.fentarel_familiars.automator.set_recipe"), RECIPE_BUTTON, b -> sendRecipe()));

        // ---- Archmage panel buttons (bottom row): Assign | Unassign ----
        int half = (panelWidth - (PADDING * 2) - 4) / 2;
        // Two buttons of width half with a 4-pixel gap fill the inner width exactly.
        assignButton = addRenderableWidget(new TexturedButton(
                rightX + PADDING, btnY, half, 20, Component.translatable("ui.fentarel_familiars.automator.assign"), ASSIGN_BUTTON, b -> assignSelected()));
        unassignButton = addRenderableWidget(new TexturedButton(
                rightX + PADDING + half + 4, btnY, half, 20, Component.translatable("ui.fentarel_familiars.automator.unassign"), ASSIGN_BUTTON, b -> unassign()));

        // The Archmage list area between the header and the buttons.
        listTop = panelY + PADDING + 26;
        // The list starts below the title and status lines and ends 6 pixels above the button row;
        // with panelY as base that is panelY + 34 to panelY + 196, a height of 162.
        listBottom = btnY - 6;

        // Must run after listTop and listBottom are set, since it computes maxScroll from them.
        reloadArchmages();
        updateButtons();
    }

    @Nullable
    private RitualAutomatorBlockEntity getAutomator() {
        if (minecraft == null || minecraft.level == null) return null;
        // Yields null when the position holds no block entity or one of another type.
        return minecraft.level.getBlockEntity(bePos) instanceof RitualAutomatorBlockEntity be ? be : null;
    }

    // =====================================================================
    // ARCHMAGE DATA
    // =====================================================================

    /** Rebuilds the working Archmage and the roster, preserving the selection. */
    private void reloadArchmages() {
        // Starts from empty each time, so entries for familiars no longer known vanish on reload.
        workingEntry = null;
        rosterEntries.clear();

        RitualAutomatorBlockEntity automator = getAutomator();
        // A working card appears only when both the assigned id and its snapshot are present; an
        // assignment without a snapshot shows no pinned card.
        if (automator != null
                && automator.getAssignedFamiliarId() != null
                && automator.getFamiliarSnapshot() != null) {
            workingEntry = createEntry(automator.getAssignedFamiliarId(),
                    automator.getFamiliarSnapshot(), true);
        }

        for (Map.Entry<UUID, CompoundTag> e : ClientFamiliarData.get().getAllFamiliars().entrySet()) {
            if (!RitualAutomatorBlockEntity.isArchmageSnapshot(e.getValue())) continue;
            ArchmageEntry entry = createEntry(e.getKey(), e.getValue(), false);
            // Snapshots whose entity cannot be built are dropped from the roster without notice.
            if (entry != null) rosterEntries.add(entry);
        }

        // Keep the selection when still present, else select the first roster entry.
        boolean stillThere = selectedId != null && rosterEntries.stream().anyMatch(en -> en.id.equals(selectedId));
        if (!stillThere) {
            selectedId = rosterEntries.isEmpty() ? null : rosterEntries.get(0).id;
        }

        // With 6 cards and a 162-pixel list: 6 * 44 - 162 = 102 pixels of scroll; the offset is
        // clamped again because the list may have shrunk.
        maxScroll = Math.max(0, allCards().size() * CARD_HEIGHT - (listBottom - listTop));
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        // Stored so that tick sees no change until the automator assignment or the set of Archmage
        // ids changes.
        lastSignature = buildSignature();
    }

    /**
     * Covers the assigned id, whether a snapshot exists and each Archmage id in map order; health
     * or armor changes of the same familiars leave it unchanged, so card stats keep their loaded
     * values until an id-level change.
     */
    private String buildSignature() {
        var sb = new StringBuilder();
        RitualAutomatorBlockEntity automator = getAutomator();
        sb.append(automator == null ? "-" : automator.getAssignedFamiliarId()).append('|')
          .append(automator != null && automator.getFamiliarSnapshot() != null).append('|');
        for (Map.Entry<UUID, CompoundTag> e : ClientFamiliarData.get().getAllFamiliars().entrySet()) {
            if (RitualAutomatorBlockEntity.isArchmageSnapshot(e.getValue())) {
                sb.append(e.getKey()).append(',');
            }
        }
        return sb.toString();
    }

    @Nullable
    private ArchmageEntry createEntry(UUID id, CompoundTag nbt, boolean working) {
        // Builds a standalone preview entity from the snapshot's "id" type string; it is never
        // added to the level.
        if (minecraft == null || minecraft.level == null) return null;
        try {
            Entity entity = EntityType.byString(nbt.getString("id"))
                    .map(type -> type.create(minecraft.level)).orElse(null);
            if (!(entity instanceof AbstractSpellCastingPet familiar)) return null;

            // load gets a copy, so the cached snapshot tag is not touched by whatever load does
            // with it.
            familiar.load(nbt.copy());
            // Forces the entity's UUID to the map key regardless of any UUID in the tag.
            familiar.setUUID(id);

            String name = familiar.hasCustomName()
                    ? familiar.getCustomName().getString()
                    : familiar.getType().getDescription().getString();

            float health = nbt.getFloat("currentHealth");
            // A missing or zero currentHealth reads as 0, so it falls back to baseMaxHealth when
            // stored, else the entity's own max health.
            if (health <= 0) health = nbt.contains("baseMaxHealth") ? nbt.getFloat("baseMaxHealth") : familiar.getMaxHealth();
            int armor = FamiliarConsumableSystem.loadConsumableDataFromNBT(nbt)
                    .getValue(FamiliarConsumableSystem.ConsumableType.ARMOR);

            return new ArchmageEntry(id, familiar, name, health, armor, working);
        } catch (Exception ignored) {
            return null;
        }
    }

    /** Pinned working Archmage first (when its data is known), then the roster. */
    private List<ArchmageEntry> allCards() {
        // A new list on each call; its order (working card first, then roster) is the same for
        // rendering and for mapping clicks to cards.
        List<ArchmageEntry> cards = new ArrayList<>();
        if (workingEntry != null) cards.add(workingEntry);
        cards.addAll(rosterEntries);
        return cards;
    }

    private void updateButtons() {
        // Called from tick and click handlers, which can run before init has created the buttons.
        if (assignButton == null) return;
        boolean hasRecipes = !allRecipes.isEmpty();
        // Cycling needs at least two recipes; with one the arrows would do nothing.
        prevButton.active = hasRecipes && allRecipes.size() > 1;
        nextButton.active = hasRecipes && allRecipes.size() > 1;

        RitualAutomatorBlockEntity automator = getAutomator();
        boolean assigned = automator != null && automator.hasAssignedFamiliar();
        // Recipe/assignment controls only work when the player may use the automator.
        boolean mine = automator != null && minecraft != null && minecraft.player != null
                && automator.canUse(minecraft.player);

        setRecipeButton.active = hasRecipes && mine;
        assignButton.active = selectedId != null && mine;
        // The same button reads Swap while a familiar is assigned, since assigning then replaces
        // it.
        assignButton.setMessage(Component.translatable(assigned
                ? "ui.fentarel_familiars.automator.swap" : "ui.fentarel_familiars.automator.assign"));
        unassignButton.active = assigned && mine;
    }

    // =====================================================================
    // ACTIONS
    // =====================================================================

    private void cycleRecipe(int direction) {
        if (allRecipes.isEmpty()) return;
        // floorMod wraps both ways: at index 0 with 5 recipes, -1 gives 4, and +1 from 4 gives 0.
        index = Math.floorMod(index + direction, allRecipes.size());
    }

    private void sendRecipe() {
        if (allRecipes.isEmpty()) return;
        // Only the recipe id is sent; the screen changes nothing locally, and the Active label
        // follows once the block entity reports the new selection.
        PacketDistributor.sendToServer(
                new ServerboundSetAutomatorRecipePacket(bePos, allRecipes.get(index).id()));
    }

    private void assignSelected() {
        if (selectedId == null) return;
        // A present Optional assigns or swaps; unassign sends an empty one to the same packet
        // type.
        PacketDistributor.sendToServer(new ServerboundAssignAutomatorFamiliarPacket(bePos, Optional.of(selectedId)));
    }

    private void unassign() {
        PacketDistributor.sendToServer(new ServerboundAssignAutomatorFamiliarPacket(bePos, Optional.empty()));
    }

    // =====================================================================
    // TICK / RENDER / INPUT
    // =====================================================================

    @Override
    public void tick() {
        super.tick();
        ticks++;
        // Rebuilding preview entities is costly, so it is done only when the signature differs
        // rather than every tick.
        if (!buildSignature().equals(lastSignature)) {
            reloadArchmages();
        }
        // Runs every tick so assignment or permission changes from the server update the buttons
        // without reopening.
        updateButtons();
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        // One sprite covers both panels, since it spans from leftX across the gap to the right
        // panel's far edge.
        PANELS.draw(guiGraphics, leftX, panelY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Panel contents are drawn after super.render, and the tooltip last, so it appears above
        // both panels.
        ItemStack hovered = renderRecipePanel(guiGraphics, mouseX, mouseY);
        renderArchmagePanel(guiGraphics, mouseX, mouseY, partialTick);
        if (hovered != null && !hovered.isEmpty()) {
            guiGraphics.renderTooltip(this.font, hovered, mouseX, mouseY);
        }
    }

    /** Renders the recipe panel; returns any hovered item-slot stack for a tooltip. */
    @Nullable
    private ItemStack renderRecipePanel(GuiGraphics g, int mouseX, int mouseY) {
        int cx = leftX + panelWidth / 2;
        int maxTextWidth = panelWidth - PADDING * 2;

        // With no recipes only a message is drawn and no tooltip is possible.
        if (allRecipes.isEmpty()) {
            drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.no_recipes"),
                    cx, panelY + panelHeight / 2 - 4, maxTextWidth, 0xFF5555);
            return null;
        }

        RitualRecipeType recipe = allRecipes.get(index).value();
        ItemStack hovered = null;

        int y = panelY + PADDING;
        drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.select_recipe",
                index + 1, allRecipes.size()), cx, y, maxTextWidth, 0xFFFFFF);
        y += 12;

        RitualAutomatorBlockEntity automator = getAutomator();
        // Marks the browsed recipe when it is the one the block entity currently has selected.
        boolean active = automator != null && allRecipes.get(index).id().equals(automator.getSelectedRecipeId());
        if (active) {
            drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.active_recipe"),
                    cx, y, maxTextWidth, 0x55FF55);
        }

        // Big result preview, kept below the status line whether or not it is shown.
        ItemStack result = recipe.result();
        // resultY is fixed relative to the status line, so the layout does not jump when the
        // Active label appears or disappears.
        int resultY = y + 16;
        var pose = g.pose();
        pose.pushPose();
        // Translating to cx - 16 and scaling by 2 turns the 16-pixel item into a centered 32-pixel
        // icon, matching the 32x32 hover box below.
        pose.translate(cx - 16, resultY, 0);
        pose.scale(2f, 2f, 1f);
        g.renderItem(result, 0, 0);
        pose.popPose();
        if (isInside(mouseX, mouseY, cx - 16, resultY, 32, 32)) hovered = result;

        y = resultY + 38;
        drawCenteredFit(g, result.getHoverName(), cx, y, maxTextWidth, 0xDDDDDD);
        y += 13;

        // Ingredients label + central item + inputs.
        drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.ingredients"),
                cx, y, maxTextWidth, 0xDDDDDD);
        y += 17;

        List<RitualRecipeType.RitualIngredient> inputs = recipe.inputs();
        int slots = 1 + inputs.size();
        int itemStep = SLOT_SIZE + 2;
        // Centers the slot row: with 4 inputs there are 5 slots of step 20, width 5 * 20 - 2 = 98,
        // so startX is cx - 49.
        int startX = cx - ((slots * itemStep - 2) / 2);

        // The central item is shown with count 1, while inputs carry their required counts.
        ItemStack central = cycled(recipe.centralItem().getItems(), 1);
        drawSlot(g, startX, y, true);
        if (!central.isEmpty()) {
            g.renderItem(central, startX + 1, y + 1);
            if (isInside(mouseX, mouseY, startX, y, SLOT_SIZE, SLOT_SIZE)) hovered = central;
        }

        for (int i = 0; i < inputs.size(); i++) {
            RitualRecipeType.RitualIngredient ing = inputs.get(i);
            int sx = startX + (i + 1) * itemStep;
            drawSlot(g, sx, y, false);
            ItemStack stack = cycled(ing.ingredient().getItems(), ing.count());
            if (!stack.isEmpty()) {
                g.renderItem(stack, sx + 1, y + 1);
                // Decorations draw the stack count, which is how input quantities become visible.
                g.renderItemDecorations(this.font, stack, sx + 1, y + 1);
                if (isInside(mouseX, mouseY, sx, y, SLOT_SIZE, SLOT_SIZE)) hovered = stack;
            }
        }

        return hovered;
    }

    /** Cycles through an ingredient's items over time. */
    private ItemStack cycled(ItemStack[] items, int count) {
        if (items.length == 0) return ItemStack.EMPTY;
        // Picks the alternative by elapsed time: at tick 45 with 3 items, 45 / 20 = 2 selects the
        // third; the copy keeps setCount from altering the ingredient's own stacks.
        ItemStack stack = items[(ticks / CYCLE_INTERVAL) % items.length].copy();
        stack.setCount(count);
        return stack;
    }

    private void drawSlot(GuiGraphics g, int x, int y, boolean central) {
        (central ? SLOT_CENTRAL : SLOT).draw(g, x, y, SLOT_SIZE, SLOT_SIZE);
    }

    /** Renders the Archmage panel (pinned working entry + selectable roster). */
    private void renderArchmagePanel(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Mirrors the recipe panel's centering and text width for the right panel.
        int cx = rightX + panelWidth / 2;
        int maxTextWidth = panelWidth - PADDING * 2;

        drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.archmage_title"),
                cx, panelY + PADDING, maxTextWidth, 0xFFFFFF);

        // Header status line.
        if (workingEntry == null) {
            drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.none_assigned"),
                    cx, panelY + PADDING + 12, maxTextWidth, 0xFF5555);
        } else {
            drawCenteredFit(g, Component.translatable("ui.fentarel_familiars.automator.running"),
                    cx, panelY + PADDING + 12, maxTextWidth, 0x55FF55);
        }

        List<ArchmageEntry> cards = allCards();
        boolean hasScroll = maxScroll > 0;
        int cardX = rightX + 4;
        int cardWidth = panelWidth - 10;

        // The scissor clips cards partly scrolled past the list edges, including the "no
        // candidates" text.
        g.enableScissor(rightX + 1, listTop, rightX + panelWidth - 1, listBottom);

        if (cards.isEmpty()) {
            drawWrappedCentered(g, Component.translatable("ui.fentarel_familiars.automator.no_candidates"),
                    cx, (listTop + listBottom) / 2, maxTextWidth, 0xAAAAAA);
        }

        // Cards are laid out from listTop shifted up by the scroll offset, one CARD_HEIGHT per
        // card.
        int y = listTop - scrollOffset;
        boolean mouseInList = isInList(mouseX, mouseY);
        for (ArchmageEntry entry : cards) {
            // Cards entirely outside the visible band are skipped; only their y advances.
            if (y + CARD_HEIGHT > listTop && y < listBottom) {
                // Hover is tested only inside the list, so a card scrolled under the header cannot
                // light up.
                boolean hovered = mouseInList && isInside(mouseX, mouseY, cardX, y, cardWidth, CARD_HEIGHT);
                renderCard(g, entry, cardX, y, cardWidth, hovered, partialTick);
            }
            y += CARD_HEIGHT;
        }
        g.disableScissor();

        if (hasScroll) {
            int barX = rightX + panelWidth - 6;
            int barHeight = listBottom - listTop;
            // Thumb size reflects the visible fraction: with a 162-pixel bar and maxScroll 102,
            // 162 * 162 / 264 gives 99, never below 12.
            int thumbHeight = Math.max(12, (barHeight * barHeight) / (barHeight + maxScroll));
            // Only reached when maxScroll is positive; at full scroll the thumb's top sits at
            // listTop + (162 - 99) = listTop + 63.
            int thumbY = listTop + ((barHeight - thumbHeight) * scrollOffset) / maxScroll;
            SCROLL_THUMB.draw(g, barX, thumbY, 3, thumbHeight);
        }
    }

    private void renderCard(GuiGraphics g, ArchmageEntry entry, int x, int y, int w, boolean hovered, float partialTick) {
        int h = 42;
        // The working card never shows the selected state, even if its id matches selectedId.
        boolean selected = !entry.working && entry.id.equals(selectedId);
        // Priority is working, then selected, then hover, then the plain card.
        GuiSprite card = entry.working ? CARD_WORKING : selected ? CARD_SELECTED : hovered ? CARD_HOVER : CARD;
        card.draw(g, x + 1, y + 1, w - 2, h - 1);

        // The entity preview fills a box at the card's left, leaving the text from x + 40.
        renderEntity(g, entry.familiar, x + 3, y + 2, x + 38, y + h - 1, 22f, partialTick);

        int textX = x + 40;
        int textW = w - 44;

        // Name (single line — the cards are small).
        String name = entry.displayName;
        // Names wider than the text area are cut to leave room for a trailing ellipsis.
        if (font.width(name) > textW) name = font.plainSubstrByWidth(name, textW - font.width("…")) + "…";
        g.drawString(this.font, name, textX, y + 6, 0xFFFFFF);

        // HP (heart) + Armor (chestplate), like the player HP bar.
        int statY = y + 19;
        drawIcon(g, HEART_CONTAINER, textX, statY - 1);
        drawIcon(g, HEART_FULL, textX, statY - 1);
        // Health is rounded to a whole number for display.
        String hp = String.format("%.0f", entry.health);
        g.drawString(this.font, hp, textX + 11, statY, 0xFF5555);

        // Armor follows the HP text with an 8-pixel gap, so its position depends on the width of
        // the health string.
        int armorX = textX + 11 + font.width(hp) + 8;
        drawIcon(g, ARMOR_FULL, armorX, statY - 1);
        g.drawString(this.font, String.valueOf(entry.armor), armorX + 11, statY, 0xAAAAAA);

        // Working marker.
        if (entry.working) {
            g.drawString(this.font, Component.translatable("ui.fentarel_familiars.automator.working"),
                    textX, y + 30, 0xFFD700);
        }
    }

    /** Draws a 9x9 HUD icon (full resolution) at (x, y), blending over the card. */
    private void drawIcon(GuiGraphics g, ResourceLocation texture, int x, int y) {
        // Blending is switched on only around the blit so the icon's transparent pixels show the
        // card beneath, then switched off again.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.blit(texture, x, y, 0.0F, 0.0F, 9, 9, 9, 9);
        RenderSystem.disableBlend();
    }

    private void renderEntity(GuiGraphics g, AbstractSpellCastingPet entity,
                              int x1, int y1, int x2, int y2, float maxScale, float partialTick) {
        // Turns 0.04 radians per tick, interpolated by partialTick and wrapped at 2π, about 157
        // ticks per full turn.
        float spin = ((ticks + partialTick) * 0.04f) % (float) (Math.PI * 2);
        FamiliarPreviewHelper.renderInBox(g, entity, x1, y1, x2, y2,
                maxScale, spin, FamiliarPreviewHelper.Anchor.CENTER);
    }

    private void drawCenteredFit(GuiGraphics g, Component text, int cx, int y, int maxWidth, int color) {
        // Text that fits is drawn as the original component; trimmed text falls back to a plain
        // string in the given colour.
        if (this.font.width(text) <= maxWidth) {
            g.drawCenteredString(this.font, text, cx, y, color);
        } else {
            String trimmed = font.plainSubstrByWidth(text.getString(), maxWidth - font.width("…")) + "…";
            g.drawCenteredString(this.font, trimmed, cx, y, color);
        }
    }

    /** Draws wrapped text centred horizontally on cx and vertically around centerY. */
    private void drawWrappedCentered(GuiGraphics g, Component text, int cx, int centerY, int maxWidth, int color) {
        List<FormattedCharSequence> lines = this.font.split(text, maxWidth);
        // Starts half the block height above centerY at 10 pixels per line: 3 lines start at
        // centerY - 15.
        int y = centerY - lines.size() * 5;
        for (FormattedCharSequence line : lines) {
            g.drawCenteredString(this.font, line, cx, y, color);
            y += 10;
        }
    }

    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Right and bottom edges are exclusive, so adjacent regions never both match one point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Spans the full right-panel width, so clicks and scrolls on the thumb column also count as in
     * the list.
     */
    private boolean isInList(double mx, double my) {
        return isInside(mx, my, rightX, listTop, panelWidth, listBottom - listTop);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isInList(mouseX, mouseY)) {
            // Maps the pointer to a card by row pitch: at listTop + 50 with a scroll of 44, (50 +
            // 44) / 44 = 2 selects the third card.
            int cardIndex = (int) ((mouseY - listTop + scrollOffset) / CARD_HEIGHT);
            List<ArchmageEntry> cards = allCards();
            if (cardIndex >= 0 && cardIndex < cards.size()) {
                ArchmageEntry entry = cards.get(cardIndex);
                // Clicking the working card or the already-selected one is consumed without sound
                // or change.
                if (!entry.working && !entry.id.equals(selectedId)) {
                    selectedId = entry.id;
                    updateButtons();
                    if (minecraft != null)
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
                }
                return true;
            }
        }
        // Clicks below the last card or outside the list fall through to the buttons.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isInList(mouseX, mouseY)) {
            // A wheel step of 1 lowers the offset by 16; the result is clamped to 0..maxScroll.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (scrollY * SCROLL_SPEED)));
            return true;
        }
        // Scrolling up over the recipe panel goes to the previous recipe and down to the next; the
        // list check runs first, but the two areas do not overlap.
        if (isInside(mouseX, mouseY, leftX, panelY, panelWidth, panelHeight) && scrollY != 0) {
            cycleRecipe(scrollY > 0 ? -1 : 1);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    /**
     * Holds the stats read when the card was built; they change only on the next reloadArchmages.
     */
    private record ArchmageEntry(UUID id, AbstractSpellCastingPet familiar, String displayName, float health, int armor, boolean working) {}
}
