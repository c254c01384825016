// Stand-in for Minecraft (not available here): the built-in synched value kinds.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();

    public static final EntityDataSerializer<Byte> BYTE = register(EntityDataSerializer.forValueType(ByteBufCodecs.BYTE));
    public static final EntityDataSerializer<Integer> INT = register(EntityDataSerializer.forValueType(ByteBufCodecs.VAR_INT));
    public static final EntityDataSerializer<Long> LONG = register(EntityDataSerializer.forValueType(ByteBufCodecs.VAR_LONG));
    public static final EntityDataSerializer<Float> FLOAT = register(EntityDataSerializer.forValueType(ByteBufCodecs.FLOAT));
    public static final EntityDataSerializer<String> STRING = register(EntityDataSerializer.forValueType(ByteBufCodecs.STRING_UTF8));
    public static final EntityDataSerializer<Component> COMPONENT = register(EntityDataSerializer.forValueType(ComponentSerialization.STREAM_CODEC));
    public static final EntityDataSerializer<Optional<Component>> OPTIONAL_COMPONENT = register(EntityDataSerializer.forValueType(ByteBufCodecs.optional(ComponentSerialization.STREAM_CODEC)));
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = register(new EntityDataSerializer<>() {
        public net.minecraft.network.codec.StreamCodec<? super net.minecraft.network.RegistryFriendlyByteBuf, ItemStack> codec() { return ItemStack.STREAM_CODEC; }
        public ItemStack copy(ItemStack value) { return value.copy(); }
    });
    public static final EntityDataSerializer<Boolean> BOOLEAN = register(EntityDataSerializer.forValueType(ByteBufCodecs.BOOL));
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = register(EntityDataSerializer.forValueType(BlockPos.STREAM_CODEC));
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = register(EntityDataSerializer.forValueType(ByteBufCodecs.optional(BlockPos.STREAM_CODEC)));
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = register(EntityDataSerializer.forValueType(ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC)));
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = register(new EntityDataSerializer<>() {
        public net.minecraft.network.codec.StreamCodec<? super net.minecraft.network.RegistryFriendlyByteBuf, CompoundTag> codec() { return ByteBufCodecs.COMPOUND_TAG; }
        public CompoundTag copy(CompoundTag value) { return value.copy(); }
    });
    public static final EntityDataSerializer<Vector3f> VECTOR3 = register(EntityDataSerializer.forValueType(ByteBufCodecs.VECTOR3F));
    public static final EntityDataSerializer<Quaternionf> QUATERNION = register(EntityDataSerializer.forValueType(ByteBufCodecs.QUATERNIONF));

    private EntityDataSerializers() {}

    public static <T> EntityDataSerializer<T> register(EntityDataSerializer<T> serializer) { SERIALIZERS.add(serializer); return serializer; }
}
