// Stand-in for Minecraft (not available here): a translation key with arguments. There is no language table here,
// so it shows its fallback (formatted with the args) or else the key followed by the args in brackets.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TranslatableContents implements ComponentContents {
    public static final Object[] NO_ARGS = new Object[0];
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? NO_ARGS : args;
    }

    public String getKey() { return key; }
    public String getFallback() { return fallback; }
    public Object[] getArgs() { return args; }

    private static String argString(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    /** The text shown for this translation. */
    public String resolve() {
        if (fallback != null) {
            StringBuilder b = new StringBuilder();
            Matcher m = FORMAT.matcher(fallback);
            int last = 0, next = 0;
            while (m.find()) {
                b.append(fallback, last, m.start());
                // Any letter after % takes an argument here, and a missing one becomes empty;
                // Minecraft accepts only %s and %%, and shows the raw string when a pattern or
                // argument index is bad.
                if ("%".equals(m.group(2))) b.append('%');
                else {
                    int idx = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    b.append(idx >= 0 && idx < args.length ? argString(args[idx]) : "");
                }
                last = m.end();
            }
            return b.append(fallback.substring(last)).toString();
        }
        if (args.length == 0) return key;
        StringBuilder b = new StringBuilder(key).append('[');
        for (int i = 0; i < args.length; i++) b.append(i == 0 ? "" : ", ").append(argString(args[i]));
        return b.append(']').toString();
    }

    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) { return consumer.accept(resolve()); }
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) { return consumer.accept(style, resolve()); }

    @Override public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && java.util.Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args);
    }
    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
