/*
 * Declares six simple particle types in a NeoForge DeferredRegister under the fentarel_familiars
 * namespace. register(eventBus) attaches that register to the given bus. Each DeferredHolder
 * resolves only after the registry event fires, so the holders cannot be used earlier.
 */
package net.fentarel.fentarel_familiars.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "fentarel_familiars");

    /**
     * The static fields below are initialised when the class loads, before this method runs, so
     * all six entries are already queued when the register is attached.
     */
    public static void register(IEventBus eventBus){
        PARTICLE_TYPES.register(eventBus);
    }

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SLEEP_PARTICLE =
            PARTICLE_TYPES.register("sleeping", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MUSICAL_NOTE_PARTICLE =
            PARTICLE_TYPES.register("musical_note", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BLACK_NOTE_PARTICLE =
            PARTICLE_TYPES.register("black_note", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> VIBRATION_PARTICLE =
            PARTICLE_TYPES.register("vibration", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> DESTRUCTION_SYMPHONY_PARTICLE =
            PARTICLE_TYPES.register("destruction_symphony", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HARP_EXPLOSION_PARTICLE =
            PARTICLE_TYPES.register("harp_explosion", () -> new SimpleParticleType(false));
}
