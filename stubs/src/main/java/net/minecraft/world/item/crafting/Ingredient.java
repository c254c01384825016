// Stand-in for Minecraft (not available here): a recipe input test made of items and item tags.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    /**
     * An object with both item and tag decodes as the item here; Minecraft's codec rejects it.
     */
    public static final Codec<Value> VALUE_CODEC = Codec.either(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").codec(),
            ResourceLocation.CODEC.fieldOf("tag").codec()
    ).xmap(e -> e.map(item -> (Value) new ItemValue(new ItemStack(item)), id -> new TagValue(TagKey.create(Registries.ITEM, id))),
            v -> v instanceof TagValue t ? Either.right(t.tag().location()) : Either.left(((ItemValue) v).item().getItem()));

    public static final Codec<Ingredient> CODEC = Codec.either(VALUE_CODEC.listOf(), VALUE_CODEC).xmap(
            e -> e.map(Ingredient::fromValues, v -> fromValues(List.of(v))),
            ing -> ing.values.size() == 1 ? Either.right(ing.values.get(0)) : Either.left(ing.values));
    /**
     * Unlike Minecraft, this codec does not reject an empty list.
     */
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC;

    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
            ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()).map(list -> of(list.stream()), ing -> Arrays.asList(ing.getItems()));

    private final List<Value> values;
    @Nullable private ItemStack[] itemStacks;

    private Ingredient(List<Value> values) {
        this.values = List.copyOf(values);
    }

    public static Ingredient fromValues(List<Value> values) {
        return values.isEmpty() ? EMPTY : new Ingredient(values);
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return fromValues(stacks.filter(s -> !s.isEmpty()).map(s -> (Value) new ItemValue(s)).toList());
    }

    /** The stacks this ingredient stands for, tags resolved against the item registry. */
    public ItemStack[] getItems() {
        if (itemStacks == null) {
            Map<Item, ItemStack> seen = new LinkedHashMap<>();
            // Stacks are deduplicated by item here, keeping the first; Minecraft drops only
            // repeats of the same stack object.
            for (Value v : values) for (ItemStack s : v.getItems()) seen.putIfAbsent(s.getItem(), s);
            itemStacks = seen.values().toArray(new ItemStack[0]);
        }
        return itemStacks;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (Value v : values) if (v.test(stack)) return true;
        return false;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    public interface Value {
        List<ItemStack> getItems();

        boolean test(ItemStack stack);
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override
        public List<ItemStack> getItems() {
            return List.of(item);
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(item.getItem());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ItemValue other && other.item.getItem() == item.getItem() && other.item.getCount() == item.getCount();
        }

        @Override
        public int hashCode() {
            return item.getItem().hashCode() * 31 + item.getCount();
        }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override
        public List<ItemStack> getItems() {
            List<ItemStack> list = new ArrayList<>();
            // A tag with no items gives an empty list here; Minecraft adds a named barrier
            // placeholder stack.
            BuiltInRegistries.ITEM.getTagValues(tag).forEach(item -> list.add(new ItemStack(item)));
            return list;
        }

        @Override
        public boolean test(ItemStack stack) {
            return stack.is(tag);
        }
    }
}
