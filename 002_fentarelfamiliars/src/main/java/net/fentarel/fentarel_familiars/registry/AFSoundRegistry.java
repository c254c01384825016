/*
 * Registers ten bard song sound events, numbered 1 to 10, through a deferred register under the
 * fentarel_familiars namespace. Each one is created as a variable-range event.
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
     * Must stay above the BARD_SONG fields, since static initializers run in text order and those
     * fields call registerSoundEvent, which uses this register.
     */
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "fentarel_familiars");

    /**
     * Pass the mod event bus; none of the holders resolve until this runs.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

    /**
     * Each name becomes fentarel_familiars:bard_song_N, which the resource pack's sounds.json must
     * define.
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

    /**
     * A variable-range event's hearing distance follows the volume it is played at, rather than
     * being fixed. The registry name and the sound location use the same name.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", name)));
    }
}
