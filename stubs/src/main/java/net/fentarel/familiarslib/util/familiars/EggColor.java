// Stand-in for the author's familiars library (not available here): a familiar's spawn-egg colour.
package net.fentarel.familiarslib.util.familiars;

public record EggColor(int color) {
    public static EggColor of(int color) {
        return new EggColor(color);
    }
}
