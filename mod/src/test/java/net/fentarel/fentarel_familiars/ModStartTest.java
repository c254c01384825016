/*
 * Starts the mod on the client side and checks four things: it loaded, it was constructed exactly
 * once, its config spec loaded with a stun time of 10, and one sample mob effect, item and entity
 * type are registered.
 */
package net.fentarel.fentarel_familiars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.StandInLoader;
import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void theLoaderStartsTheModWithItsRegistriesAndConfig() {
        StandInLoader loader = StandInLoader.start(Dist.CLIENT);

        assertTrue(ModList.get().isLoaded("fentarel_familiars"));
        // The main mod class must appear exactly once among the loader's constructed mods.
        assertEquals(1, loader.mods.stream().filter(m -> m instanceof FentarelFamiliarsMod).count());
        assertTrue(Config.SPEC.isLoaded());
        assertEquals(10, Config.STUN_TIME_PER_FAMILIAR.get());
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(FentarelFamiliarsMod.id("end_mayhem")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(FentarelFamiliarsMod.id("ritual_core")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(FentarelFamiliarsMod.id("mage_pet")));
    }
}
