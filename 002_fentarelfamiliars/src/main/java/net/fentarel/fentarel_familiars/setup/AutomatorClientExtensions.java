/*
 * Registers the client-only hooks for the ritual automator on the mod event bus. The automator
 * item gets a custom renderer that is built the first time it is asked for. The automator block
 * gets portal particles when it is hit and when it is broken. Both block callbacks go through
 * spawnPortalParticle, which gives each particle a random velocity. Both return true, which in
 * NeoForge tells the game that the block has drawn its own effects, so the default break particles
 * are skipped.
 */
package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.item.RitualAutomatorItemRenderer;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AutomatorClientExtensions {
    /**
     * A broken block spawns 48 particles spread through its whole block space.
     */
    private static final int DESTROY_PARTICLES = 48;
    /**
     * Each hit spawns 2 particles, all at the exact point that was struck.
     */
    private static final int HIT_PARTICLES = 2;

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // Item: custom renderer, created lazily
        event.registerItem(new IClientItemExtensions() {
            // Stays null until the first getCustomRenderer call, so no renderer is built during
            // registration. The same instance is then reused for every later call.
            private RitualAutomatorItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new RitualAutomatorItemRenderer();
                }
                return renderer;
            }
        }, ItemRegistry.RITUAL_AUTOMATOR.get());

        // Block: portal particles when hit and when broken. Client side only.
        event.registerBlock(new IClientBlockExtensions() {
            @Override
            public boolean addHitEffects(BlockState state, Level level, HitResult target,
                                         ParticleEngine manager) {
                // Any target that is not a block hit spawns nothing, but the method still returns
                // true.
                if (target instanceof BlockHitResult hit) {
                    Vec3 at = hit.getLocation();
                    RandomSource random = level.getRandom();

                    for (int i = 0; i < HIT_PARTICLES; i++) {
                        spawnPortalParticle(level, random, at.x, at.y, at.z);
                    }
                }
                return true;
            }

            @Override
            public boolean addDestroyEffects(BlockState state, Level level, BlockPos pos,
                                             ParticleEngine manager) {
                RandomSource random = level.getRandom();

                // Each coordinate adds nextDouble() in [0,1) to the block corner. For pos (10, 64,
                // -3), x falls in [10, 11), y in [64, 65) and z in [-3, -2).
                for (int i = 0; i < DESTROY_PARTICLES; i++) {
                    spawnPortalParticle(level, random,
                            pos.getX() + random.nextDouble(),
                            pos.getY() + random.nextDouble(),
                            pos.getZ() + random.nextDouble());
                }
                return true;
            }
        }, BlockRegistry.RITUAL_AUTOMATOR.get());
    }

    /**
     * Portal particle drifting outward and downward from the given point.
     */
    private static void spawnPortalParticle(Level level, RandomSource random, double x, double y, double z) {
        // Horizontal speed is (r - 0.5) * 2, which gives [-1, 1); for example r = 0.75 gives 0.5.
        // Vertical speed is -r, which falls in (-1, 0].
        level.addParticle(ParticleTypes.PORTAL,
                x, y, z,
                (random.nextDouble() - 0.5D) * 2.0D,
                -random.nextDouble(),
                (random.nextDouble() - 0.5D) * 2.0D);
    }
}
