// Stand-in for Minecraft 1.21.1 (not available here): width/height/eye height of an entity and its bounding box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85f, false); }
    public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(width, height, eyeHeight, fixed); }
    public AABB makeBoundingBox(double x, double y, double z) {
        float f = width / 2.0f;
        return new AABB(x - f, y, z - f, x + f, y + height, z + f);
    }
}
