/*
 * Declares the one trinket key binding and registers it with NeoForge on the client. Registration
 * happens through the mod event bus when key mappings are collected at startup.
 */
package net.fentarel.fentarel_familiars.event;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/**
 * Subscribed only on the physical client, so a dedicated server never loads this class or its GLFW
 * and KeyMapping references.
 */
@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyMappings {
    public static final String KEY_BIND_TRINKET_CATEGORY = "key.fentarel_familiars.trinket_keys";
    /**
     * The translation key is "key.fentarel_familiars.trinket_key". It defaults to X and fires only
     * in game, not while a screen is open.
     */
    public static final KeyMapping FAMILIAR_TRINKET_KEYMAP = new KeyMapping(getResourceName("trinket_key"), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, KEY_BIND_TRINKET_CATEGORY);

    /**
     * Prefixes the mod's key namespace, so "trinket_key" becomes the translation key given above.
     */
    private static String getResourceName(String name)
    {
        return String.format("key.fentarel_familiars.%s", name);
    }

    @SubscribeEvent
    public static void onRegisterKeybinds(RegisterKeyMappingsEvent event)
    {
        event.register(FAMILIAR_TRINKET_KEYMAP);
    }
}
