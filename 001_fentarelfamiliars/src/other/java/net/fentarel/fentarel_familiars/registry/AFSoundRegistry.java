/*
 * Declares the mod's sound events through a NeoForge deferred register. Each static field queues
 * one event whose id is the fentarel_familiars namespace plus the given name. register(eventBus)
 * attaches the register to the mod event bus, so every event exists once registries have loaded.
 * Callers keep the returned holders and resolve them when they play a sound.
 */
package net.fentarel.fentarel_familiars.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AFSoundRegistry {
    /**
     * Must stay above the holder fields, because static initializers run top to bottom and
     * registerSoundEvent reads this field.
     */
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "fentarel_familiars");

    /**
     * The first call loads the class, which queues all 21 holders before the register is attached;
     * call it during mod construction.
     */
    public static void register(IEventBus eventBus){
        SOUND_EVENTS.register(eventBus);
    }

    public static DeferredHolder<SoundEvent, SoundEvent> CLEF = registerSoundEvent("clef");
    public static DeferredHolder<SoundEvent, SoundEvent> HARP_WAVE = registerSoundEvent("harp_wave");
    public static DeferredHolder<SoundEvent, SoundEvent> HARP_SYMPHONY = registerSoundEvent("harp_symphony");
    public static DeferredHolder<SoundEvent, SoundEvent> HARP_EXPLOSION_CAST = registerSoundEvent("harp_explosion_cast");
    public static DeferredHolder<SoundEvent, SoundEvent> HARP_EXPLOSION = registerSoundEvent("harp_explosion");
    public static DeferredHolder<SoundEvent, SoundEvent> ANGEL_CAST = registerSoundEvent("angel_cast");
    public static DeferredHolder<SoundEvent, SoundEvent> HEALING_AURA = registerSoundEvent("healing_aura");
    public static DeferredHolder<SoundEvent, SoundEvent> ANGELIC_HARP = registerSoundEvent("angelic_harp");
    public static DeferredHolder<SoundEvent, SoundEvent> BIRD_CHIRP = registerSoundEvent("bird_chirp");
    public static DeferredHolder<SoundEvent, SoundEvent> BIRDS_CAST = registerSoundEvent("birds_cast");
    public static DeferredHolder<SoundEvent, SoundEvent> BIRDS_SPAWN = registerSoundEvent("birds_spawn");

    /**
     * Ten numbered songs, bard_song_1 to bard_song_10; each is its own event with its own id, not
     * a variant of a single event.
     */
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_1 = registerSoundEvent("bard_song_1");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_2 = registerSoundEvent("bard_song_2");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_3 = registerSoundEvent("bard_song_3");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_4 = registerSoundEvent("bard_song_4");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_5 = registerSoundEvent("bard_song_5");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_6 = registerSoundEvent("bard_song_6");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_7 = registerSoundEvent("bard_song_7");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_8 = registerSoundEvent("bard_song_8");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_9 = registerSoundEvent("bard_song_9");
    public static DeferredHolder<SoundEvent, SoundEvent> BARD_SONG_10 = registerSoundEvent("bard_song_10");

    private static DeferredHolder<SoundEvent, SoundEvent> registerSoundEvent(String name) {
        // A variable-range event's hearing distance grows with the volume it is played at, rather
        // than using a fixed range. The name must also appear in the resource pack's sounds.json
        // for the event to play an audio file.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(new ResourceLocation("fentarel_familiars", name)));
    }
}
