// Stand-in for Minecraft (not available here): a fixed-width font (6 px per character, 9 px lines) with real word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    private record Glyph(Style style, int codePoint) {}

    public int width(String text) {
        if (text == null) return 0;
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '\u00a7' && i < text.length()) {
                i++;
                continue;
            }
            count++;
        }
        return count * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    /**
     * Each code point counts as 6 px here. Minecraft adds up each glyph's own advance, and bold
     * text is wider by its bold offset.
     */
    public int width(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((index, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * CHAR_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return plainSubstrByWidth(text, maxWidth, false);
    }

    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        int total = text.codePointCount(0, text.length());
        if (chars >= total) return text;
        if (tail) {
            return text.substring(text.offsetByCodePoints(text.length(), -chars));
        }
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (List<Glyph> line : wrap(glyphs(text), maxWidth)) {
            lines.add(toSequence(line));
        }
        return lines;
    }

    private static List<Glyph> glyphs(FormattedText text) {
        List<Glyph> out = new ArrayList<>();
        text.visit((style, string) -> {
            string.codePoints().forEach(cp -> out.add(new Glyph(style, cp)));
            return Optional.empty();
        }, Style.EMPTY);
        return out;
    }

    private static List<List<Glyph>> wrap(List<Glyph> glyphs, int maxWidth) {
        List<List<Glyph>> lines = new ArrayList<>();
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        int start = 0;
        while (start < glyphs.size()) {
            int end = start;
            int lastSpace = -1;
            int breakAt = -1;
            while (end < glyphs.size()) {
                int cp = glyphs.get(end).codePoint();
                if (cp == '\n') {
                    breakAt = end;
                    break;
                }
                if (cp == ' ') lastSpace = end;
                if (end - start >= maxChars) {
                    breakAt = lastSpace > start ? lastSpace : end;
                    break;
                }
                end++;
            }
            if (breakAt < 0) {
                lines.add(glyphs.subList(start, glyphs.size()));
                break;
            }
            lines.add(glyphs.subList(start, breakAt));
            int cp = breakAt < glyphs.size() ? glyphs.get(breakAt).codePoint() : 0;
            start = (cp == ' ' || cp == '\n') ? breakAt + 1 : breakAt;
        }
        return lines;
    }

    private static FormattedCharSequence toSequence(List<Glyph> line) {
        List<Glyph> copy = List.copyOf(line);
        return sink -> {
            for (int i = 0; i < copy.size(); i++) {
                if (!sink.accept(i, copy.get(i).style(), copy.get(i).codePoint())) return false;
            }
            return true;
        };
    }
}
