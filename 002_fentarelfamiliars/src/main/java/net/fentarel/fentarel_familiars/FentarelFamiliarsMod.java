package net.fentarel.fentarel_familiars;

import com.mojang.logging.LogUtils;

import net.fentarel.fentarel_familiars.registry.AFAttachmentRegistry;
import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.fentarel.fentarel_familiars.registry.ArmorMaterialRegistry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.slf4j.Logger;

@Mod(FentarelFamiliarsMod.MOD_ID)
public class FentarelFamiliarsMod {
    public static final String MOD_ID = "fentarel_familiars";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FentarelFamiliarsMod(IEventBus modEventBus, ModContainer modContainer) {
        AFSoundRegistry.register(modEventBus);
        ArmorMaterialRegistry.register(modEventBus);
        AFAttachmentRegistry.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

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
