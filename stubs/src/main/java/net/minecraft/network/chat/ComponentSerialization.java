// Stand-in for Minecraft (not available here): codecs that store components as JSON/NBT ("text"/"translate", style, "extra").
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.recursive("Component", ComponentSerialization::createCodec);

    private ComponentSerialization() {}

    private static Codec<Component> createCodec(Codec<Component> self) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Component c, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> b = ops.mapBuilder();
                if (c.getContents() instanceof TranslatableContents t) {
                    b.add("translate", ops.createString(t.getKey()));
                    if (t.getFallback() != null) b.add("fallback", ops.createString(t.getFallback()));
                    if (t.getArgs().length > 0) {
                        List<T> args = new ArrayList<>();
                        for (Object a : t.getArgs()) {
                            if (a instanceof Component ac) self.encodeStart(ops, ac).result().ifPresent(args::add);
                            else args.add(ops.createString(String.valueOf(a)));
                        }
                        b.add("with", ops.createList(args.stream()));
                    }
                } else {
                    b.add("text", ops.createString(c.getContents() instanceof PlainTextContents p ? p.text() : c.getContents().visit(Optional::of).orElse("")));
                }
                Style s = c.getStyle();
                if (s.getColor() != null) b.add("color", ops.createString(s.getColor().serialize()));
                // Only true flags are written here, and a false flag decodes as unset; Minecraft
                // keeps an explicit false.
                if (s.isBold()) b.add("bold", ops.createBoolean(true));
                if (s.isItalic()) b.add("italic", ops.createBoolean(true));
                if (s.isUnderlined()) b.add("underlined", ops.createBoolean(true));
                if (s.isStrikethrough()) b.add("strikethrough", ops.createBoolean(true));
                if (s.isObfuscated()) b.add("obfuscated", ops.createBoolean(true));
                if (s.getInsertion() != null) b.add("insertion", ops.createString(s.getInsertion()));
                if (!c.getSiblings().isEmpty()) b.add("extra", self.listOf().encodeStart(ops, c.getSiblings()));
                return b.build(prefix);
            }

            public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<String> str = ops.getStringValue(input);
                if (str.isSuccess()) return DataResult.success(Pair.of(Component.literal(str.getOrThrow()), ops.empty()));
                DataResult<MapLike<T>> map = ops.getMap(input);
                if (map.isError()) {
                    return self.listOf().parse(ops, input).flatMap(list -> {
                        if (list.isEmpty()) return DataResult.error(() -> "Empty component list");
                        MutableComponent first = list.get(0).copy();
                        for (int i = 1; i < list.size(); i++) first.append(list.get(i));
                        return DataResult.success(Pair.of((Component) first, ops.empty()));
                    });
                }
                MapLike<T> m = map.getOrThrow();
                MutableComponent c;
                if (m.get("translate") != null) {
                    String key = ops.getStringValue(m.get("translate")).result().orElse("");
                    String fallback = m.get("fallback") != null ? ops.getStringValue(m.get("fallback")).result().orElse(null) : null;
                    List<Object> args = new ArrayList<>();
                    if (m.get("with") != null) ops.getStream(m.get("with")).result().ifPresent(st -> st.forEach(a -> {
                        DataResult<String> as = ops.getStringValue(a);
                        args.add(as.isSuccess() ? as.getOrThrow() : self.parse(ops, a).result().orElse(Component.empty()));
                    }));
                    c = MutableComponent.create(new TranslatableContents(key, fallback, args.toArray()));
                } else if (m.get("text") != null) {
                    c = Component.literal(ops.getStringValue(m.get("text")).result().orElse(""));
                } else {
                    // Only "translate" and "text" maps decode here; Minecraft's codec also reads
                    // other contents such as keybind, score, selector and nbt.
                    return DataResult.error(() -> "Not a component: " + input);
                }
                // Only colour, the five formats and insertion are read here; Minecraft's style
                // codec also covers click and hover events and the font.
                Style s = Style.EMPTY;
                if (m.get("color") != null) s = s.withColor(ops.getStringValue(m.get("color")).result().flatMap(x -> TextColor.parseColor(x).result()).orElse(null));
                if (flag(ops, m, "bold")) s = s.withBold(true);
                if (flag(ops, m, "italic")) s = s.withItalic(true);
                if (flag(ops, m, "underlined")) s = s.withUnderlined(true);
                if (flag(ops, m, "strikethrough")) s = s.withStrikethrough(true);
                if (flag(ops, m, "obfuscated")) s = s.withObfuscated(true);
                if (m.get("insertion") != null) s = s.withInsertion(ops.getStringValue(m.get("insertion")).result().orElse(null));
                c.setStyle(s);
                if (m.get("extra") != null) {
                    DataResult<List<Component>> extra = self.listOf().parse(ops, m.get("extra"));
                    if (extra.isError()) return DataResult.error(() -> "extra: " + extra.error().get().message());
                    extra.getOrThrow().forEach(c::append);
                }
                return DataResult.success(Pair.of(c, ops.empty()));
            }
        };
    }

    private static <T> boolean flag(DynamicOps<T> ops, MapLike<T> m, String key) {
        T v = m.get(key);
        return v != null && ops.getBooleanValue(v).result().orElse(false);
    }
}
