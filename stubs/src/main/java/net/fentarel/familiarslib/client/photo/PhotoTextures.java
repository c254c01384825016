// Stand-in for the author's familiars library (not available here): the client textures made from familiar photos and their measures.
package net.fentarel.familiarslib.client.photo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.resources.ResourceLocation;

public final class PhotoTextures {
    /** A photo's texture: its id, pixel size and the measures of the familiar drawn on it (in blocks). */
    public record PhotoTexture(ResourceLocation id, int width, int height, float drawnWidth, float drawnHeight,
                               float drawnBottom, float centerX, float centerZ) {
        public boolean isEmpty() {
            return width <= 0 || height <= 0;
        }
    }

    private static final Map<FamiliarPhoto, PhotoTexture> TEXTURES = new ConcurrentHashMap<>();

    private PhotoTextures() {
    }

    /** The texture made for the photo, or null while none has been made. */
    @Nullable
    public static PhotoTexture get(@Nullable FamiliarPhoto photo) {
        return photo == null ? null : TEXTURES.get(photo);
    }
}
