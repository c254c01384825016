// Stand-in for the author's familiars library (not available here): the Curios slot id that familiar trinkets go into.
package net.fentarel.familiarslib.compat;

public final class FamiliarsCurios {
    public static final String FAMILIAR_TRINKET_SLOT = "familiar_trinket";

    private FamiliarsCurios() {
    }
}
