// Stand-in for Minecraft (not available here): the chat colours and text formats with their legacy codes.
package net.minecraft;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum ChatFormatting implements StringRepresentable {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r', null);

    private final boolean isFormat;
    private final String toString;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this(code, false, color); }
    ChatFormatting(char code, boolean isFormat) { this(code, isFormat, null); }
    ChatFormatting(char code, boolean isFormat, Integer color) {
        this.isFormat = isFormat;
        this.color = color;
        this.toString = "\u00a7" + code;
    }

    public boolean isColor() { return !isFormat && this != RESET; }
    public Integer getColor() { return color; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    @Override public String toString() { return toString; }

    public static ChatFormatting getByName(String name) {
        if (name == null) return null;
        for (ChatFormatting f : values()) if (f.getName().equals(name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "")) || f.getName().replace("_", "").equals(name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", ""))) return f;
        return null;
    }
}
