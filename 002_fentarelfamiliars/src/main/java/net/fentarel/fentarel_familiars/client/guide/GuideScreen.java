/*
 * Draws a two-page book over whatever GuideBook currently holds and tracks navigation state: the
 * current view, the spread index, and a history stack of earlier view/spread pairs. rebuild turns
 * the view into a flat list of laid-out pages, shown two per spread. render draws them and gathers
 * hover data through the HoverSink callbacks, which mouseClicked then reads to follow item links
 * or the back label. When the screen closes, its state and history go into static fields, and the
 * next instance restores them only if GuideBook's version is unchanged.
 */
package net.fentarel.fentarel_familiars.client.guide;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.client.guide.page.GuidePage;
import net.fentarel.fentarel_familiars.client.guide.page.GuideRender;
import net.fentarel.fentarel_familiars.client.guide.page.IndexPage;
import net.fentarel.fentarel_familiars.client.guide.page.PageContext;
import net.fentarel.fentarel_familiars.client.guide.page.TextPage;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The Guide Book. Pages arrive from GuideBook as three nested views: the
 * landing spread (an intro text page opposite a category index), a category
 * (its description opposite an entry index), and an entry (its own pages,
 * laid out by GuidePage.paginate). Navigation is a plain stack.
 *
 * Item links: any hovered item that owns an entry is clickable and jumps
 * there - that is the whole cross-linking mechanism.
 */
public class GuideScreen extends Screen implements PageContext.HoverSink {
    private static final ResourceLocation BOOK = FentarelFamiliarsMod.id("textures/gui/guide_book.png");
    /**
     * The book art is the 400x240 region at the top-left of a 512x256 texture sheet.
     */
    private static final int BOOK_W = 400, BOOK_H = 240, TEX_W = 512, TEX_H = 256;
    /**
     * Page and footer offsets are relative to the book's top-left corner (left, top), which init
     * computes.
     */
    private static final int LEFT_PAGE_X = 24, RIGHT_PAGE_X = 214, PAGE_Y = 18;
    public static final int PAGE_W = 160, PAGE_H = 182;
    private static final int FOOTER_Y = 212;
    private static final int ARROW_Y = 208, ARROW_INSET = 36;
    /** Where the book was left, restored on the next open while the content is unchanged. */
    @Nullable
    private static State savedState;

    private sealed interface View permits Landing, CategoryView, EntryView {}

    private record Landing() implements View {}

    private record CategoryView(ResourceLocation id) implements View {}

    private record EntryView(ResourceLocation id) implements View {}

    private record State(View view, int spread) {}
    /**
     * Starting at -1 means this can never equal GuideBook.version(), which starts at 0 and only
     * grows.
     */
    private static Deque<State> savedHistory = new ArrayDeque<>();
    private static int savedVersion = -1;

    /**
     * The head of the deque is the most recent state. open pushes onto it and back pops from it.
     */
    private final Deque<State> history = new ArrayDeque<>();
    private View view = new Landing();
    /**
     * spread indexes a pair of pages: spread n shows pages 2n and 2n+1.
     */
    private int spread, left, top;
    private List<GuidePage> pages = List.of();
    private PageButton prevButton, nextButton;

    // hover state, refreshed every frame by the page renderers via HoverSink
    private ItemStack hoveredStack = ItemStack.EMPTY;
    private List<Component> hoveredExtra = List.of();
    @Nullable
    private List<Component> hoveredText;
    /**
     * Set while drawing the footer and read by mouseClicked, so a click is tested against the
     * layout of the last frame drawn.
     */
    private boolean backHovered;

    public GuideScreen() {
        super(Component.translatable("guide.fentarel_familiars.title"));
        // Restores the last position only while the loaded content is unchanged. addAll keeps the
        // saved order, so the most recent state stays on top.
        if (savedState != null && savedVersion == GuideBook.version()) {
            this.view = savedState.view();
            this.spread = savedState.spread();
            this.history.addAll(savedHistory);
        }
    }

    /** Opens the guide already jumped to an entry. */
    public GuideScreen(ResourceLocation entry) {
        // this() may already have restored a saved position. That position is pushed as history,
        // so Back returns there. An unknown entry id simply opens at the restored or landing view.
        this();
        if (GuideBook.entry(entry) != null) {
            history.push(new State(view, spread));
            view = new EntryView(entry);
            spread = 0;
        }
    }

    @Override
    protected void init() {
        // init runs again after a resize, which re-centres the book, re-creates both arrows and
        // lays out the pages again.
        this.left = (this.width - BOOK_W) / 2;
        this.top = (this.height - BOOK_H) / 2;
        prevButton = addRenderableWidget(new PageButton(left + ARROW_INSET, top + ARROW_Y, false,
                b -> turn(-1, false), true));
        nextButton = addRenderableWidget(new PageButton(left + BOOK_W - ARROW_INSET - 23, top + ARROW_Y, true,
                b -> turn(1, false), true));
        rebuild();
    }

