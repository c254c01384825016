// Stand-in for JEI (not available here): the ingredients the user is looking up (empty unless the host sets some).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
