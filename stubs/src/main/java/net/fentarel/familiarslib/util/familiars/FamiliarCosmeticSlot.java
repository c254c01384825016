// Stand-in for the author's familiars library (not available here): the cosmetic slots a familiar has.
package net.fentarel.familiarslib.util.familiars;

public enum FamiliarCosmeticSlot {
    HAT
}
