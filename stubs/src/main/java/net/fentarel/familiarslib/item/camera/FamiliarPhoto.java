// Stand-in for the author's familiars library (not available here): a photo of a familiar (its type, its saved data and who/what it showed).
package net.fentarel.familiarslib.item.camera;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record FamiliarPhoto(ResourceLocation entityType, CompoundTag entityData, Info info) {
    /** What the photo records besides the familiar itself: its custom name and its owner's name, when it had them. */
    public record Info(Optional<String> customName, Optional<String> ownerName) {
        public static final Codec<Info> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.optionalFieldOf("custom_name").forGetter(Info::customName),
                Codec.STRING.optionalFieldOf("owner_name").forGetter(Info::ownerName)
        ).apply(i, Info::new));
    }

    public static final Codec<CompoundTag> COMPOUND_CODEC = Codec.PASSTHROUGH.comapFlatMap(
            dynamic -> {
                Tag tag = dynamic.convert(NbtOps.INSTANCE).getValue();
                return tag instanceof CompoundTag compound ? DataResult.success(compound.copy())
                        : DataResult.error(() -> "Not a compound tag: " + tag);
            },
            tag -> new Dynamic<>(NbtOps.INSTANCE, tag.copy()));

    public static final Codec<FamiliarPhoto> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("entity_type").forGetter(FamiliarPhoto::entityType),
            COMPOUND_CODEC.optionalFieldOf("entity_data", new CompoundTag()).forGetter(FamiliarPhoto::entityData),
            Info.CODEC.fieldOf("info").forGetter(FamiliarPhoto::info)
    ).apply(i, FamiliarPhoto::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, FamiliarPhoto> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /** The familiar's type name, e.g. "Mage Familiar". */
    public Component typeName() {
        return Component.translatable("entity." + entityType.getNamespace() + "." + entityType.getPath());
    }

    /** The custom name when the familiar had one, else the type name. */
    public Component displayName() {
        return info.customName().<Component>map(Component::literal).orElseGet(this::typeName);
    }
}
