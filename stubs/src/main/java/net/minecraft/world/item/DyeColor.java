// Stand-in for Minecraft (not available here): the sixteen dye colours with their map colour.
package net.minecraft.world.item;

import net.minecraft.world.level.material.MapColor;

public enum DyeColor {
    WHITE(0, "white", MapColor.SNOW, 0xF9FFFE),
    ORANGE(1, "orange", MapColor.COLOR_ORANGE, 0xF9801D),
    MAGENTA(2, "magenta", MapColor.COLOR_MAGENTA, 0xC74EBD),
    LIGHT_BLUE(3, "light_blue", MapColor.COLOR_LIGHT_BLUE, 0x3AB3DA),
    YELLOW(4, "yellow", MapColor.COLOR_YELLOW, 0xFED83D),
    LIME(5, "lime", MapColor.COLOR_LIGHT_GREEN, 0x80C71F),
    PINK(6, "pink", MapColor.COLOR_PINK, 0xF38BAA),
    GRAY(7, "gray", MapColor.COLOR_GRAY, 0x474F52),
    LIGHT_GRAY(8, "light_gray", MapColor.COLOR_LIGHT_GRAY, 0x9D9D97),
    CYAN(9, "cyan", MapColor.COLOR_CYAN, 0x169C9C),
    PURPLE(10, "purple", MapColor.COLOR_PURPLE, 0x8932B8),
    BLUE(11, "blue", MapColor.COLOR_BLUE, 0x3C44AA),
    BROWN(12, "brown", MapColor.COLOR_BROWN, 0x835432),
    GREEN(13, "green", MapColor.COLOR_GREEN, 0x5E7C16),
    RED(14, "red", MapColor.COLOR_RED, 0xB02E26),
    BLACK(15, "black", MapColor.COLOR_BLACK, 0x1D1D21);

    /**
     * Minecraft's enum also has firework and text colours and lookups by id or name, which this
     * stub lacks.
     */
    private final int id;
    private final String name;
    private final MapColor mapColor;
    private final int textureDiffuseColor;

    DyeColor(int id, String name, MapColor mapColor, int rgb) {
        this.id = id;
        this.name = name;
        this.mapColor = mapColor;
        this.textureDiffuseColor = 0xFF000000 | rgb;
    }

    /** The dye's colour as opaque ARGB (alpha 0xFF, then 0xRRGGBB). */
    public int getTextureDiffuseColor() {
        return textureDiffuseColor;
    }
}
