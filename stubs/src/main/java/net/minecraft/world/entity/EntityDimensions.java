// Stand-in for Minecraft 1.21.1 (not available here): width/height/eye height of an entity and its bounding box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85f, false); }
    public static EntityDimensions fixed(float width, float height) { return new EntityDimensions(width, height, height * 0.85f, true); }
    public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(width, height, eyeHeight, fixed); }
    public EntityDimensions scale(float factor) { return scale(factor, factor); }
    public EntityDimensions scale(float w, float h) {
        return fixed || (w == 1.0f && h == 1.0f) ? this : new EntityDimensions(width * w, height * h, eyeHeight * h, false);
    }
    public AABB makeBoundingBox(Vec3 pos) { return makeBoundingBox(pos.x, pos.y, pos.z); }
    public AABB makeBoundingBox(double x, double y, double z) {
        float f = width / 2.0f;
        return new AABB(x - f, y, z - f, x + f, y + height, z + f);
    }
}
