// Stand-in for the author's familiars library (not available here): client-side familiar entities rebuilt from photos, for display.
package net.fentarel.familiarslib.client.photo;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import java.util.WeakHashMap;
import javax.annotation.Nullable;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class PhotoDisplays {
    private static final Map<FamiliarPhoto, AbstractSpellCastingPet> CACHE = new WeakHashMap<>();

    private PhotoDisplays() {
    }

    /** The familiar the photo shows, built in the client level from the photo's data; null when it cannot be built. */
    @Nullable
    public static AbstractSpellCastingPet displayFor(@Nullable FamiliarPhoto photo) {
        Level level = Minecraft.getInstance().level;
        if (photo == null || level == null) {
            return null;
        }
        AbstractSpellCastingPet cached = CACHE.get(photo);
        if (cached != null && cached.level() == level) {
            return cached;
        }
        Entity entity = EntityType.byString(photo.entityType().toString()).map(type -> type.create(level)).orElse(null);
        if (!(entity instanceof AbstractSpellCastingPet familiar)) {
            return null;
        }
        familiar.load(photo.entityData().copy());
        CACHE.put(photo, familiar);
        return familiar;
    }

    /** Moves the pose so the familiar stands on the photo's anchor (its sleeping/preview offset). */
    public static void applyAnchor(PoseStack poseStack, AbstractSpellCastingPet familiar) {
        poseStack.translate(familiar.getCompendiumPreviewOffsetX(), familiar.getCompendiumPreviewOffsetY(), 0.0F);
    }
}
