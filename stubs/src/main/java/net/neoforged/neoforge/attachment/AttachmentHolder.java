// Stand-in for NeoForge (not available here): stores attachment values per holder (Entity extends this).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

/**
 * Stores attachment values per holder, but copyAttachments hands the same value object to the new
 * holder and, when wasDeath is false, also copies types that have no codec. NeoForge copies only
 * serializable types, writing each value and reading it back, so the two holders never share one.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    public AttachmentHolder() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.createDefault(this);
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        Objects.requireNonNull(data);
        return (T) attachments.put(type, data);
    }

    // What the host does when a player respawns: values of copyOnDeath types move to the new holder
    // (wasDeath=false, e.g. returning from the End, copies every attachment).
    public static void copyAttachments(AttachmentHolder from, AttachmentHolder to, boolean wasDeath) {
        for (Map.Entry<AttachmentType<?>, Object> e : from.attachments.entrySet()) {
            if (!wasDeath || e.getKey().copyOnDeath()) {
                to.attachments.put(e.getKey(), e.getValue());
            }
        }
    }

    // The values of serializable attachment types, keyed by their registry id (null when there are none).
    @Nullable
    public final CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = null;
        for (Map.Entry<AttachmentType<?>, Object> e : attachments.entrySet()) {
            Tag encoded = encode(e.getKey(), e.getValue());
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(e.getKey());
            if (encoded != null && id != null) {
                if (tag == null) tag = new CompoundTag();
                tag.put(id.toString(), encoded);
            }
        }
        return tag;
    }

    public final void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.isSerializable()) {
                decode(type, tag.get(key));
            }
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> Tag encode(AttachmentType<T> type, Object value) {
        Codec<T> codec = type.codec();
        return codec == null ? null : codec.encodeStart(NbtOps.INSTANCE, (T) value).result().orElse(null);
    }

    private <T> void decode(AttachmentType<T> type, Tag tag) {
        type.codec().parse(NbtOps.INSTANCE, tag).result().ifPresent(value -> attachments.put(type, value));
    }
}
