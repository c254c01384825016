// Stand-in for JEI (not available here): something JEI can draw.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
