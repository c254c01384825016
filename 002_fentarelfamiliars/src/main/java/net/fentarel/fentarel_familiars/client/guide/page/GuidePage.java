package net.fentarel.fentarel_familiars.client.guide.page;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;

/**
 * A renderable layout drawn into a page frame described by a {@link PageContext}.
 */
public interface GuidePage {
    /**
     * Draws the page into the frame.
     */
    void render(GuiGraphics graphics, PageContext ctx, float partialTick);

    /**
     * Handles a click on the page. Return true to claim the click.
     */
    default boolean mouseClicked(PageContext ctx, double mouseX, double mouseY, int button) {
        // Returning false lets the click pass on to other handlers.
        return false;
    }

    /**
     * The concrete pages this definition renders as. By default the page itself; a page whose
     * layout depends on the frame size (see {@link FlowPage}) returns its chunks instead.
     */
    default List<GuidePage> paginate(Font font, int width, int height) {
        // A single-element list: the page fits one frame as it is.
        return List.of(this);
    }

    /**
     * Adds the items the page displays. Does nothing by default.
     */
    default void collectItems(Consumer<Item> out) {
    }
}
