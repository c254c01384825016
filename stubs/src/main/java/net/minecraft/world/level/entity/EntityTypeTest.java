// Stand-in for Minecraft (not available here): a type filter that casts an entity to T or gives null.
package net.minecraft.world.level.entity;

import org.jetbrains.annotations.Nullable;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> cls) {
        return new EntityTypeTest<>() {
            @Nullable @Override public T tryCast(B b) { return cls.isInstance(b) ? cls.cast(b) : null; }
            @Override public Class<? extends B> getBaseClass() { return cls; }
        };
    }

    @Nullable T tryCast(B b);

    Class<? extends B> getBaseClass();
}
