// Stand-in for Minecraft (not available here): the collision context of an asking entity; only the empty one is made (nothing reads the entity).
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext();

    private EntityCollisionContext() {}
}
