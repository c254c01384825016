package net.fentarel.fentarel_familiars.client.guide;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Entry points for opening the guide screen from the rest of the client.
 */
public final class GuideClientAccess {
    private GuideClientAccess() {}

    public static void openScreen() {
        Minecraft.getInstance().setScreen(new GuideScreen());
    }

    /**
     * An id that names no loaded entry opens the book at its usual place instead.
     */
    public static void openEntry(ResourceLocation entry) {
        Minecraft.getInstance().setScreen(new GuideScreen(entry));
    }
}
