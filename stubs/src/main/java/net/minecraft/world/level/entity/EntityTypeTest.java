// Stand-in for Minecraft (not available here): a type filter that casts an entity to T or gives null.
package net.minecraft.world.level.entity;

import org.jetbrains.annotations.Nullable;

public interface EntityTypeTest<B, T extends B> {
    @Nullable T tryCast(B b);
}
