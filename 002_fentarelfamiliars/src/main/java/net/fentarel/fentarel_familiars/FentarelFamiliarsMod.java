/*
 * Mod entry point. The constructor hands the mod event bus to each registry so their entries get
 * registered. It also subscribes common setup and data generation to the same bus and registers
 * the common config spec. Later, common setup registers the armor sets and the compendium, and
 * data generation adds the loot modifier and advancement providers. The static id and res helpers
 * build resource locations in the mod's namespace.
 */
package net.fentarel.fentarel_familiars;

import com.mojang.logging.LogUtils;
import java.util.List;

import net.fentarel.fentarel_familiars.datagen.AFAdvancementsGenerator;
import net.fentarel.fentarel_familiars.datagen.ModLootModifierProvider;
import net.fentarel.fentarel_familiars.datagen.loot.ModLootCodec;
import net.fentarel.fentarel_familiars.registry.AFArmorSets;
import net.fentarel.fentarel_familiars.registry.AFAttachmentRegistry;
import net.fentarel.fentarel_familiars.registry.AFCreativeTab;
import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.fentarel.fentarel_familiars.registry.ArmorMaterialRegistry;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.registry.EffectRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.fentarel.fentarel_familiars.util.variants.FentarelCompendium;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import org.slf4j.Logger;

@Mod(FentarelFamiliarsMod.MOD_ID)
public class FentarelFamiliarsMod {
    public static final String MOD_ID = "fentarel_familiars";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each registry is attached to the bus here, during construction, because the registration
     * events it listens for fire after the constructor returns. BlockEntityRegistry is the
     * exception: it is attached by registering its TILES field directly.
     */
    public FentarelFamiliarsMod(IEventBus modEventBus, ModContainer modContainer) {
        BlockRegistry.register(modEventBus);
        BlockEntityRegistry.TILES.register(modEventBus);
        ItemRegistry.register(modEventBus);
        EntityRegistry.register(modEventBus);
        EffectRegistry.register(modEventBus);
        AFSoundRegistry.register(modEventBus);
        ArmorMaterialRegistry.register(modEventBus);
        AFAttachmentRegistry.register(modEventBus);
        DataComponentRegistry.register(modEventBus);
        PetSpellRegistry.register(modEventBus);
        RecipeRegistry.register(modEventBus);
        AFCreativeTab.register(modEventBus);
        ModLootCodec.register(modEventBus);

        // Both listeners run later on this same mod bus. The config is registered as COMMON, so
        // Config.SPEC is not tied to the client or the server side.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::gatherData);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the two register calls to the main thread after the parallel setup
        // phase, so they do not run alongside other mods' setup work.
        event.enqueueWork(() -> {
            AFArmorSets.register();
            FentarelCompendium.register();
        });
    }

    private void gatherData(GatherDataEvent event) {
        PackOutput output = event.getGenerator().getPackOutput();
        // Both providers are added only when server data is requested, and they share the
        // generator's pack output and lookup provider.
        event.getGenerator().addProvider(event.includeServer(), new ModLootModifierProvider(output, event.getLookupProvider()));
        event.getGenerator().addProvider(event.includeServer(), new AdvancementProvider(output, event.getLookupProvider(),
                event.getExistingFileHelper(), List.of(new AFAdvancementsGenerator())));
    }

    /**
     * Example: id("ritual_core") gives fentarel_familiars:ritual_core.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Same result as id, kept as a second name for the same helper.
     */
    public static ResourceLocation res(String path) {
        return id(path);
    }

    /**
     * Read while the registries' static fields are set up during construction, so it asks the mod
     * list rather than waiting for setup.
     */
    public static boolean isTunesNTomesInstalled() {
        return ModList.get().isLoaded("tunes_n_tomes");
    }
}
