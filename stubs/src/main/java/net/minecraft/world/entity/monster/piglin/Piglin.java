// Stand-in for Minecraft 1.21.1 (not available here): the piglin.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Piglin extends Monster {
    private boolean baby;
    public Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }
    /**
     * Always false here, since nothing sets baby.
     */
    @Override public boolean isBaby() { return baby; }
}
