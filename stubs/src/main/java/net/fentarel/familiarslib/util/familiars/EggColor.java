// Stand-in for the author's familiars library (not available here): a familiar's spawn-egg colour.
package net.fentarel.familiarslib.util.familiars;

public record EggColor() {
    public static EggColor of(int color) {
        return new EggColor();
    }
}
