package net.fentarel.fentarel_familiars.util.sculpture;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

// Size and scale limits for sculptures, and which entity types can be sculpted.
public final class SculptureSizing {
    // Limits, in blocks, for the scaled dimensions of a sculpture.
    public static final float MIN_BLOCKS = 0.5F;
    /**
     * SculpturePlacement.removeFillers scans 3x3x3 around main, which is the span of a 3-block
     * body.
     */
    public static final float MAX_BLOCKS = 3.0F;

    // Granularity of the chosen scale.
    public static final float STEP = 0.05F;

    // Measured sizes are accepted within these factors of the registered hitbox.
    private static final float MEASURE_MIN_FACTOR = 0.5F;
    /**
     * A registered hitbox 0.6 wide accepts measured widths from 0.3 to 2.4.
     */
    private static final float MEASURE_MAX_FACTOR = 4.0F;

    /**
     * Cached per type and never cleared. The first level queried decides the answer.
     */
    private static final Map<ResourceLocation, Boolean> SCULPTABLE = new ConcurrentHashMap<>();

    private SculptureSizing() {
    }

    // Physical size of creatures.
    public record Size(float width, float height) {
        public float biggest() {
            return Math.max(this.width, this.height);
        }
    }

    public static Optional<Size> hitbox(ResourceLocation type) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(type)
                .map(entityType -> {
                    var dimensions = entityType.getDimensions();
                    return new Size(dimensions.width(), dimensions.height());
                });
    }

    // Whatever the client measured is clamped into an envelope around the size registered
    // for the type - an unknown type falls back to 1x1.
    public static Size sanitize(ResourceLocation type, float width, float height) {
        // A non-finite measurement falls back to this expected size, not to a clamp bound.
        Size expected = hitbox(type).orElse(new Size(1.0F, 1.0F));
        return new Size(
                clampFinite(width, expected.width() * MEASURE_MIN_FACTOR, expected.width() * MEASURE_MAX_FACTOR, expected.width()),
                clampFinite(height, expected.height() * MEASURE_MIN_FACTOR, expected.height() * MEASURE_MAX_FACTOR, expected.height()));
    }

    public static float minScale(Size size) {
        // Max, so both dimensions reach MIN_BLOCKS. A 0.5x2 size gives max(1, 0.25) = 1.
        return Math.max(MIN_BLOCKS / size.width(), MIN_BLOCKS / size.height());
    }

    public static float maxScale(Size size) {
        // Min, so neither dimension exceeds MAX_BLOCKS. A 2x6 size gives min(1.5, 0.5) = 0.5. The
        // 0.01 floor keeps very large sizes above zero.
        return Math.max(Math.min(MAX_BLOCKS / size.width(), MAX_BLOCKS / size.height()), 0.01F);
    }

    // Snaps to the granularity grid and enforces both limits at once; if the minimum
    // exceeds the maximum, the maximum wins.
    public static float clamp(Size size, float scale) {
        float max = maxScale(size);
        // For a tiny yet very tall size, min can exceed max, so it is capped.
        float min = Math.min(minScale(size), max);
        // 1.23 / 0.05 = 24.6, which rounds to 25 and gives 1.25. A NaN scale rounds to 0 and ends
        // at min.
        float snapped = Math.round(scale / STEP) * STEP;
        return Mth.clamp(Float.isFinite(snapped) ? snapped : 1.0F, min, max);
    }

    // Only familiar types can be sculpted; the answer is cached per type.
    public static boolean isSculptable(Level level, ResourceLocation type) {
        // An unknown type, a failed creation or a non-familiar is cached as false.
        return SCULPTABLE.computeIfAbsent(type, id -> {
            var entityType = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            if (entityType == null) {
                return false;
            }
            try {
                // The entity exists only for the type test. It is discarded so it is not left
                // alive; a null result fails the instanceof.
                var entity = entityType.create(level);
                boolean pet = entity instanceof AbstractSpellCastingPet;
                if (entity != null) {
                    entity.discard();
                }
                return pet;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static float clampFinite(float value, float min, float max, float fallback) {
        return Float.isFinite(value) ? Mth.clamp(value, min, max) : fallback;
    }
}