    private void rebuild() {
        List<GuidePage> built = buildPages(view);
        if (built == null) { // the viewed category/entry no longer exists (content changed)
            view = new Landing();
            history.clear();
            built = buildPages(view);
        }
        List<GuidePage> laid = new ArrayList<>();
        for (GuidePage page : built) {
            // paginate can split one source page into several, so spreads count the laid-out
            // pages, not the source pages.
            laid.addAll(page.paginate(font, PAGE_W, PAGE_H));
        }
        pages = laid;
        // Keeps a restored spread in range if the content shrank. For example, a saved spread 3
        // with only 5 pages (3 spreads) becomes spread 2.
        spread = Mth.clamp(spread, 0, spreadCount() - 1);
        updateButtons();
    }

    @Nullable
    private List<GuidePage> buildPages(View view) {
        List<GuidePage> out = new ArrayList<>();
        switch (view) {
            case Landing ignored -> {
                out.add(new TextPage(Component.translatable("guide.fentarel_familiars.title"),
                        Component.translatable("guide.fentarel_familiars.landing")));
                List<IndexPage.Row> rows = new ArrayList<>();
                for (GuideCategory category : GuideBook.categories()) {
                    rows.add(new IndexPage.Row(category.icon(), category.name(),
                            () -> open(new CategoryView(category.id()))));
                }
                out.add(new IndexPage(rows));
            }
            case CategoryView(ResourceLocation id) -> {
                GuideCategory category = GuideBook.category(id);
                // A null result tells rebuild to fall back to the landing view and clear the
                // history.
                if (category == null) return null;
                out.add(new TextPage(category.name(), category.description()));
                List<IndexPage.Row> rows = new ArrayList<>();
                for (GuideEntry entry : GuideBook.entriesIn(id)) {
                    rows.add(new IndexPage.Row(entry.icon(), entry.name(),
                            () -> open(new EntryView(entry.id()))));
                }
                out.add(new IndexPage(rows));
            }
            case EntryView(ResourceLocation id) -> {
                GuideEntry entry = GuideBook.entry(id);
                if (entry == null) return null;
                out.addAll(entry.pages());
            }
        }
        return out;
    }

    private int spreadCount() {
        // Rounds up to whole spreads and never goes below 1. For example, 5 pages give 3 spreads
        // with the last right page blank, and 0 pages still give 1 spread.
        return Math.max(1, (pages.size() + 1) / 2);
    }

    private void updateButtons() {
        // The arrows exist only after init. Before that this is a no-op, and init's own rebuild
        // sets them.
        if (prevButton == null) return;
        prevButton.visible = spread > 0;
        nextButton.visible = spread < spreadCount() - 1;
    }

    /**
     * The arrow buttons pass false because their PageButtons were built with their own turn sound.
     * When the clamp leaves the spread unchanged, nothing is updated and no sound plays.
     */
    private void turn(int delta, boolean playSound) {
        int target = Mth.clamp(spread + delta, 0, spreadCount() - 1);
        if (target == spread) return;
        spread = target;
        updateButtons();
        if (playSound) {
            playTurnSound();
        }
    }

    /**
     * Each new view starts at its first spread. The current view and spread are pushed so back can
     * return to the exact spread.
     */
    private void open(View target) {
        history.push(new State(view, spread));
        view = target;
        spread = 0;
        rebuild();
        playTurnSound();
    }

    /**
     * The restored spread goes through rebuild's clamp, and a view that vanished falls back to the
     * landing view.
     */
    private void back() {
        if (history.isEmpty()) return;
        State state = history.pop();
        view = state.view();
        spread = state.spread();
        rebuild();
        playTurnSound();
    }

