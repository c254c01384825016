// Stand-in for Minecraft (not available here): a sphere explosion that damages entities and removes blocks in range.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    @Nullable private final DamageSource damageSource;
    private final ExplosionDamageCalculator damageCalculator;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calc,
                     double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.damageSource = damageSource;
        this.damageCalculator = calc == null ? new ExplosionDamageCalculator() : calc;
        this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.blockInteraction = interaction;
    }

    /** Collects the blocks in the sphere and hurts and pushes the entities in twice the radius. */
    public void explode() {
        int r = Mth.ceil(radius);
        BlockPos c = BlockPos.containing(x, y, z);
        // Blocks are picked by distance from the centre alone; the game casts rays that lose
        // strength at each block they pass, so blocks shield those behind them.
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-r, -r, -r), c.offset(r, r, r))) {
            double d = Math.sqrt(p.distToCenterSqr(x, y, z));
            if (d > radius) continue;
            BlockState s = level.getBlockState(p);
            if (s.isAir()) continue;
            float power = radius * (1.0F - (float) (d / radius)) * 1.3F;
            float resistance = damageCalculator.getBlockExplosionResistance(this, level, p, s);
            if (power > (resistance + 0.3F) * 0.3F && damageCalculator.shouldBlockExplode(this, level, p, s, power)) toBlow.add(p.immutable());
        }
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        Vec3 center = center();
        for (Entity e : level.getEntities(source, box)) {
            // No blocks in between shield an entity here; the game scales impact by how much of
            // the entity is visible from the centre.
            double dist = Math.sqrt(e.distanceToSqr(center)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            if (damageCalculator.shouldDamageEntity(this, e)) {
                DamageSource ds = damageSource != null ? damageSource : level.damageSources().explosion(source, getIndirectSourceEntity());
                e.hurt(ds, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
            Vec3 push = e.position().subtract(center).normalize().scale(impact * damageCalculator.getKnockbackMultiplier(e));
            e.setDeltaMovement(e.getDeltaMovement().add(push));
        }
    }

    /** Removes (and for DESTROY drops) the collected blocks unless the interaction keeps blocks. */
    public void finalizeExplosion(boolean spawnParticles) {
        // spawnParticles and fire go unused; the game plays a sound, shows particles and, with
        // fire set, starts fires among the blown blocks.
        if (!interactsWithBlocks()) return;
        for (BlockPos p : toBlow) {
            BlockState s = level.getBlockState(p);
            if (s.isAir()) continue;
            boolean drop = blockInteraction == BlockInteraction.DESTROY || blockInteraction == BlockInteraction.DESTROY_WITH_DECAY && level.random.nextFloat() < 1.0F / radius;
            if (drop && !level.isClientSide) Block.dropResources(s, level, p, level.getBlockEntity(p), source, net.minecraft.world.item.ItemStack.EMPTY);
            level.setBlock(p, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public boolean interactsWithBlocks() { return blockInteraction != BlockInteraction.KEEP && blockInteraction != BlockInteraction.TRIGGER_BLOCK; }
    public Vec3 center() { return new Vec3(x, y, z); }
    @Nullable public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity l ? l : null; }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
