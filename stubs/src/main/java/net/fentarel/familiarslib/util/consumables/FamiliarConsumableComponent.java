// Stand-in for the author's familiars library (not available here): item component saying which familiar stat an item raises and by how much.
package net.fentarel.familiarslib.util.consumables;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record FamiliarConsumableComponent(FamiliarConsumableSystem.ConsumableType type, int amount) {
    public static final Codec<FamiliarConsumableSystem.ConsumableType> TYPE_CODEC =
            Codec.STRING.xmap(FamiliarConsumableSystem.ConsumableType::valueOf, Enum::name);
    public static final Codec<FamiliarConsumableComponent> CODEC = RecordCodecBuilder.create(i -> i.group(
            TYPE_CODEC.fieldOf("type").forGetter(FamiliarConsumableComponent::type),
            Codec.INT.fieldOf("amount").forGetter(FamiliarConsumableComponent::amount)
    ).apply(i, FamiliarConsumableComponent::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, FamiliarConsumableComponent> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(FamiliarConsumableSystem.ConsumableType::valueOf, Enum::name), FamiliarConsumableComponent::type,
            ByteBufCodecs.VAR_INT, FamiliarConsumableComponent::amount,
            FamiliarConsumableComponent::new);
}