    private void playTurnSound() {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1.0f));
        }
    }

    /** The entry a hovered item links to, if any; never the one already open. */
    @Nullable
    private GuideEntry linkTarget(ItemStack stack) {
        GuideEntry entry = GuideBook.entryFor(stack.getItem());
        if (entry == null) return null;
        // Hovering an item inside its own entry shows no link hint and does nothing on click.
        if (view instanceof EntryView(ResourceLocation id) && id.equals(entry.id())) return null;
        return entry;
    }

    // PageContext.HoverSink
    @Override
    public void hoverItem(ItemStack stack, List<Component> extraLines) {
        hoveredStack = stack;
        hoveredExtra = extraLines;
    }

    @Override
    public void hoverText(List<Component> lines) {
        hoveredText = lines;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        RenderSystem.enableBlend();
        g.blit(BOOK, left, top, 0.0F, 0.0F, BOOK_W, BOOK_H, TEX_W, TEX_H);
        RenderSystem.disableBlend();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Cleared before any page draws, so a hover from the previous frame never lingers. The
        // pages refill these fields through hoverItem and hoverText while they render.
        hoveredStack = ItemStack.EMPTY;
        hoveredExtra = List.of();
        hoveredText = null;

        // Draws the book background and the arrow widgets first, so the pages are painted on top.
        super.render(g, mouseX, mouseY, partialTick);

        // For example, spread 2 draws pages 4 and 5.
        int first = spread * 2;
        renderPage(g, first, left + LEFT_PAGE_X, mouseX, mouseY, partialTick);
        renderPage(g, first + 1, left + RIGHT_PAGE_X, mouseX, mouseY, partialTick);
        renderFooter(g, mouseX, mouseY);

        // Drawn last, so the tooltip sits above the pages and the footer.
        renderHoverTooltip(g, mouseX, mouseY);
    }

    private PageContext context(int x, int mouseX, int mouseY) {
        return new PageContext(this, font, x, top + PAGE_Y, PAGE_W, PAGE_H, mouseX, mouseY);
    }

    private void renderPage(GuiGraphics g, int index, int x, int mouseX, int mouseY, float partialTick) {
        // An odd page count leaves the right page of the last spread blank.
        if (index >= pages.size()) return;
        pages.get(index).render(g, context(x, mouseX, mouseY), partialTick);
    }

    private void renderFooter(GuiGraphics g, int mouseX, int mouseY) {
        if (spreadCount() > 1) {
            // The counter shows only when there is more than one spread, for example "2 / 3" under
            // the right page.
            Component counter = Component.literal((spread + 1) + " / " + spreadCount());
            GuideRender.centered(g, font, counter, left + RIGHT_PAGE_X + PAGE_W / 2, top + FOOTER_Y, 0xFF8A6A4A);
        }
        backHovered = false;
        if (!history.isEmpty()) {
            Component back = Component.literal("\u00ab ").append(Component.translatable("guide.fentarel_familiars.back"));
            int w = font.width(back);
            int x = left + LEFT_PAGE_X + PAGE_W / 2 - w / 2;
            int y = top + FOOTER_Y;
            // The hit box pads the label by 2 pixels on each side and spans 12 pixels in height,
            // from y-2 to y+10.
            backHovered = mouseX >= x - 2 && mouseX < x + w + 2 && mouseY >= y - 2 && mouseY < y + 10;
            g.drawString(font, back, x, y, backHovered ? 0xFF96281E : 0xFF8A6A4A, false);
        }
    }

    private void renderHoverTooltip(GuiGraphics g, int mouseX, int mouseY) {
        if (!hoveredStack.isEmpty()) {
            // Tooltip lines are the item's normal tooltip, then the page's extra lines, then a
            // link hint if the item owns another entry.
            List<Component> lines = new ArrayList<>(Screen.getTooltipFromItem(minecraft, hoveredStack));
            lines.addAll(hoveredExtra);
            if (linkTarget(hoveredStack) != null) {
                lines.add(Component.translatable("guide.fentarel_familiars.open_entry").withStyle(ChatFormatting.DARK_AQUA));
            }
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        } else if (hoveredText != null) {
            g.renderComponentTooltip(font, hoveredText, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The arrow widgets get the click first.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        if (button == 1) { // right-click goes back, like a book
            back();
            return true;
        }
        // Only a left click goes on to links, the back label and the pages.
        if (button != 0) return false;

        // Uses the hover state from the last render, so it matches what was drawn under the
        // cursor.
        if (!hoveredStack.isEmpty()) {
            GuideEntry target = linkTarget(hoveredStack);
            if (target != null) {
                open(new EntryView(target.id()));
                return true;
            }
        }
        if (backHovered) {
            back();
            return true;
        }
        // The click is offered to the two visible pages with the same contexts render used, and
        // the first page that handles it ends the search.
        int first = spread * 2;
        int[] xs = {left + LEFT_PAGE_X, left + RIGHT_PAGE_X};
        for (int i = 0; i < 2; i++) {
            int index = first + i;
            if (index >= pages.size()) continue;
            if (pages.get(index).mouseClicked(context(xs[i], (int) mouseX, (int) mouseY), mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Scrolling up turns back a spread and scrolling down turns forward, with the turn
            // sound.
            turn(scrollY > 0 ? -1 : 1, true);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            case InputConstants.KEY_LEFT, InputConstants.KEY_PAGEUP -> {
                turn(-1, true);
                return true;
            }
            case InputConstants.KEY_RIGHT, InputConstants.KEY_PAGEDOWN -> {
                turn(1, true);
                return true;
            }
            case InputConstants.KEY_BACKSPACE -> {
                back();
                return true;
            }
            default -> {
                return super.keyPressed(keyCode, scanCode, modifiers);
            }
        }
    }

    @Override
    public void removed() {
        savedState = new State(view, spread);
        // The history is copied, so the saved stack is independent of this screen's deque.
        savedHistory = new ArrayDeque<>(history);
        savedVersion = GuideBook.version();
        super.removed();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game from pausing while the book is open.
        return false;
    }
}
