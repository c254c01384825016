// Stand-in for Minecraft (not available here): free-form NBT kept on a stack (copied in and out, never shared).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Dynamic;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    /**
     * A non-compound value decodes to EMPTY here, whereas Minecraft's codec reports an error.
     */
    public static final Codec<CustomData> CODEC = Codec.PASSTHROUGH.xmap(
            d -> d.convert(NbtOps.INSTANCE).getValue() instanceof CompoundTag tag ? of(tag) : EMPTY,
            c -> new Dynamic<Tag>(NbtOps.INSTANCE, c.tag.copy()));

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomData other && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
