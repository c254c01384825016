package net.fentarel.fentarel_familiars.item.sculpture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fentarel.fentarel_familiars.util.sculpture.SculptureSizing;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Everything a sculpture keeps of its subject familiar.
 *
 * @param photo      what the sculpture reproduces — also its name and owner
 * @param scale      uniform size factor applied to the base dimensions
 * @param woodColor  the tint of the sculpture's material
 * @param baseWidth  the subject's width at unit scale
 * @param baseHeight the subject's height at unit scale
 */
public record SculptureData(FamiliarPhoto photo, float scale, int woodColor, float baseWidth, float baseHeight) {

    /**
     * Base width and height default to 1.0, so saved data without them still decodes and measures
     * scale by scale blocks.
     */
    public static final Codec<SculptureData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            FamiliarPhoto.CODEC.fieldOf("photo").forGetter(SculptureData::photo),
            Codec.FLOAT.fieldOf("scale").forGetter(SculptureData::scale),
            Codec.INT.fieldOf("wood_color").forGetter(SculptureData::woodColor),
            Codec.FLOAT.optionalFieldOf("base_width", 1.0f).forGetter(SculptureData::baseWidth),
            Codec.FLOAT.optionalFieldOf("base_height", 1.0f).forGetter(SculptureData::baseHeight))
            .apply(instance, SculptureData::new));

    /**
     * Field order must match the record constructor; unlike the codec, there are no defaults, so
     * all five values are always sent.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SculptureData> STREAM_CODEC = StreamCodec.composite(
            FamiliarPhoto.STREAM_CODEC, SculptureData::photo,
            ByteBufCodecs.FLOAT, SculptureData::scale,
            ByteBufCodecs.INT, SculptureData::woodColor,
            ByteBufCodecs.FLOAT, SculptureData::baseWidth,
            ByteBufCodecs.FLOAT, SculptureData::baseHeight,
            SculptureData::new);

    /** The subject at unit scale — by construction the {@link #scale} = 1 sculpture. */
    public SculptureSizing.Size baseSize() {
        return new SculptureSizing.Size(baseWidth, baseHeight);
    }

    /** Scaled footprint width, used by the placement check. */
    public float width() {
        // E.g. baseWidth 0.6 at scale 2 gives a 1.2-block footprint; unlike bodyWidth, this is not
        // capped.
        return baseWidth * scale;
    }

    public float height() {
        return baseHeight * scale;
    }

    /** The scaled hitbox of the subject (falling back to the base size), capped at 3 blocks. */
    public float bodyWidth() {
        // The entity type's hitbox takes priority over the stored base size; e.g. a 0.6 hitbox at
        // scale 10 gives 6, capped to 3.
        return Math.min(SculptureSizing.hitbox(photo.entityType())
                .map(SculptureSizing.Size::width).orElse(baseWidth) * scale, 3f);
    }

    public float bodyHeight() {
        return Math.min(SculptureSizing.hitbox(photo.entityType())
                .map(SculptureSizing.Size::height).orElse(baseHeight) * scale, 3f);
    }
}
